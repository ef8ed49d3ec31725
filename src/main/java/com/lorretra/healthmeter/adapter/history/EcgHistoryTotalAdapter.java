/*
 * Shows one ECG session as a row of waveform segments, one row per stored segment, each drawn by
 * HistoryEcgView. Each row's width in pixels comes from its sample count: grid_size × 5 × samples
 * ÷ mGridDataNum. Every row but the last uses the first segment's sample count; the last row uses
 * its own. range is the sum of those widths. Drawing is deferred through a per-row Handler, and
 * each segment borrows the first sample of the next one so neighbouring rows join.
 */
package com.lorretra.healthmeter.adapter.history;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.view.ecg.EcgUtils;
import com.lorretra.healthmeter.view.ecg.HistoryEcgView;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import java.util.ArrayList;
import java.util.List;

public class EcgHistoryTotalAdapter extends RecyclerView.Adapter<EcgHistoryTotalAdapter.MyViewHolder> {
    /**
     * TYPE_FOOT marks the last row, which may hold fewer samples than the rest.
     */
    public static final int TYPE_FOOT = 0, TYPE_NORMAL = 1;
    private List<EcgModel> ecgModels = new ArrayList<>();
    private Gson gson = new Gson();
    private EcgGroupModel ecgGroupModel;
    private BaseActivity activity;
    private EcgUtils ecgUtils;
    /**
     * Default sample counts until setEcgModels reads real ones from the data.
     */
    private int size = 450;
    /**
     * Total width in pixels of all rows, worked out in setEcgModels.
     */
    private int range;
    private int size_foot = 450;

    public EcgHistoryTotalAdapter(BaseActivity activity, EcgGroupModel ecgGroupModel) {
        this.ecgGroupModel = ecgGroupModel;
        this.activity = activity;
        ecgUtils = new EcgUtils(activity);
        // Set with the session speed, the same speed each row's view uses, so adapter and views
        // compute equal widths.
        ecgUtils.calcGridNumFromSpeed(ecgGroupModel.getSpeed());
    }

    public List<EcgModel> getEcgModels() {
        return ecgModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ecg_history_total, parent, false);
        return new MyViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list no position equals -1, so no row is a footer.
        if (position == ecgModels.size() - 1)
            return TYPE_FOOT;
        return TYPE_NORMAL;
    }

    public void setEcgModels(List<EcgModel> ecgModels) {
        this.ecgModels.clear();
        this.ecgModels.addAll(ecgModels);
        LogUtils.e("ecgModels=" + this.ecgModels.size());
        if (this.ecgModels.size() > 0) {
            EcgModel ecgModel = this.ecgModels.get(0);
            // Only the first and last segments are parsed; every middle row is assumed to have the
            // first one's sample count.
            size = gson.fromJson(ecgModel.getWaves_json(), WavesBean.class).getSave_waves().size();
            EcgModel lastModel = this.ecgModels.get(this.ecgModels.size() - 1);
            size_foot = gson.fromJson(lastModel.getWaves_json(), WavesBean.class).getSave_waves().size();
            int px1 = (int) (ecgUtils.grid_size * 5.0F * size / ecgUtils.mGridDataNum);
            int px2 = (int) (ecgUtils.grid_size * 5.0F * size_foot / ecgUtils.mGridDataNum);
            // Example: grid_size 10, mGridDataNum 25, size 450 and size_foot 200 give px1 900 and
            // px2 400; four segments give range 900 × 3 + 400 = 3100.
            range = px1 * (this.ecgModels.size() - 1) + px2;
        }
        notifyDataSetChanged();
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return ecgModels.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private HistoryEcgView historyEcgView;
        /**
         * The view type is fixed when the holder is built, and holders are reused only for rows of
         * the same type, so the width set in the constructor stays right for that holder.
         */
        private int position, viewType = TYPE_NORMAL;
        private int mSize = 0;
        /**
         * The no-argument Handler runs on the thread that built the holder, so drawing happens
         * there after the delay.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (activity != null) {
                    // Reads the position when the message runs, so it draws whatever row was bound
                    // last.
                    EcgModel ecgModel = ecgModels.get(position);
                    WavesBean waves = gson.fromJson(ecgModel.getWaves_json(), WavesBean.class);
                    if (position + 1 < ecgModels.size()) {
                        EcgModel nextModel = ecgModels.get(position + 1);
                        WavesBean nextWaves = gson.fromJson(nextModel.getWaves_json(), WavesBean.class);
                        if (nextWaves.getSave_waves().size() > 0) {
                            // The added sample goes into a freshly parsed copy, so the stored JSON
                            // is unchanged while the path runs into the next row without a gap.
                            waves.getSave_waves().add(nextWaves.getSave_waves().get(0));
                        }
                    }
                    // Rows under 200 samples, such as a short last segment, show no time label.
                    if (mSize < 200) {
                        historyEcgView.setTime("");
                    } else {
                        historyEcgView.setTime(TimeUtil.longToTimeHMSSS(ecgModel.getUpdateDate()));
                    }
                    historyEcgView.upPath(waves.getSave_waves());
                }
            }
        };

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            historyEcgView = (HistoryEcgView) itemView.findViewById(R.id.historyEcgView);
            historyEcgView.calcGridNumFromSpeed(ecgGroupModel.getSpeed());
            LogUtils.e("getItemViewType()=" + viewType);
            if (viewType == TYPE_FOOT) {
                mSize = size_foot;
            } else {
                mSize = size;
            }
            // Same formula as in setEcgModels, so the widths of all rows add up to range.
            int width = (int) (historyEcgView.ecg.grid_size * 5.0F * mSize / historyEcgView.ecg.mGridDataNum);
            if (itemView.getWidth() != width) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                itemView.setLayoutParams(layoutParams);
            }
        }

        public void bindData(int position) {
            this.position = position;
            // Dropping pending messages first means a rebind cancels the draw queued for the
            // earlier position, leaving at most one pending per holder.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 10);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
