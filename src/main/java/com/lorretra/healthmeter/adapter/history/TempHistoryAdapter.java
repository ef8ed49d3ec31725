/*
 * Feeds a RecyclerView with body-temperature records, one row per record with its time of day and
 * temperature, plus a date header shown where the date changes from the row above. setTempModels
 * replaces the internal list, delTempModels removes one record, clear empties it and getModel
 * reads one back; each change redraws the whole list. View holders remember their bound position
 * and pass it to the registered OnItemClickListener on a long press.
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
import com.lorretra.manridyblelib.msql.DataBean.TempModel;

import java.util.ArrayList;
import java.util.List;

public class TempHistoryAdapter extends RecyclerView.Adapter<TempHistoryAdapter.MyViewHolder> {

    private BaseActivity activity;
    private OnItemClickListener listener;
    /**
     * List the adapter owns; rows are shown in the order they were given to setTempModels.
     */
    private List<TempModel> tempModels = new ArrayList<>();
    private Gson gson = new Gson();

    public TempHistoryAdapter(BaseActivity activity) {
        this.activity = activity;
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_temp_history,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return tempModels.size();
    }



    //设置列表数据
    public void setTempModels(List<TempModel> tempModels){
        this.tempModels.clear();
        this.tempModels.addAll(tempModels);
        notifyDataSetChanged();
    }

    /**
     * 删除列表数据
     *
     * @param tempModel
     */
    public void delTempModels(TempModel tempModel){
        // First tries an equals-based match; if the passed record is not in the list, for example
        // a separate instance loaded again from storage, it falls back to the first element with
        // the same id. If neither matches, nothing is removed but the list still refreshes.
        if (!tempModels.contains(tempModel)){
            for (TempModel tempModel1:tempModels){
                if (tempModel1.getId()== tempModel.getId()){
                    TempModel model = tempModels.get(tempModels.indexOf(tempModel1));
                    tempModels.remove(model);
                    // Leaving the loop right after the removal matters, because changing the list
                    // and then continuing the for-each loop would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }else{
            tempModels.remove(tempModel);
        }
        // Rebinding every row also updates the header and end-line flags of the removed row's
        // neighbours, since those depend on adjacent dates and on the last index.
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear(){
        this.tempModels.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取当前选项数据
     *
     * @param position
     * @return
     */
    public TempModel getModel(int position){
        // Positions at or past the end give null instead of throwing.
        if (position<tempModels.size()){
            return tempModels.get(position);
        }
        return null;
    }



    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

        private LinearLayout lin_month;
        private TextView tv_month;
        private TextView tv_title;
        private TextView tv_content;
        private View line,line_end;
        /**
         * Position from the last bind, reported by the long-press callback.
         */
        private int position;

        public MyViewHolder(View view) {
            super(view);
            view.setOnLongClickListener(this);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            tv_month = view.findViewById(R.id.tv_month);
            line = view.findViewById(R.id.line);
            lin_month = view.findViewById(R.id.lin_month);
            line_end = view.findViewById(R.id.line_end);
        }

        public void bindData(int position){
            // Any exception while binding blanks the row, so a recycled row never keeps another
            // record's date, time and value.
            try {
                this.position = position;
                String currentItemTime = TimeUtil.longToYMDTime(tempModels.get(position).getTempDate());
                // Row 0 always shows its date; later rows show it only when it differs from the
                // previous row's date, so dates A, B, B give headers on rows 0 and 1 only.
                if (position==0){
                    lin_month.setVisibility(View.VISIBLE);
                    tv_month.setText(currentItemTime);
                }else{
                    String time = TimeUtil.longToYMDTime(tempModels.get(position-1).getTempDate());
                    if (time.equals(currentItemTime)){
                        lin_month.setVisibility(View.GONE);
                    }else{
                        lin_month.setVisibility(View.VISIBLE);
                        tv_month.setText(currentItemTime);
                    }
                }
                // The divider appears only under rows without a header, and line_end appears only
                // on the last row.
                line.setVisibility(lin_month.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                line_end.setVisibility(position==tempModels.size()-1?View.VISIBLE:View.GONE);
                tv_title.setText(TimeUtil.longToTimeHHMMSS(tempModels.get(position).getTempDate()));
                tv_content.setText(tempModels.get(position).getUserTemp()+"");
            } catch (Exception e) {
                tv_month.setText("");
                tv_title.setText("");
                tv_content.setText("");
            }
        }

        @Override
        public void onClick(View view) {
        }
        @Override
        public boolean onLongClick(View view) {
            if (listener!=null){
                listener.onItemLongClick(position);
            }
            // Returning false leaves the long press unconsumed, so other long-click handling can
            // still run.
            return false;
        }
    }

}
