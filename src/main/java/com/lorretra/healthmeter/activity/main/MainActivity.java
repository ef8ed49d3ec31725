/*
 * Hosts the main pager of measurement pages and keeps its title, sync-status text and page
 * contents in step with Bluetooth device events. onCreate builds the views and the pager adapter
 * before registering for events, so the sticky subscribers can route wave data, device status and
 * database results to the ECG, blood-pressure and temperature fragments that the adapter holds.
 * The shared deviceEvent field drives the status text in setHintState; onResume refreshes it from
 * the application and each ChangesDeviceEvent replaces it. A finished sync and OtherEvent 1003
 * both call upData, which posts the enums array of latest-reading kinds.
 */
package com.lorretra.healthmeter.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseFragmentActivity;
import com.lorretra.healthmeter.activity.history.BpHistoryActivity;
import com.lorretra.healthmeter.activity.history.HrEcgHistoryActivity;
import com.lorretra.healthmeter.activity.history.TempHistoryActivity;
import com.lorretra.healthmeter.activity.setting.SettingActivity;
import com.lorretra.healthmeter.adapter.MainPagerAdapter;
import com.lorretra.healthmeter.application.MyApplication;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.healthmeter.tool.GpsTool;
import com.lorretra.healthmeter.tool.StateBarTool;
import com.lorretra.healthmeter.tool.toast.MyToast;
import com.lorretra.healthmeter.view.ViewPager.MyViewPager;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.BleTool.BleTool;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.bean.EventEnum;
import com.lorretra.manridyblelib.EventBean.bean.OtherEvent;
import com.lorretra.manridyblelib.EventBean.bean.db.DBBean;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity {

    /**
     * Created lazily by whichever of onAttachFragment or initFragment runs first. The fragments it
     * returns receive every event update below.
     */
    private MainPagerAdapter mMainAdapter;
    /**
     * Created on first use by isBleOpen.
     */
    private BleTool mBleTool;

    private View view;
    private TextView tv_title, tv_sync;
    private PageIndicatorView pivDots;
    private MyViewPager mPager;
    private RelativeLayout rl_myinfo;

    private WaitDialog waitDialog;
    /**
     * Latest device status. It stays null until the application or a ChangesDeviceEvent supplies
     * one, and setHintState reads null as still searching.
     */
    private ChangesDeviceEvent deviceEvent;

    /**
     * positionOffset from the previous onPageScrolled call, used to tell which way the pager is
     * scrolling.
     */
    private float mOffset = 0;
    /**
     * Time in ms of the last back press. Its start value of zero means the first press always
     * shows the toast.
     */
    private long firstTime = 0;
    /**
     * Set by setHintState, and true only while the device status reports authenticated.
     */
    private boolean isBle = false;

    protected void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        StateBarTool.Transparent(this);
        setContentView(R.layout.activity_main);
        initView();
        initFragment();
        // Registered once the views and the adapter exist, since a sticky event is delivered here
        EventTool.register(this);
        getMyApplication().startService();
        StateBarTool.setStateBar(this,view);
        upData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the status text reflects the application's current device
        // state, not only events received while the activity was visible.
        deviceEvent = getMyApplication().getDeviceEvent();
        // The permission, GPS and Bluetooth checks run only when a device has been saved; the hint
        // is refreshed either way.
        if (MyApplication.instance.getSaveBleBase() != null) {
            initPermisson();
            if (GpsTool.openGPSSettings(this)) {
                if (!isBleOpen()) {
                    // With Bluetooth off, this posts -999, a state that this activity's OtherEvent
                    // handler answers by refreshing the hint.
                    EventTool.post(new OtherEvent(-999));
                }
            }
        }
        setHintState();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // During super.onCreate, restored fragments can attach before initFragment runs, so the
        // adapter is created here if it does not exist yet.
        if (mMainAdapter == null) {
            mMainAdapter = new MainPagerAdapter(getSupportFragmentManager());
        }
        mMainAdapter.onAttachFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTool.unregister(this);
    }

    private void initView(){
        view = $(R.id.view);
        tv_title = $(R.id.tv_title);
        tv_sync = $(R.id.tv_sync);
        rl_myinfo = $(R.id.rl_myinfo);
        $onClick(R.id.title_left);
        $onClick(R.id.title_right);
        // With Bluetooth off and a saved device, this posts the same -999 notice as onResume.
        if (isBleOpen()==false){
            if (getMyApplication().getSaveBleBase()!=null){
                EventTool.post(new OtherEvent(-999));
            }
        }
        waitDialog = new WaitDialog(this);
        waitDialog.setBack(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_left:
                // The left button opens the history screen for the visible page: 0 opens
                // HrEcgHistoryActivity, 1 opens BpHistoryActivity and 2 opens TempHistoryActivity.
                // Any other index does nothing.
                switch (mPager.getCurrentItem()){
                    case 0:GoToActivity(HrEcgHistoryActivity.class,false);break;
                    case 1:GoToActivity(BpHistoryActivity.class,false);break;
                    case 2:GoToActivity(TempHistoryActivity.class,false);break;
                }
                break;
            case R.id.title_right:
                GoToActivity(SettingActivity.class,false);
                break;
        }
    }

    private void initFragment() {
        if (mMainAdapter == null) {
            mMainAdapter = new MainPagerAdapter(getSupportFragmentManager());
        }
        mPager = $(R.id.m_view_pager);
        mPager.setAdapter(mMainAdapter);
        mPager.setScanScroll(true);
        // Keeps every page alive off screen, so each fragment's views stay created while events
        // update it.
        mPager.setOffscreenPageLimit(mMainAdapter.getCount());
        pivDots = $(R.id.piv_dots);
        pivDots.setViewPager(mPager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                float alpha;
                // The header alpha dips to 0 at the midpoint of a swipe and returns to 1 at either
                // end: an offset of 0.25 gives 0.5, 0.5 gives 0 and 0.75 gives 0.5.
                if (positionOffset <= 0.5) {
                    alpha = 1 - 2 * positionOffset;
                } else {
                    alpha = 2 * positionOffset - 1;
                }
                rl_myinfo.setAlpha(alpha);
                // The title switches at the half-way point, but only while the previous offset
                // lies strictly between 0.1 and 0.9, and comparing it with the new offset gives
                // the direction. For example, a previous offset of 0.45 and a new one of 0.55
                // means moving forward past half, so the title for position + 1 is shown; 0.55
                // going to 0.45 shows the title for position.
                if (mOffset < 0.9 && mOffset > 0.1) {
                    if (mOffset > positionOffset) {
                        if (positionOffset < 0.5) {
                            if (position < mMainAdapter.getCount()) {
                                setMainTitle(position);
                            }
                        }
                    } else {
                        if (positionOffset > 0.5) {
                            if (position + 1 < mMainAdapter.getCount()) {
                                setMainTitle(position + 1);
                            }
                        }
                    }
                }
                // Stored last so the next call can compare against it.
                mOffset = positionOffset;
            }
            @Override
            public void onPageSelected(int position) {
                setMainTitle(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Shows the first page's title before any scroll happens.
        setMainTitle(0);
    }

    private void setMainTitle(int position) {
        // Out-of-range positions are ignored, and a position whose fragment matches none of the
        // three leaves the title unchanged.
        if (position >= mMainAdapter.getCount()) {
            return;
        }
        // The page is identified by comparing fragment instances, not by index.
        if (mMainAdapter.getItem(position) == mMainAdapter.getEcgFragment()) {
            tv_title.setText(R.string.hint_view_ecg);
        } else if (mMainAdapter.getItem(position) == mMainAdapter.getBpFragment()) {
            tv_title.setText(R.string.hint_view_hp);
        } else if (mMainAdapter.getItem(position) == mMainAdapter.getTempFragment()) {
            tv_title.setText(R.string.text_body_temp);
        }
    }

    /**
     * 更新心电图
     * @param hrWaveDatas
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ArrayList<WavesBean.WaveData> hrWaveDatas) {
        // Sticky subscribers can receive an event as soon as they register in onCreate, which
        // happens after initFragment has created the adapter.
        mMainAdapter.getEcgFragment().upData(hrWaveDatas);
    }
    /**
     * 更新心电图
     * @param ecgGroupModel
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(EcgGroupModel ecgGroupModel) {
        mMainAdapter.getEcgFragment().upData(ecgGroupModel);
    }

    EventEnum[] enums = new EventEnum[]{
            EventEnum.LastsHeart,
            EventEnum.LastsBp,
            EventEnum.LastsTemp
    };

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        if (eventBean instanceof ChangesDeviceEvent) {
            ChangesDeviceEvent deviceEvent = (ChangesDeviceEvent) eventBean;
            // Kept in the field so setHintState, called at the end of this branch, reads the
            // newest status.
            this.deviceEvent = deviceEvent;
            switch (deviceEvent.getBleStatus().getState()) {
                case BleStatus.state_Unbind:
                    mMainAdapter.getEcgFragment().setBinding(false);
                    break;
                case BleStatus.state_DataUp:
                    LogUtils.e("getBleStatus=" + new Gson().toJson(deviceEvent.getBleStatus()));
                    // A data update carries a heart value, a temperature model, or neither. When
                    // it carries neither, the temperature page still gets getTempModel and the ECG
                    // page gets setStart(false).
                    if (deviceEvent.getBleStatus().isHR()) {
                        mMainAdapter.getEcgFragment().upHeart(deviceEvent.getBleStatus().getHeart());
                    }else if (deviceEvent.getBleStatus().isTemp()){
                        mMainAdapter.getTempFragment().upData(deviceEvent.getBleStatus().getTempModel());
                    }else {
                        mMainAdapter.getTempFragment().upData(deviceEvent.getBleStatus().getTempModel());
                        mMainAdapter.getEcgFragment().setStart(false);
                    }
                    break;
                case BleStatus.state_Sync:
                    // Only a sync that has finished at 100 triggers upData; progress updates only
                    // refresh the hint.
                    if (deviceEvent.getBleStatus().isSync() == false && deviceEvent.getBleStatus().getSyncNum() == 100) {
                        upData();
                    }
                    break;
            }
            setHintState();
        }else if (eventBean instanceof OtherEvent) {
            OtherEvent otherEvent = (OtherEvent) eventBean;
            int state = otherEvent.getState();
            // States -999 and 999 only refresh the status text, 1003 triggers upData and 1004
            // closes the wait dialog. Other states, 1002 included, do nothing.
            if (state == -999) {
                setHintState();
            }else if (state == 999) {
                setHintState();
            } else if (state == 1002) {
            } else if (state == 1003) {
                upData();
            } else if (state == 1004) {
                waitDialog.cancel();
            }
        } else if (eventBean instanceof DBBean) {
            DBBean dbBean = (DBBean) eventBean;
            LogUtils.e("dbBean=" + new Gson().toJson(dbBean));
            // Each listed kind routes one result to its page: LastsHeart goes to the ECG page,
            // LastsBp to the blood-pressure page, and LastsTemp's monthly temperature to the
            // temperature page.
            for (EventEnum eventEnum : dbBean.getEventEnums()) {
                if (eventEnum == EventEnum.LastsHeart) {
                    mMainAdapter.getEcgFragment().upHeart(dbBean.getLastsHeart());
                } else if (eventEnum == EventEnum.LastsBp) {
                    mMainAdapter.getBpFragment().upBp(dbBean.getBpModels());
                }else if (eventEnum == EventEnum.LastsTemp) {
                    mMainAdapter.getTempFragment().upTemp(dbBean.getMonthTemp());
                }
            }
        }
    }

    /**
     * Posts the enums array of LastsHeart, LastsBp and LastsTemp through EventTool. It also runs
     * at the end of onCreate.
     */
    public void upData() {
        EventTool.post(enums);
    }

    @Override
    public void onBackPressed() {
        // Exiting needs two presses within 2000 ms: presses at 0 ms and 1500 ms send the task to
        // the back, while presses at 0 ms and 2500 ms just show the toast again. The time is
        // stored after every press, so each press that shows the toast starts a new window.
        if (firstTime + 2000 > System.currentTimeMillis()) {
            MyToast.cancel(this);
            // Moves the task to the back instead of finishing, so onDestroy does not run here.
            moveTaskToBack(true);
        } else {
            MyToast.makeText(this, R.string.msg_click_again_to_exit);
        }
        firstTime = System.currentTimeMillis();
    }

    private void setHintState() {
        // Checks run in priority order: no saved device, Bluetooth off, no status yet,
        // authenticated, then connecting or searching. The first match sets the text.
        isBle = false;
        if (getMyApplication().getSaveBleBase() == null) {
            tv_sync.setText(getResources().getString(R.string.hint_un_bind));
        } else if (!isBleOpen()) {
            tv_sync.setText(getResources().getString(R.string.hint_bluetooth_close));
        } else if (deviceEvent == null) {
            tv_sync.setText(getResources().getString(R.string.hint_device_searching));
        } else if (deviceEvent.getBleStatus().isAuthenticated()) {
            isBle = true;
            if (deviceEvent.getBleStatus().isSync()) {
                // While syncing, a progress of 0 shows the bare syncing string; otherwise the
                // percent is appended, so a progress of 45 gives the syncing string followed by "
                // 45%".
                if (deviceEvent.getBleStatus().getSyncNum() == 0) {
                    tv_sync.setText(getResources().getString(R.string.hint_syncing));
                } else {
                    tv_sync.setText(getResources().getString(R.string.hint_syncing) + " " + deviceEvent.getBleStatus().getSyncNum() + "%");
                }
            } else {
                // When not syncing, a progress of 0 shows the connected text, and any other value,
                // positive or negative, shows the sync-complete text.
                if (deviceEvent.getBleStatus().getSyncNum() == 0) {
                    tv_sync.setText(getResources().getString(R.string.hint_connected));
                } else if (deviceEvent.getBleStatus().getSyncNum() > 0) {
                    tv_sync.setText(getResources().getString(R.string.hint_sync_ok));
                } else if (deviceEvent.getBleStatus().getSyncNum() < 0) {
                    tv_sync.setText(getResources().getString(R.string.hint_sync_ok));
                }
            }
        }else {
            // When the device is not authenticated, a non-negative state reads as connecting and a
            // negative one as searching.
            if (deviceEvent.getBleStatus().getState() >= 0) {
                tv_sync.setText(getResources().getString(R.string.hint_connecting));
            } else {
                tv_sync.setText(getResources().getString(R.string.hint_device_searching));
            }
        }
    }

    public boolean isBleOpen(){
        // BleTool is built on the first call and reused after that.
        if (this.mBleTool == null) {
            this.mBleTool = new BleTool(this);
        }
        return this.mBleTool.isBleOpen();
    }
}
