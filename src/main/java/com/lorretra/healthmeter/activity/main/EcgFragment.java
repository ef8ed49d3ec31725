/*
 * Drives the live ECG screen: a waveform, a grid scaled to the signal gain, a heart-rate circle
 * with min, average and max, a settings label, and a bind button when no device is saved. Wave
 * batches and ECG group data arrive through the two upData overloads. Group data also update the
 * grid and, when a setting changes, the label. isStart marks a running measurement: the first wave
 * batch sets it and resets the heart display, and setStart sets it from outside. heartModel holds
 * the last heart values so a recreated view can show them again.
 */
package com.lorretra.healthmeter.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseFragment;
import com.lorretra.healthmeter.activity.setting.BindingActivity;
import com.lorretra.healthmeter.tool.GpsTool;
import com.lorretra.healthmeter.view.ecg.EcgGridView;
import com.lorretra.healthmeter.view.ecg.EcgView;
import com.lorretra.healthmeter.view.main.HrCircleView;
import com.lorretra.manridyblelib.BleTool.BleTool;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.OtherEvent;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import java.util.ArrayList;

import me.weyye.hipermission.PermissionCallback;

public class EcgFragment extends BaseFragment {
    /**
     * Last speed, gain and filter states seen in group data; the label is rebuilt only when one of
     * them changes.
     */
    private int speed = 0;
    private int signal = 0;
    private boolean blf = false;
    private boolean lpf = false;
    private boolean nmt = false;
    private boolean isStart = false;
    private HrCircleView hrCircleView;
    private TextView tv_hr_min;
    private TextView tv_hr_average;
    private TextView tv_hr_max;
    private EcgView ecgView;
    private EcgGridView ecgGridView;
    private TextView text;
    private Button button;
    private HeartModel heartModel;
    private BleTool mBleTool;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecg, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no saved device the bind button shows and the circle is marked unbound, otherwise
        // the reverse; this is checked on every resume, so a binding made elsewhere is picked up.
        if(getMyApplication().getSaveBleBase()==null){
            button.setVisibility(View.VISIBLE);
            hrCircleView.setBinding(false);
        }else{
            button.setVisibility(View.GONE);
            hrCircleView.setBinding(true);
        }
    }

    private void init(View view) {
        button = $onClick(view,R.id.button);
        hrCircleView = $(view, R.id.hrCircleView);
        tv_hr_min = $(view, R.id.tv_hr_min);
        tv_hr_average = $(view, R.id.tv_hr_average);
        tv_hr_max = $(view, R.id.tv_hr_max);
        // A recreated view stops the earlier one's drawing thread; onDestroy stops the last one.
        if (ecgView != null) ecgView.unregister();
        ecgView = $(view, R.id.ecgView);
        ecgView.register();
        ecgGridView = $(view, R.id.ecgGridView);
        text = $(view, R.id.text);
        // Redraws the held heart values; if there are none, a blank model stamped with the current
        // time is shown.
        upHeart(heartModel);
    }

    public void setBinding(boolean binding) {
        hrCircleView.setBinding(binding);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hrCircleView.onDestroy();
        ecgView.unregister();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.button:
                // Binding needs location permission first; when the request finishes,
                // BindingActivity opens only if the GPS settings check passes and Bluetooth is on,
                // and an OtherEvent is posted when Bluetooth is off.
                getAct().PermissonLOCATION(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        if(GpsTool.openGPSSettings(getAct())){
                            if(isBleOpen()){
                                getAct().GoToActivity(BindingActivity.class,false);
                            }else{
                                EventTool.post(new OtherEvent(-999));
                            }
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
                break;
        }
    }

    public void upData(ArrayList<WavesBean.WaveData> waveEcgGroups) {
        ecgView.onEvent(waveEcgGroups);
        // Only the first batch of a run starts the heart circle, showing a fresh blank model
        // rather than stale values.
        if (!isStart) {
            isStart = true;
            upHeart(null);
        }
    }

    public void upData(EcgGroupModel data) {
        ecgView.onEvent(data);
        // A zero gain leaves the grid as it was.
        if (ecgGridView != null && data.getSignal() !=0){
            ecgGridView.upView(data.getSignal());
        }
        boolean changed = false;
        if (speed != data.getSpeed()) {
            speed = data.getSpeed();
            changed = true;
        }
        if (signal != data.getSignal()) {
            signal = data.getSignal();
            changed = true;
        }
        // A negative filter value leaves the flag unchanged; 1 turns it on and any other
        // non-negative value turns it off.
        if (data.getBlf() >=0 && (blf != (data.getBlf() ==1))) {
            blf = (data.getBlf() ==1);
            changed = true;
        }
        if (data.getLpf() >=0 && (lpf != (data.getLpf() ==1))) {
            lpf = (data.getLpf() ==1);
            changed = true;
        }
        if (data.getNmt() >=0 && (nmt != (data.getNmt() ==1))) {
            nmt = (data.getNmt() ==1);
            changed = true;
        }
        // The label lists each enabled filter by name, then the gain as signal/8 mm/mv in integer
        // division (80 gives 10, 12 gives 1), then the speed in tenths (250 gives 25mm/s and 125
        // gives 12.5mm/s). A zero gain or speed is left out.
        if (changed) {
            StringBuffer sb = new StringBuffer();
            if (blf) {
                sb.append("基线");
                sb.append(" ");
            }
            if (lpf) {
                sb.append("低通");
                sb.append(" ");
            }
            if (nmt) {
                sb.append("工频");
                sb.append(" ");
            }
            if (signal != 0) {
                sb.append(signal/8 + "mm/mv");
                sb.append(" ");
            }
            if (speed != 0) {
                if(speed%10==0){
                    sb.append(String.format("%d", speed/10));
                }else{
                    sb.append(String.format("%.1f", speed/10.0));
                }
                sb.append("mm/s");
            }
            text.setText(sb.toString());
        }
    }
    /**
     * The Bluetooth helper is created on the first check and reused afterwards.
     */
    public boolean isBleOpen(){
        if (mBleTool == null){
            mBleTool = new BleTool(getAct());
        }
        return  mBleTool.isBleOpen();
    }

    /**
     * Redraws the held heart values so the circle picks up the new running state.
     */
    public void setStart(boolean start) {
        isStart = start;
        upHeart(heartModel);
    }

    public void upHeart(HeartModel model) {
        // A null model becomes an empty one stamped with the current time for both dates.
        if (model == null){
            model = new HeartModel();
            model.setUpdateDate(System.currentTimeMillis());
            model.setHeartDate(System.currentTimeMillis());
        }
        // Stored before the view check so init can redraw it once the views exist.
        heartModel = model;
        if (tv_hr_min ==null){
            return;
        }
        hrCircleView.setStart(isStart);
        hrCircleView.upData(model);
        tv_hr_min.setText(model.getHeartRateMin() + "");
        tv_hr_average.setText(model.getHeartRateAvg() + "");
        tv_hr_max.setText(model.getHeartRateMax() + "");
    }


}
