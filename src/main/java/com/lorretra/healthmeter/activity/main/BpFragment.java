/*
 * Shows blood-pressure readings as a chart of the whole list, plus a circle and three text fields
 * for one chosen reading. upBp stores the list and shows its last entry, and tapping a chart point
 * shows that entry instead. mModel is the reading on screen, and a reading with the same date is
 * not redrawn. The list is kept even before the views exist, so init can draw it once they do.
 */
package com.lorretra.healthmeter.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseFragment;
import com.lorretra.healthmeter.view.main.BPView;
import com.lorretra.healthmeter.view.main.BpCircleView;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;

import java.util.ArrayList;
import java.util.List;

public class BpFragment extends BaseFragment {
    private TextView tv_hp;
    private TextView tv_lp;
    private BpCircleView bpCircleView;
    private TextView tv_bp_date;
    private BPView bpView;
    /**
     * Latest list from upBp; the chart click handler indexes into it.
     */
    private List<BpModel> bpModels = new ArrayList<>();
    private BpModel mModel = new BpModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bp, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        bpCircleView = $(view, R.id.bpCircleView);
        bpView = $(view, R.id.bpView);
        bpView.setChartOnClickListener(index -> {
            // Indexes past the held list are ignored, and a point with the same date as the
            // reading shown causes no redraw.
            if(bpModels.size()>index){
                BpModel model = bpModels.get(index);
                if(mModel.getBpDate() != model.getBpDate()){
                    mModel = model;
                    bpCircleView.upData(model);
                    tv_bp_date.setText(TimeUtil.longToTimeHHMMSS(model.getBpDate()));
                    tv_hp.setText(model.getBpHp()+"");
                    tv_lp.setText(model.getBpLp()+"");
                }
            }
        });
        tv_bp_date = $(view, R.id.tv_bp_date);
        tv_hp = $(view, R.id.tv_hp);
        tv_lp = $(view, R.id.tv_lp);
        // The new views are empty, so the held reading must be drawn again
        mModel = new BpModel();
        upBp(bpModels);
    }

    public void upBp(List<BpModel> bpModels) {
        // A null list is ignored and the previous one is kept.
        if (null == bpModels) {
            return;
        }
        this.bpModels = bpModels;
        // Before the views exist only the list is stored; init calls back here to draw it.
        if (bpCircleView == null) {
            return;
        }
        LogUtils.e("bpModels=" + new Gson().toJson(bpModels));
        if(bpModels.size() >0 ){
            // The last entry is the one shown in the circle and text fields.
            BpModel model = bpModels.get(bpModels.size() - 1);
            if(mModel.getBpDate() != model.getBpDate()){
                mModel = model;
                bpCircleView.upData(model);
                tv_bp_date.setText(TimeUtil.longToTimeHHMMSS(model.getBpDate()));
                tv_hp.setText(model.getBpHp()+"");
                tv_lp.setText(model.getBpLp()+"");
            }
        }else{
            // An empty list shows zeros and resets mModel, so a later reading is drawn again.
            mModel = new BpModel();
            tv_bp_date.setText(0+"");
            tv_hp.setText(0+"");
            tv_lp.setText(0+"");
        }
        // The chart is given the full list in both cases, including an empty one.
        bpView.setmData(bpModels);
    }

}
