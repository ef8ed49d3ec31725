/*
 * Lists one month of stored heart-rate records and lets the user delete one with a long press.
 * Each month load posts two events, one for the month's day range and one for the latest heart
 * data. The resulting list arrives through upData, which caches it, fills the adapter and closes
 * the wait dialog. A confirmed delete sends the record's heart date to the server; response
 * removes the local row and reloads, while error only drops the pending record. delModel holds the
 * row under the dialog and sentModel the one awaiting the server.
 */
package com.lorretra.healthmeter.activity.history.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseFragment;
import com.lorretra.healthmeter.adapter.OnItemClickListener;
import com.lorretra.healthmeter.adapter.history.HrHistoryAdapter;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.EventEnum;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DelectHrBean;
import com.lorretra.manridyblelib.network.main.LorretraUrl;

import java.util.ArrayList;
import java.util.List;

public class HrHistoryFragment extends BaseFragment implements OnItemClickListener, LorretraUrl.IBtnUrl {

    private EventEnum[] enums = new EventEnum[]{EventEnum.MonthHr};
    /**
     * Posted alongside each month request, with no days or user set on it.
     */
    private EventEnum[] enumsLasts = new EventEnum[]{EventEnum.LastsHeart};
    private RecyclerView recyclerView;
    private HrHistoryAdapter adapter;
    private LorretraUrl url;
    private AlertDialog dialog;
    private WaitDialog waitDialog;
    private HeartModel delModel;
    /** The record whose server delete is awaited; its local row goes only once that succeeds. */
    private HeartModel sentModel;
    /**
     * Cached month list, so a recreated view reuses it in init rather than querying again.
     */
    private List<HeartModel> heartModels;
    private String historyYM;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_hr, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        url = new LorretraUrl(getAct(), this);
        waitDialog = new WaitDialog(getAct());
        recyclerView = $(view, R.id.rv);
        adapter = new HrHistoryAdapter(getAct());
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        if (heartModels != null) {
            adapter.setHeartModels(heartModels);
        } else {
            // If no month was ever set, historyYM is null, the split throws inside upMonthHr's try
            // and nothing is posted.
            upMonthHr(historyYM);
        }
    }

    public void upMonthHr(String month) {
        try {
            // Stored before the activity check so a later init can load it.
            this.historyYM = month;
            if (getAct() == null) {
                return;
            }
            if (adapter != null) {
                adapter.clear();
            }
            // A month string that lacks a '-' part or has non-numeric parts throws here, and the
            // whole request is skipped.
            int year = Integer.valueOf(month.split("-")[0]);
            int monthOfYear = Integer.valueOf(month.split("-")[1]);
            String dayBegin = TimeUtil.getSupportBeginDayofMonth(year, monthOfYear);
            String dayEnd = TimeUtil.getSupportEndDayofMonth(year, monthOfYear);
            List<String> days = new ArrayList<>();
            days.clear();
            days.add(dayBegin);
            days.add(dayEnd);
            // Only the month event carries the day range and user; the range runs from the month's
            // first to last supported day.
            enums[0].setDays(days);
            enums[0].setUser(getMyApplication().getUserNum());
            EventTool.post(enums);
            EventTool.post(enumsLasts);
        } catch (Exception e) {
        }
    }

    public void upData(List<HeartModel> heartModels) {
        if (waitDialog != null) {
            waitDialog.cancel();
        }
        this.heartModels = heartModels;
        adapter.setHeartModels(this.heartModels);
    }


    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
        // The tapped row is remembered for the dialog; a position with no model opens nothing.
        delModel = adapter.getModel(position);
        if (delModel != null) {
            showDelDialog();
        }
    }

    private void showDelDialog() {
        // Built once and reused; the button handlers read delModel at click time, so each reuse
        // acts on the latest long-pressed row.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getAct());
            builder.setMessage(R.string.hint_delete);
            builder.setNegativeButton(R.string.hint_cancel, (dialogInterface, i) -> {
                delModel = null;
                dialogInterface.dismiss();
            });
            // The server delete is sent asynchronously; the local row is removed and the month
            // reloaded in response, once the server has deleted it.
            builder.setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                if (delModel != null) {
                    waitDialog.show();
                    DelectHrBean bean =new DelectHrBean();
                    // The record is sent by its heart date, converted to a string, together with
                    // the user id.
                    bean.setTimes(""+delModel.getHeartDate());
                    bean.setUserId(getMyApplication().getUserModel().getUid());
                    url.getAsyn(bean);
                    sentModel = delModel;
                    delModel = null;
                }
                dialogInterface.dismiss();
            });
            dialog = builder.create();
        }
        dialog.show();
    }

    @Override
    public void response(SuccessBean successBean) {
        // A success with nothing pending does nothing; the wait dialog stays open until the
        // reloaded list reaches upData.
        if (sentModel != null) {
            IbandDB.getInstance().delHeart(sentModel);
            upMonthHr(historyYM);
            sentModel = null;
        }
    }

    @Override
    public void error(FailBean failBean) {
        // A failed delete keeps the local row.
        sentModel = null;
        // No reload follows a failure, so the wait dialog is closed here.
        waitDialog.cancel();
    }
}
