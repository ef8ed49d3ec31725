/*
 * Lists one month of body-temperature records for the selected user and shows the latest, minimum
 * and maximum values. upMonthTemp posts a month query and a latest-value query through EventTool.
 * The month's results come back as a DBBean on the main thread, where onEvent fills the adapter
 * and labels and closes any wait dialog. A long press offers to delete a record: the delete goes
 * to the server through LorretraUrl, and only the success callback removes the local row and
 * re-queries. The month and user dialogs, and the end of a device sync, all reload through
 * upMonthTemp.
 */
package com.lorretra.healthmeter.activity.history;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.adapter.OnItemClickListener;
import com.lorretra.healthmeter.adapter.history.TempHistoryAdapter;
import com.lorretra.healthmeter.dialog.DateDialog;
import com.lorretra.healthmeter.dialog.NumDialog;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.bean.EventEnum;
import com.lorretra.manridyblelib.EventBean.bean.db.DBBean;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DelectTempBean;
import com.lorretra.manridyblelib.network.main.LorretraUrl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempHistoryActivity extends BaseActivity implements OnItemClickListener,
        LorretraUrl.IBtnUrl {


    private TextView tv_user , tv_last,tv_min,tv_max, tv_date;
    private RecyclerView recyclerView;
    private TempHistoryAdapter adapter;
    private String historyYM = "2019-11" ;
    private NumDialog userDialog;
    private DateDialog dateDialog;
    private AlertDialog dialog ;
    /**
     * The record picked by a long press, held until the confirm dialog is answered; it is cleared
     * on cancel or once it is moved to sentModel.
     */
    private TempModel delModel;
    /** The record whose server delete is awaited; its local row goes only once that succeeds. */
    private TempModel sentModel;
    private WaitDialog waitDialog;
    private LorretraUrl url;

    /**
     * These arrays are posted as query requests; enums[0] is the MonthTemp constant itself, so
     * setDays and setUser change that single shared enum value and each post carries the latest
     * range and user.
     */
    private EventEnum[] enums = {EventEnum.MonthTemp};
    /**
     * Posted as-is after each month query, with no days or user set here.
     */
    private EventEnum[] enumsLasts = {EventEnum.LastsTemp};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_history);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.temp_bg));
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
        // This activity is both the context and the callback, so server results arrive in error
        // and response below.
        url = new LorretraUrl(this,this);
        waitDialog = new WaitDialog(this);
        tv_user = $(R.id.tv_user);
        tv_user.setText(getMyApplication().getUserNumText());
        $onClick(R.id.title_right);
        $onClick(R.id.title_left);
        $onClick(R.id.lin_date);

        tv_date = $(R.id.tv_date);
        tv_last = $(R.id.tv_last);
        tv_min = $(R.id.tv_min);
        tv_max = $(R.id.tv_max);

        // historyYM must be set before upMonthTemp, which parses it as "yyyy-MM".
        historyYM = TimeUtil.getNowYM();
        tv_date.setText(historyYM);
        recyclerView = $(R.id.rv);
        adapter = new TempHistoryAdapter(this);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        upMonthTemp(historyYM);

    }




    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_right:
                showUser();
                break;
            case R.id.lin_date:
                showDateDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventBean event) {
        if (event == null){return;}
        if (event instanceof ChangesDeviceEvent) {
            ChangesDeviceEvent syncDBEvent = (ChangesDeviceEvent) event;
            // reload the month once syncing has finished
            if (syncDBEvent.getBleStatus().getState() == BleStatus.state_Sync
                    && !syncDBEvent.getBleStatus().isSync()
                    && syncDBEvent.getBleStatus().getSyncNum()==100) {
                upMonthTemp(historyYM);
            }
        }else if (event instanceof DBBean){
            DBBean dbBean = (DBBean) event;
            for (EventEnum evnt:dbBean.getEventEnums()){
                if (evnt == EventEnum.MonthTemp) {
                    // Cancelling here is what ends the wait shown during a delete, because a
                    // successful delete ends with a month re-query.
                    if (waitDialog!=null){
                        waitDialog.cancel();
                    }
                    List<TempModel>tempModels =  dbBean.getMonthTemp().getTempModels();
                    LogUtils.e("dbBean="+new Gson().toJson(dbBean));
                    if (tempModels.size()>0){
                        LogUtils.e("models=" + new Gson().toJson(tempModels.get(0)));
                    }
                    // The adapter is refilled before the labels; the first model is shown as the
                    // latest temperature, and an empty month resets all three labels to 0.
                    adapter.setTempModels(tempModels);
                    if (tempModels.size()>0){
                        tv_last.setText(""+tempModels.get(0).getUserTemp());
                        tv_min.setText(""+dbBean.getMonthTemp().getMinTemp());
                        tv_max.setText(""+dbBean.getMonthTemp().getMaxTemp());
                    }else {
                        tv_last.setText("0");
                        tv_min.setText("0");
                        tv_max.setText("0");
                    }
                }
            }
        }
    }

    public void showDateDialog(){
        int[] ym = TimeUtil.getYMtoInt(historyYM);
        if (dateDialog ==null){
            (dateDialog = new DateDialog(this,ym, "选择月份", new DateDialog.DateDialogListener() {
                @Override
                public void getTime(int year, int month, int day) {
                    // Old rows are cleared at once; the zero-based month becomes two digits, e.g.
                    // month 2 gives "-03", keeping the "yyyy-MM" form that upMonthTemp splits.
                    adapter.clear();
                    historyYM = String.format("%d-%02d",year,month + 1);
                    tv_date.setText(historyYM);
                    upMonthTemp(historyYM);
                }
            })).setMin();
            dateDialog.show();
        }else {
            dateDialog.show(ym);
        }
    }

    /**
     * Clears the list, then builds the month range and posts the queries; any parse or post
     * failure, including a null data string, is swallowed, which leaves the list empty.
     */
    public void upMonthTemp(String data){
        try {
            if (adapter != null) {
                adapter.clear();
            }
            // For "yyyy-MM" both parts parse to plain numbers, so "-03" gives the one-based month
            // 3 for the TimeUtil range helpers.
            int year =  Integer.valueOf(data.split("-")[0]);
            int month =    Integer.valueOf(data.split("-")[1]);
            String start = TimeUtil.getSupportBeginDayofMonth(year,month);
            String end = TimeUtil.getSupportEndDayofMonth(year,month);
            // days holds exactly two entries, start then end, as the range for the MonthTemp
            // query.
            List<String>days = new ArrayList<>();
            days.clear();
            days.add(start);
            days.add(end);
            enums[0].setDays(days);
            enums[0].setUser(getMyApplication().getUserNum());
            EventTool.post(enums);
            EventTool.post(enumsLasts);
        }catch (Exception ignored){
        }
    }

    private void showUser() {
        if (userDialog == null) {
            // The user list is copied into the dialog only when it is first built; later openings
            // reuse it and only preselect the current label text.
            userDialog = new NumDialog(this, getMyApplication().getUserData().toArray(new String[0]),tv_user.getText().toString(), "选择用户",
                    new NumDialog.NumDialogListener() {
                        @Override
                        public void getNum(String num) {
                            getMyApplication().setUserNumText(num);
                            tv_user.setText(getMyApplication().getUserNumText());
                            upMonthTemp(historyYM);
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
        // getModel may return null, in which case no dialog opens.
        delModel = adapter.getModel(position);
        if (delModel != null){
            showDelDialog();
        }
    }

    private void showDelDialog() {
        // The dialog is created once; both button handlers read delModel when clicked, so the same
        // dialog serves every later long press.
        if (dialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.hint_delete);
            builder.setNegativeButton(R.string.hint_cancel, (dialog, which) -> {
                delModel = null;
                dialog.dismiss();
            });
            builder.setPositiveButton(R.string.sure, (di, which) -> {
                // The server request is sent first; the local row is removed and the month is
                // re-queried only when the server answers that it deleted the record (response).
                if (delModel!=null){
                    waitDialog.show();
                    DelectTempBean bean = new DelectTempBean();
                    // The server identifies the record by its temperature date as text and the
                    // current user's uid.
                    bean.setTimes(""+delModel.getTempDate());
                    bean.setUserId(getMyApplication().getUserModel().getUid());
                    url.getAsyn(bean);
                    // sentModel holds a single pending delete; response uses it to know which
                    // local row to remove.
                    sentModel = delModel;
                    delModel = null;
                }
                di.dismiss();
            });
            dialog = builder.create();
        }
        dialog.show();
    }

    @Override
    public void error(FailBean req) {
        // A failed delete keeps the local row.
        Log.i("TEMP_RESPONSE","response is "+formatJson(new Gson().toJson(req)));
        // Clearing sentModel means a later success callback cannot remove this row.
        sentModel = null;
        waitDialog.cancel();
    }

    @Override
    public void response(SuccessBean req) {
        Log.i("TEMP_RESPONSE","response is "+formatJson(new Gson().toJson(req)));
        // With no pending delete, a success only logs.
        if (sentModel != null) {
            // The local row is deleted first, then upMonthTemp re-queries; the resulting MonthTemp
            // event refreshes the list and labels and cancels the wait dialog.
            IbandDB.getInstance().delTemp(sentModel);
            upMonthTemp(historyYM);
            sentModel = null;
        }
    }

    /**
     * Reparses the JSON and prints it indented for the log; Gson's getAsJsonObject throws if the
     * top level is not an object, so the input must be object-shaped.
     */
    public   String formatJson(String json) {
        JsonParser jp = new JsonParser();
        JsonElement je = jp.parse(json);
        JsonObject jsonObject = je.getAsJsonObject();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        return gson.toJson(jsonObject);
    }


}
