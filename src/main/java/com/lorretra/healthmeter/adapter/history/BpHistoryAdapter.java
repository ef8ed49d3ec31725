/*
 * Lists blood pressure records, one row per record, showing its time, high and low pressures and
 * heart rate. A date header appears on the first row and on any row whose date differs from the
 * row before it, so records are expected in date order. The unit header shows only on the first
 * row. A long press passes the row position to the listener.
 */
package com.lorretra.healthmeter.adapter.history;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.adapter.OnItemClickListener;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;

import java.util.ArrayList;
import java.util.List;

public class BpHistoryAdapter extends RecyclerView.Adapter<BpHistoryAdapter.MyViewHolder> {
    /**
     * The adapter keeps its own list; setBpModels copies the entries in, so later changes to the
     * caller's list do not alter the rows.
     */
    private List<BpModel> bpModels = new ArrayList<>();
    private Gson gson = new Gson();
    private BaseActivity activity;
    private OnItemClickListener listener;

    public BpHistoryAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bp_history,parent,false);
        return new MyViewHolder(view);
    }
    /**
     * Positions past the end give null.
     */
    public BpModel getModel(int position){
        if (position<bpModels.size()){
            return bpModels.get(position);
        }
        return null;
    }
    public void setBpModels(List<BpModel> bpModels) {
        this.bpModels.clear();
        this.bpModels.addAll(bpModels);
        notifyDataSetChanged();
    }
    public void clear() {
        bpModels.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return bpModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener,View.OnLongClickListener {
        /**
         * Set on each bind so the long press reports the row currently shown.
         */
        private int position;
        private LinearLayout lin_unit,lin_month;
        private TextView tv_title,tv_content,tv_month,tv_hr;
        private View line,line_end;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Long presses are taken on the whole row.
            itemView.setOnLongClickListener(this);
            lin_unit=(LinearLayout)itemView.findViewById(R.id.lin_unit);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            tv_content=(TextView) itemView.findViewById(R.id.tv_content);
            tv_month=(TextView)itemView.findViewById(R.id.tv_month);
            lin_month=(LinearLayout)itemView.findViewById(R.id.lin_month);
            tv_hr=(TextView)itemView.findViewById(R.id.tv_hr);
            line=itemView.findViewById(R.id.line);
            line_end=itemView.findViewById(R.id.line_end);
        }

        public void bindData(int position) {
            try {
                this.position = position;
                // The day string is both the header text and the key compared with the previous
                // row.
                String date = TimeUtil.longToYMDTime(bpModels.get(position).getBpDate());

                // The first row always starts a day group and also carries the unit header.
                if (position == 0) {
                    lin_month.setVisibility(View.VISIBLE);
                    lin_unit.setVisibility(View.VISIBLE);
                    tv_month.setText(date);
                } else {
                    // Example: records at 08:00 and 20:00 on the same day give equal strings, so
                    // the second row hides its header.
                    String date2 = TimeUtil.longToYMDTime(bpModels.get(position - 1).getBpDate());
                    if (date2.equals(date)) {
                        lin_month.setVisibility(View.GONE);
                    } else {
                        lin_month.setVisibility(View.VISIBLE);
                        tv_month.setText(date);
                    }
                    lin_unit.setVisibility(View.GONE);
                }
                // The divider shows only when there is no header, so a header takes the divider's
                // place.
                if (lin_month.getVisibility()==View.VISIBLE){
                    line.setVisibility(View.GONE);
                }else {
                    line.setVisibility(View.VISIBLE);
                }
                // The closing line appears only under the last record.
                line_end.setVisibility(position==bpModels.size()-1?View.VISIBLE:View.GONE);
                tv_title.setText(TimeUtil.longToTimeHHMMSS(bpModels.get(position).getBpDate()));
                // Shows pressure as high/low, for example 120/80.
                tv_content.setText(bpModels.get(position).getBpHp() + "/" + bpModels.get(position).getBpLp());
                // Appending an empty string turns the value into text before it is set.
                tv_hr.setText(bpModels.get(position).getBpHr() + "");
            }catch (Exception e){
                // A row that cannot be bound is blanked rather than refreshing the list during
                // layout, so it never shows another record's values.
                tv_month.setText("");
                tv_title.setText("");
                tv_content.setText("");
                tv_hr.setText("");
            }
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            if (listener!=null){
                listener.onItemLongClick(position);
            }
            // Returning false leaves the long press unconsumed, so other handlers on the view can
            // still react.
            return false;
        }
    }

}
