/*
 * Shows one month of blood pressure readings for the selected user and lets a reading be deleted.
 * Queries go out as EventEnum keys through EventTool and come back as DBBean events in onEvent,
 * which fill the adapter and the latest-reading label. Changing the month or user, or a finished
 * device sync, posts the query again through upMonthBp. A long press picks a record, the confirm
 * dialog sends a delete request through LorretraUrl, and response removes the row from IbandDB and
 * reloads the month.
 */
package com.lorretra.healthmeter.activity.history;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.adapter.OnItemClickListener;
import com.lorretra.healthmeter.adapter.history.BpHistoryAdapter;
import com.lorretra.healthmeter.dialog.DateDialog;
import com.lorretra.healthmeter.dialog.NumDialog;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.bean.EventEnum;
import com.lorretra.manridyblelib.EventBean.bean.db.DBBean;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DelectBpBean;
import com.lorretra.manridyblelib.network.main.LorretraUrl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史血压主页面
 */

public class BpHistoryActivity extends BaseActivity implements OnItemClickListener, LorretraUrl.IBtnUrl {

    /**
     * Month being shown, as "year-MM"; initView replaces it with the current month before the
     * first query.
     */
    private String historyYM = "2019-11";
    private DateDialog dateDialog;
    private NumDialog userDialog;
    private TextView tv_date;
    private TextView tv_last_bp;
    private RecyclerView recyclerView;
    private BpHistoryAdapter adapter;
    private TextView tv_user;
    private ArrayList<String> usetData;
    /**
     * Single-element arrays handed to EventTool.post; enums[0] is an enum constant, so the days
     * and user that upMonthBp sets on it are shared state that stays set until the next call.
     */
    private EventEnum[] enums = {EventEnum.MonthBp};
    private EventEnum[] enumsLasts = {EventEnum.LastsBp};
    private AlertDialog dialog;
    /**
     * Record chosen by a long press and waiting for confirmation; the cancel button and a sent
     * request both clear it.
     */
    private BpModel delModel;
    /** The record whose server delete is awaited; its local row goes only once that succeeds. */
    private BpModel sentModel;
    private LorretraUrl url;
    private WaitDialog waitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_history);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.bp_bg));
        }
        EventTool.register(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTool.unregister(this);
    }


    private void initView() {
        url = new LorretraUrl(this, this);
        waitDialog = new WaitDialog(this);
        tv_user = $(R.id.tv_user);
        tv_user.setText(getMyApplication().getUserNumText());
        $onClick(R.id.title_right);
        $onClick(R.id.title_left);
        $onClick(R.id.lin_date);
        tv_date = $(R.id.tv_date);
        tv_last_bp = $(R.id.tv_last_bp);
        historyYM = TimeUtil.getNowYM();
        tv_date.setText(historyYM);
        recyclerView = $(R.id.rv);
        adapter = new BpHistoryAdapter(this);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        upMonthBp(historyYM);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_date:
                // 设置日期
                showDateDialog();
                break;
            case R.id.title_right:
                // 设置用户
                showUser();
                break;
            case R.id.title_left:
                onBackPressed();
                break;
        }

    }

    /**
     * Registered before initView posts the first query, so its answer reaches this screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event == null) return;
        if (event instanceof ChangesDeviceEvent) {
            ChangesDeviceEvent devicesEvent = (ChangesDeviceEvent) event;
            // Reloads only when a sync-state event reports that syncing has finished with a count
            // of 100, so the month picks up readings just synced from the device.
            if (devicesEvent.getBleStatus().getState() == BleStatus.state_Sync &&
                    !devicesEvent.getBleStatus().isSync() &&
                    devicesEvent.getBleStatus().getSyncNum() == 100) {
                upMonthBp(historyYM);
            }
        } else if (event instanceof DBBean) {
            DBBean dbBean = (DBBean) event;
            for (EventEnum eventEnum : dbBean.getEventEnums()) {
                // Only the month query's answer is used here; the first model is shown as
                // "high/low", and an empty month shows "0/0".
                if (eventEnum == EventEnum.MonthBp) {
                    if (waitDialog != null) {
                        waitDialog.cancel();
                    }
                    List<BpModel> bpModels = dbBean.getBpModels();
                    adapter.setBpModels(bpModels);
                    if (bpModels.size() > 0) {
                        tv_last_bp.setText(bpModels.get(0).getBpHp() + "/" + bpModels.get(0).getBpLp());
                    } else {
                        tv_last_bp.setText("0" + "/" + "0");
                    }
                }
            }
        }
    }

    /**
     * 显示时间
     */
    public void showDateDialog() {
        // The dialog is built once with the month current at that time; later opens pass the
        // current month so it starts at historyYM.
        int[] ymd = TimeUtil.getYMtoInt(historyYM);
        if (dateDialog == null) {
            this.dateDialog = new DateDialog(this, ymd, "选择月份", new DateDialog.DateDialogListener() {
                @Override
                public void getTime(int year, int month, int day) {
                    adapter.clear();
                    // The month from the dialog is zero-based here, so month index 8 becomes "-09"
                    // and the string keeps the "year-MM" form that upMonthBp splits on.
                    historyYM = String.format("%d-%02d", year, month + 1);
                    tv_date.setText(historyYM);
                    upMonthBp(historyYM);
                }
            });
            this.dateDialog.setMin();
            dateDialog.show();
        } else {
            this.dateDialog.show(ymd);
        }
    }

    public void upMonthBp(String date) {
        // Any parse or lookup failure, such as a date without "-", is caught and no query is
        // posted.
        try {
            if (adapter != null) {
                adapter.clear();
            }
            int year = Integer.valueOf(date.split("-")[0]);
            int month = Integer.valueOf(date.split("-")[1]);
            // The month becomes begin and end day strings that bound the database query.
            String lowDay = TimeUtil.getSupportBeginDayofMonth(year, month);
            String highDay = TimeUtil.getSupportEndDayofMonth(year, month);
            //查询数据库
            List<String> list = new ArrayList<>();
            list.clear();
            list.add(lowDay);
            list.add(highDay);
            enums[0].setDays(list);
            enums[0].setUser(getMyApplication().getUserNum());
            EventTool.post(enums);
            //查询最新一条
            EventTool.post(enumsLasts);
        } catch (Exception e) {
        }
    }

    private void showUser() {
        if (userDialog == null) {
            // The user list is read only when the dialog is first built, so later opens show the
            // same choices.
            userDialog = new NumDialog(this, getMyApplication().getUserData().toArray(new String[0]), tv_user.getText().toString(), "选择用户", new NumDialog.NumDialogListener() {
                @Override
                public void getNum(String numStr) {
                    // Picking a user updates the application-wide user and reloads the current
                    // month for that user.
                    getMyApplication().setUserNumText(numStr);
                    tv_user.setText(getMyApplication().getUserNumText());
                    upMonthBp(historyYM);
                }
            });
        }
        userDialog.show(tv_user.getText().toString());
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
        // The record is kept in a field because the reused confirmation dialog reads delModel only
        // when a button is pressed.
        delModel = adapter.getModel(position);
        if (delModel != null) {
            showDelDialog();
        }
    }


    private void showDelDialog() {
        // The dialog is created once; its lambdas read delModel at click time, so each later show
        // acts on the latest long-pressed record.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.hint_delete);
            builder.setNegativeButton(R.string.hint_cancel, (dialog, which) -> {
                delModel = null;
                dialog.dismiss();
            });
            builder.setPositiveButton(R.string.sure, (dialog, which) -> {
                if (delModel != null) {
                    waitDialog.show();
                    DelectBpBean bean = new DelectBpBean();
                    // The reading's date as text, together with the account user id, identifies
                    // the record to delete on the server.
                    bean.setTimes(delModel.getBpDate() + "");
                    bean.setUserId(getMyApplication().getUserModel().getUid());
                    // The server delete is asynchronous; the local row is removed and the list
                    // reloaded in response, once the server has deleted it.
                    url.getAsyn(bean);
                    // sentModel takes over the record and delModel is cleared, so confirming again
                    // without a new long press sends nothing.
                    sentModel = delModel;
                    delModel = null;
                }
                dialog.dismiss();
            });
            dialog = builder.create();
        }
        dialog.show();
    }

    @Override
    public void response(SuccessBean successBean) {
        if (sentModel != null) {
            // The wait dialog stays up here; it is closed when the reloaded month arrives in
            // onEvent.
            IbandDB.getInstance().delBp(sentModel);
            upMonthBp(historyYM);
            sentModel = null;
        }
    }

    @Override
    public void error(FailBean failBean) {
        // A failed delete keeps the local row.
        sentModel = null;
        // Closes the wait dialog opened on confirmation, since no reload follows a failure.
        waitDialog.cancel();
    }
}
