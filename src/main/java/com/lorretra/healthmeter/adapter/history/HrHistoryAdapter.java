/*
 * Feeds a RecyclerView with a list of heart-rate records, one row per record showing its time of
 * day and average rate, with a date header shown only where the date changes from the row above.
 * Data arrives through setHeartModels, which replaces an internal list and redraws everything;
 * clear empties it and getModel reads back one row's record. Each view holder keeps the position
 * it was last bound to and hands it to the registered OnItemClickListener on a long press.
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
import com.lorretra.healthmeter.activity.base.BaseFragmentActivity;
import com.lorretra.healthmeter.adapter.OnItemClickListener;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;

import java.util.ArrayList;
import java.util.List;

public class HrHistoryAdapter extends RecyclerView.Adapter<HrHistoryAdapter.MyViewHolder> {

    private BaseFragmentActivity activity;
    private OnItemClickListener listener;
    /**
     * List the adapter owns; binding reads rows by index, so rows appear in the order the caller
     * supplied them.
     */
    private List<HeartModel> heartModels = new ArrayList<>();
    private Gson gson = new Gson();

    public HrHistoryAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hr_history,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return heartModels.size();
    }

    //设置列表数据
    public void setHeartModels(List<HeartModel> heartModels){
        // Copies the caller's elements into the internal list instead of keeping the caller's
        // list, so later changes to that list do not reach the adapter until this is called again.
        this.heartModels.clear();
        this.heartModels.addAll(heartModels);
        notifyDataSetChanged();
    }

    //获取当前选项数据
    public HeartModel getModel(int position){
        // Positions at or past the end give null instead of throwing, for example after clear or
        // after a shorter list is set.
        if (position<heartModels.size()){
            return heartModels.get(position);
        }
        return null;
    }
    //清空数据
    public void clear(){
        this.heartModels.clear();
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

        private TextView tv_month;
        private LinearLayout lin_month;
        private TextView tv_title;
        private TextView tv_content;
        private View line,line_end;

        private LinearLayout lin;
        /**
         * Position from the last bindData call; the long-press callback reports this value.
         */
        private int position;

        public MyViewHolder(View view) {
            super(view);
            view.setOnLongClickListener(this);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            lin = view.findViewById(R.id.lin);
            line = view.findViewById(R.id.line);
            tv_month = view.findViewById(R.id.tv_month);
            lin_month = view.findViewById(R.id.lin_month);
            line_end = view.findViewById(R.id.line_end);
        }

        public void bindData(int position){
            this.position = position;

            String currentItemTime = TimeUtil.longToYMDTime(heartModels.get(position).getHeartDate());
            // Row 0 always shows its date header; later rows compare only with the row directly
            // above. For dates A, A, B the header shows on rows 0 and 2 and hides on row 1, and a
            // date that reappears after a different date gets a second header.
            if (position==0){
                lin_month.setVisibility(View.VISIBLE);
                tv_month.setText(currentItemTime);
            }else{
                String time = TimeUtil.longToYMDTime(heartModels.get(position-1).getHeartDate());
                if (time.equals(currentItemTime)){
                    lin_month.setVisibility(View.GONE);
                }else{
                    lin_month.setVisibility(View.VISIBLE);
                    tv_month.setText(currentItemTime);
                }
            }
            // The divider is the opposite of the header: it shows only when the header is hidden,
            // while line_end shows only on the final row.
            line.setVisibility(lin_month.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            line_end.setVisibility(position==heartModels.size()-1?View.VISIBLE:View.GONE);
            tv_title.setText(TimeUtil.longToTimeHHMMSS(heartModels.get(position).getHeartDate()));
            tv_content.setText(heartModels.get(position).getHeartRateAvg()+"");
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener!=null){
                listener.onItemLongClick(position);
            }
            // Returning false leaves the long press unconsumed, so the view's other long-click
            // handling can still run.
            return false;
        }
    }
}
