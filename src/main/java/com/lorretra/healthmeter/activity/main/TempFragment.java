/*
 * Shows the body-temperature page: min, average and max text plus a circle view and a chart view.
 * Live readings passed to upData update running totals that replace the text. upTemp fills the
 * text from monthly data and caches that data so init can apply it once the views exist.
 */
package com.lorretra.healthmeter.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseFragment;
import com.lorretra.healthmeter.view.main.TempCircleView;
import com.lorretra.healthmeter.view.main.TempView;
import com.lorretra.manridyblelib.EventBean.bean.db.DBBean;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;

public class TempFragment extends BaseFragment {

    private TempCircleView tempCircleView;
    private TempView tempView;
    private TextView tv_temp_average, tv_temp_max, tv_temp_min;

    /**
     * Running min, max and sum of positive live readings; a value of 0 in min or max means no
     * reading yet.
     */
    private float temp_min = 0, temp_max = 0, temp_all = 0;
    private DBBean.MonthTemp monthTemp;
    /**
     * Count of the readings summed into temp_all, used as the divisor for the average.
     */
    private int size = 0;
    /**
     * Set once a live reading has been shown; monthly values stop replacing the fields then.
     */
    private boolean isLive = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tv_temp_min = $(view, R.id.tv_temp_min);
        tv_temp_average = $(view, R.id.tv_temp_average);
        tv_temp_max = $(view, R.id.tv_temp_max);
        tempCircleView = $(view, R.id.tempCircleView);
        tempView = $(view, R.id.tempView);
        // Applies monthly data that arrived before the views were created.
        upTemp(monthTemp);
    }

    public void upData(TempModel tempModel) {
        if (tempModel != null) {
            // Only positive readings enter the totals, but the circle and chart still receive
            // every non-null model. For example, readings of 36.5 and 37.1 give a min of 36.5, a
            // max of 37.1 and an average of 36.8.
            if (tempModel.getUserTemp() > 0) {
                if (temp_min == 0 || temp_min > tempModel.getUserTemp()) {
                    temp_min = tempModel.getUserTemp();
                }
                if (temp_max == 0 || temp_max < tempModel.getUserTemp()) {
                    temp_max = tempModel.getUserTemp();
                }
                size++;
                temp_all = temp_all + tempModel.getUserTemp();
                upTempTv();
                isLive = true;
            }
            tempCircleView.upData(tempModel);
            tempView.setmData(tempModel);
        } else {
            // A null model resets the totals but leaves the shown text and isLive unchanged.
            temp_all = 0;
            temp_max = 0;
            temp_min = 0;
            size = 0;
        }
    }

    private void upTempTv() {
        tv_temp_min.setText(temp_min + "");
        // size is at least 1 here, because the only caller increments it first.
        tv_temp_average.setText(String.format("%.1f", temp_all / size));
        tv_temp_max.setText(temp_max + "");
    }

    public void upTemp(DBBean.MonthTemp monthTemp) {
        if (monthTemp == null) {
            return;
        }
        // Cached before the view check so init can show it later.
        this.monthTemp = monthTemp;
        if (tv_temp_min == null) {
            return;
        }
        // Monthly values fill in until a live reading has been shown, and on fresh views whose max
        // field still reads "0" or "0.0". Once live data is displayed, it is never overwritten.
        if (!isLive || tv_temp_max.getText().toString().equals("0")||tv_temp_max.getText().toString().equals("0.0")) {
            tv_temp_min.setText(monthTemp.getMinTemp() + "");
            tv_temp_average.setText(String.format("%.1f",monthTemp.getAverageTemp()));
            tv_temp_max.setText(monthTemp.getMaxTemp() + "");
            // The circle shows the first model of the month's list, when the list has one.
            if (monthTemp.getTempModels().size()>0){
                tempCircleView.upData(monthTemp.getTempModels().get(0));
            }
        }
    }
}
