/*
 * Lists ECG recording sessions, one row each, showing start and end times. A date header appears
 * on the first row and wherever a session's start date differs from the row above, so sessions are
 * expected in date order. Tapping a row opens EcgHistoryDayActivity with that session passed as a
 * JSON string under the activity's key. A long press only tells the listener the position.
 */
package com.lorretra.healthmeter.adapter.history;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseFragmentActivity;
import com.lorretra.healthmeter.activity.history.EcgHistoryDayActivity;
import com.lorretra.healthmeter.adapter.OnItemClickListener;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;

import java.util.ArrayList;
import java.util.List;

public class EcgHistoryAdapter extends RecyclerView.Adapter<EcgHistoryAdapter.MyViewHolder> {
    /**
     * Its own list; setEcgModels copies the caller's entries into it.
     */
    private List<EcgGroupModel> ecgGroupModels = new ArrayList<>();
    private Gson gson = new Gson();
    private BaseFragmentActivity activity;
    private OnItemClickListener listener;

    public EcgHistoryAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ecg_history,parent,false);
        return new MyViewHolder(view);
    }

    public void setEcgModels(List<EcgGroupModel> ecgGroupModels) {
        Log.i("ECG_HISTORY","list length is "+ecgGroupModels.size());
        this.ecgGroupModels.clear();
        this.ecgGroupModels.addAll(ecgGroupModels);
        notifyDataSetChanged();
    }
    public EcgGroupModel getModel(int position){
        // Positions past the end give null.
        if (position<ecgGroupModels.size()){
            return ecgGroupModels.get(position);
        }
        return null;
    }
    public void clear() {
        ecgGroupModels.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return ecgGroupModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Updated on each bind; both click handlers read it to know which session was touched.
         */
        private int position;
        private TextView tv_title,tv_month;
        private LinearLayout lin,lin_month;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            lin=(LinearLayout)itemView.findViewById(R.id.lin);
            // Clicks are taken on the inner layout, so only that area opens the session or reports
            // a long press.
            lin.setOnClickListener(this);
            lin.setOnLongClickListener(this);
            tv_month=(TextView)itemView.findViewById(R.id.tv_month);
            lin_month=(LinearLayout)itemView.findViewById(R.id.lin_month);
        }

        public void bindData(int position){
            this.position = position;
            String date = TimeUtil.longToYMDTime(ecgGroupModels.get(position).getStart_time());
            // The first row always shows its date as a group header.
            if (position==0){
                lin_month.setVisibility(View.VISIBLE);
                tv_month.setText(date);
            }else {
                // Compares calendar dates of start times, e.g. two sessions starting on the same
                // day share one header shown above the first.
                String date2 = TimeUtil.longToYMDTime(ecgGroupModels.get(position-1).getStart_time());
                if (date2.equals(date)){
                    lin_month.setVisibility(View.GONE);
                }else {
                    lin_month.setVisibility(View.VISIBLE);
                    tv_month.setText(date);
                }
            }
            // Shows the start time, a dash, then the end time.
            tv_title.setText(TimeUtil.longToTimeHHMMSS(ecgGroupModels.get(position).getStart_time())+"-"+TimeUtil.longToTimeHHMMSS(ecgGroupModels.get(position).getEnd_time()));
        }

        @Override
        public void onClick(View v) {
            Intent intent= new Intent(activity, EcgHistoryDayActivity.class);
            // The whole session is serialized with Gson so the next screen can rebuild it from the
            // extra.
            intent.putExtra(EcgHistoryDayActivity.jsonName,gson.toJson(ecgGroupModels.get(position)));
            activity.startActivity(intent);
        }
        @Override
        public boolean onLongClick(View v) {
            if (listener!=null){
                listener.onItemLongClick(position);
            }
            // consumed, so the click listener on the same view does not also open the day view
            return true;
        }
    }

}
