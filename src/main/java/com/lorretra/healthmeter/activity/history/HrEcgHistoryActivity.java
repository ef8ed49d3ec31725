/*
 * Shows a month of heart-rate and ECG history for the selected user in a two-page pager, where the
 * tabs switch pages. Every refresh goes through the pager adapter's two fragments: upMonthHr and
 * upMonthEcg are asked to load the month in historyYM. The results come back as DBBean events on
 * the main thread, which this activity passes to the fragments and uses to fill the last, min and
 * max heart-rate labels. The month and user dialogs, and the end of a device sync, all trigger the
 * same pair of reload calls. pagerAdapter must exist before those calls run.
 */
package com.lorretra.healthmeter.activity.history;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseFragmentActivity;
import com.lorretra.healthmeter.adapter.HrEcgPagerAdapter;
import com.lorretra.healthmeter.dialog.DateDialog;
import com.lorretra.healthmeter.dialog.NumDialog;
import com.lorretra.healthmeter.view.ViewPager.MyViewPager;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.bean.EventEnum;
import com.lorretra.manridyblelib.EventBean.bean.db.DBBean;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrEcgHistoryActivity extends BaseFragmentActivity{

    private TextView tv_hr, tv_ecg, tv_last_hr, tv_min_hr, tv_max_hr;
    private TextView tv_date, tv_user;
    private MyViewPager mPager;
    private HrEcgPagerAdapter pagerAdapter;
    private NumDialog userDialog;
    private DateDialog dateDialog;
    /**
     * Current month as "yyyy-MM", the key passed to both fragments; initView overwrites this
     * initial value with the current month before any query is made.
     */
    private String historyYM = "2019-11" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrecg_history);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.hr_bg));
        }
        // initView must run before the reload calls below, because it sets historyYM and makes
        // sure pagerAdapter exists; registering after it means any event handled from then on
        // finds the views and adapter ready.
        initView();
        EventTool.register(this);
        pagerAdapter.getEcgFragment().upMonthEcg(historyYM);
        pagerAdapter.getHrfragment().upMonthHr(historyYM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTool.unregister(this);
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments restored by super.onCreate can attach before initFragment runs, so the adapter
        // is created lazily here as well as there; whichever runs first builds it and the other
        // reuses it.
        if (pagerAdapter == null){
            pagerAdapter = new HrEcgPagerAdapter(getSupportFragmentManager());
        }
        pagerAdapter.onAttachFragment(fragment);
    }

    private void initView() {
        historyYM = TimeUtil.getNowYM();
        initFragment();
        tv_user = $(R.id.tv_user);
        tv_user.setText(getMyApplication().getUserNumText());

        tv_hr = $onClick(R.id.tv_hr);
        tv_hr.setSelected(true);
        tv_ecg = $onClick(R.id.tv_ecg);

        $onClick(R.id.title_left);
        $onClick(R.id.title_right);
        $onClick(R.id.lin_date);

        tv_last_hr = $(R.id.tv_last_hr);
        tv_min_hr = $(R.id.tv_min_hr);
        tv_max_hr = $(R.id.tv_max_hr);
        tv_date = $(R.id.tv_date);
        tv_date.setText(historyYM);
    }


    private void initFragment() {
        if (pagerAdapter == null){
            pagerAdapter = new HrEcgPagerAdapter(getSupportFragmentManager());
        }
        mPager = $(R.id.m_view_pager);
        mPager.setAdapter(pagerAdapter);
        mPager.setScanScroll(false);
        // Keeping as many offscreen pages as the adapter has keeps both fragments alive, so reload
        // calls also reach the page that is not shown.
        mPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_right:
                showUser();
                break;
            case R.id.lin_date:
                showDateDialog();
                break;
            case R.id.tv_hr:
                tv_hr.setSelected(true);
                tv_ecg.setSelected(false);
                // Page 0 is the heart-rate page and page 1 the ECG page; false switches without
                // the scroll animation, and the paired setSelected calls keep exactly one tab
                // highlighted.
                mPager.setCurrentItem(0, false);
                break;
            case R.id.tv_ecg:
                tv_ecg.setSelected(true);
                tv_hr.setSelected(false);
                mPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventBean event) {
        if (event == null)return;
        if (event instanceof ChangesDeviceEvent) {
            ChangesDeviceEvent syncDBEvent = (ChangesDeviceEvent) event;
            // reload the month once syncing has finished
            if (syncDBEvent.getBleStatus().getState() == BleStatus.state_Sync
                    && !syncDBEvent.getBleStatus().isSync()
                    && syncDBEvent.getBleStatus().getSyncNum()==100) {
                pagerAdapter.getEcgFragment().upMonthEcg(historyYM);
                pagerAdapter.getHrfragment().upMonthHr(historyYM);
            }
        }else if (event instanceof DBBean){
            DBBean dbBean = (DBBean) event;
            for (EventEnum evnt:dbBean.getEventEnums()){
                // One DBBean can carry several event kinds, so both checks run for each entry
                // rather than as an else-chain.
                if (evnt ==EventEnum.dayEcgGroup){
                    pagerAdapter.getEcgFragment().upData(dbBean);
                }
                if(evnt == EventEnum.MonthHr){
                    DBBean.MonthHeart monthHeart = dbBean.getMonthHeart();
                    List<HeartModel> heartModels = monthHeart.getHeartModels();
                    // The first model's average is shown as the latest reading; an empty month
                    // resets all three labels to 0 instead of leaving the previous month's
                    // numbers.
                    if (heartModels.size()>0){
                        tv_last_hr.setText(""+heartModels.get(0).getHeartRateAvg());
                        tv_max_hr.setText(""+monthHeart.getMaxHeartRate());
                        tv_min_hr.setText(""+monthHeart.getMinHeartRate());
                    }else {
                        tv_last_hr.setText("0");
                        tv_max_hr.setText("0");
                        tv_min_hr.setText("0");
                    }
                    // The fragment is handed the list even when it is empty.
                    pagerAdapter.getHrfragment().upData(monthHeart.getHeartModels());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showDateDialog(){
        // The dialog is built once; later openings call show(ym) so it opens on the month now
        // displayed.
        int[] ym = TimeUtil.getYMtoInt(historyYM);
        if (dateDialog ==null){
            (dateDialog = new DateDialog(this,ym, "选择月份", new DateDialog.DateDialogListener() {
                @Override
                public void getTime(int year, int month, int day) {
                    // The dialog's month is zero-based, so month 0 gives "-01" and month 11 gives
                    // "-12"; the two-digit padding keeps historyYM in the form showDateDialog
                    // parses with TimeUtil.getYMtoInt.
                    historyYM = String.format("%d-%02d",year,month + 1);
                    tv_date.setText(historyYM);
                    pagerAdapter.getEcgFragment().upMonthEcg(historyYM);
                    pagerAdapter.getHrfragment().upMonthHr(historyYM);
                }
            })).setMin();
            dateDialog.show();
        }else {
            dateDialog.show(ym);
        }
    }

    private void showUser() {
        if (userDialog == null) {
            // The user list is copied into the dialog only when it is first built; later openings
            // reuse that list and only preselect the current label text.
            userDialog = new NumDialog(this, getMyApplication().getUserData().toArray(new String[0]), tv_user.getText().toString(), "选择用户",
                    new NumDialog.NumDialogListener() {
                        @Override
                        public void getNum(String num) {
                            // The choice is stored in the application first and the label is read
                            // back from it, before both pages reload the month.
                            getMyApplication().setUserNumText(num);
                            tv_user.setText(getMyApplication().getUserNumText());
                            pagerAdapter.getEcgFragment().upMonthEcg(historyYM);
                            pagerAdapter.getHrfragment().upMonthHr(historyYM);
                        }
                    });
        }
        userDialog.show(tv_user.getText().toString());
    }
}
