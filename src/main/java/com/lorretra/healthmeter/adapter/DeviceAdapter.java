/*
 * Keeps the Bluetooth devices found during a scan and shows each one as a row with its name and
 * address. Devices are keyed by address, so a device reported again is ignored and rows stay in
 * the order devices first arrived. start() empties the list and sets whether addDevice accepts new
 * devices. A tap on a row makes it the single selected row, shows its check box, tells the
 * listener the position and redraws every row.
 */
package com.lorretra.healthmeter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.healthmeter.R;
import com.lorretra.manridyblelib.Bean.BleBase;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.MyViewHolder> {

    /**
     * deviceList gives the row order and deviceMap gives the device for each address, so both must
     * always hold the same addresses.
     */
    private HashMap<String, BleBase> deviceMap = new HashMap<>();
    private ArrayList<String> deviceList = new ArrayList<>();
    /**
     * -1 matches no row, so every check box is hidden until a row is tapped.
     */
    private int SelectPosition = -1;
    private OnItemClickListener mOnItemClickListener;
    private boolean isStart = false;

    /**
     * Selection and both collections are reset on each call, so a stopped scan (false) leaves an
     * empty list and later addDevice calls do nothing until start(true).
     */
    public void start(boolean isStart){
        SelectPosition = -1;
        deviceMap.clear();
        deviceList.clear();
        this.isStart = isStart;
        notifyDataSetChanged();
    }
    public void addDevice(BleBase bleDevice) {
        if(!isStart) return;
        // The first object seen for an address keeps its row and position; later results for the
        // same address are dropped.
        if (deviceMap.containsKey(bleDevice.getAddress())) {
            return;
        }
        deviceList.add(bleDevice.getAddress());
        deviceMap.put(bleDevice.getAddress(), bleDevice);
        // The new row is appended at the end, so it is reported as inserted at the last position.
        notifyItemInserted(deviceList.size() - 1);
    }
    public void clear() {
        SelectPosition = -1;
        deviceMap.clear();
        deviceList.clear();
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_binding,parent,false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(getItem(position),position);
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * Positions at or past the end give null instead of throwing.
     */
    public BleBase getItem(int position){
        if (deviceList.size() > position) {
            return deviceMap.get(deviceList.get(position));
        }
        return null;
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvDeviceName,tvDeviceMac;
        private CheckBox cbSelect;
        private RelativeLayout rlDevice;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDeviceName=(TextView)itemView.findViewById(R.id.tv_device_name);
            tvDeviceMac=(TextView) itemView.findViewById(R.id.tv_device_mac);
            cbSelect=(CheckBox)itemView.findViewById(R.id.cb_select);
            rlDevice=(RelativeLayout)itemView.findViewById(R.id.rl_device);
            rlDevice.setOnClickListener(this);
        }

        public void bindData(BleBase bleDevice,int position){
            String deviceName =bleDevice.getName();
            // A null or empty name falls back to a fixed label so the row is never blank.
            if (deviceName == null || deviceName.isEmpty())
                deviceName = "UNKNOW DEVICE";
            tvDeviceName.setText(deviceName);
            tvDeviceMac.setText(bleDevice.getAddress());
            // The tag is rewritten on every bind, so a recycled view always reports the position
            // it currently shows.
            rlDevice.setTag(position);
            cbSelect.setVisibility(position == SelectPosition ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            // The selection is stored before the full redraw so the old row hides its check box
            // and the new one shows it.
            SelectPosition = position;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
            notifyDataSetChanged();
        }
    }
}
