/*
 * Shows one month of stored ECG recording groups in a list and lets the user delete one with a
 * long press. A month loads by posting a day-range event, and the groups come back through upData,
 * which fills the adapter and closes the wait dialog. A confirmed delete sends the record's start
 * and end times to the server through LorretraUrl. response then removes the local rows and
 * reloads the month, while error only drops the pending record. delModel holds the row under the
 * dialog and sentModel the one awaiting the server.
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
import com.lorretra.healthmeter.adapter.history.EcgHistoryAdapter;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.EventEnum;
import com.lorretra.manridyblelib.EventBean.bean.db.DBBean;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DelectEcgBean;
import com.lorretra.manridyblelib.network.main.LorretraUrl;

import java.util.ArrayList;
import java.util.List;

public class EcgHistoryFragment extends BaseFragment implements OnItemClickListener, LorretraUrl.IBtnUrl {


    /**
     * One-element event array reused for every month request; its days and user are overwritten
     * before each post.
     */
    private EventEnum[] enums = new EventEnum[]{EventEnum.dayEcgGroup};
    /**
     * Last loaded groups, kept across view recreation so init can refill the adapter without a new
     * query.
     */
    private List<EcgGroupModel> list;
    private RecyclerView recyclerView;
    private EcgHistoryAdapter adapter;
    private LorretraUrl url;
    private AlertDialog dialog;
    private WaitDialog waitDialog;
    private EcgGroupModel delModel;
    /** The record whose server delete is awaited; its local rows go only once that succeeds. */
    private EcgGroupModel sentModel;
    /**
     * Month last requested, as a string with year and month parts separated by '-'; reused to
     * reload after a delete.
     */
    private String historyYM;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_ecg, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        url = new LorretraUrl(getContext(), this);
        waitDialog = new WaitDialog(getAct());
        recyclerView = $(view, R.id.rv);
        adapter = new EcgHistoryAdapter(getAct());
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // When nothing has been loaded yet the month is queried; if historyYM is still null the
        // split in upMonthEcg throws and nothing is posted.
        if (list != null) {
            adapter.setEcgModels(list);
        } else {
            upMonthEcg(historyYM);
        }
    }

    /**
     * Records the month even when the fragment has no activity yet, so the next init can query it.
     */
    public void upMonthEcg(String month) {
        try {
            this.historyYM = month;
            if (getAct() == null) {
                return;
            }
            if (adapter != null) {
                adapter.clear();
            }
            // Any parse failure here, such as a string without a '-' part, is caught below and no
            // event is posted.
            int year = Integer.parseInt(month.split("-")[0]);
            int monthOfYear = Integer.parseInt(month.split("-")[1]);
            String dayBegin = TimeUtil.getSupportBeginDayofMonth(year, monthOfYear);
            String dayEnd = TimeUtil.getSupportEndDayofMonth(year, monthOfYear);
            List<String> days = new ArrayList<>();
            days.clear();
            days.add(dayBegin);
            days.add(dayEnd);
            // The range runs from the first to the last supported day of that month and is sent
            // with the current user number.
            enums[0].setDays(days);
            enums[0].setUser(getMyApplication().getUserNum());
            EventTool.post(enums);
        } catch (Exception e) {
        }
    }

    /**
     * After a delete the wait dialog stays up until the reloaded month arrives here.
     */
    public void upData(DBBean dbBean) {
        if (waitDialog != null) {
            waitDialog.cancel();
        }
        list = dbBean.getEcgGroupModels();
        adapter.setEcgModels(list);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
        delModel = adapter.getModel(position);
        if (delModel != null) {
            showDelDialog();
        }
    }


    private void showDelDialog() {
        // Built once and reused; the button handlers read delModel when clicked, so each reuse
        // acts on the latest long-pressed row.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getAct());
            builder.setMessage(R.string.hint_delete);
            builder.setNegativeButton(R.string.hint_cancel, (dialogInterface, i) -> {
                delModel = null;
                dialogInterface.dismiss();
            });
            // The server request is sent first; the local rows are removed and the month reloaded
            // in response, once the server has deleted the record, and kept on an error.
            builder.setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                if (delModel != null) {
                    waitDialog.show();
                    DelectEcgBean bean =new DelectEcgBean();
                    bean.setStartTime(""+delModel.getStart_time());
                    bean.setEndTime(""+delModel.getEnd_time());
                    bean.setUserId(getMyApplication().getUserModel().getUid());
                    url.getAsyn(bean);
                    // delModel is cleared so a second tap cannot resend it.
                    sentModel = delModel;
                    delModel = null;
                }
                dialogInterface.dismiss();
            });
            dialog = builder.create();
        }
        dialog.show();
    }

    /**
     * A success with no delete pending is ignored; otherwise the stored rows are deleted, the
     * month reloaded and the pending record cleared.
     */
    @Override
    public void response(SuccessBean successBean) {
        if (sentModel != null) {
            IbandDB.getInstance().delECG(sentModel);
            upMonthEcg(historyYM);
            sentModel = null;
        }
    }

    @Override
    public void error(FailBean failBean) {
        // No reload follows a failure, so the wait dialog is closed here instead of in upData.
        sentModel = null;
        waitDialog.cancel();
    }
}
