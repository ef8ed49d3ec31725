package com.lorretra.healthmeter.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.adapter.DeviceAdapter;
import com.lorretra.healthmeter.adapter.OnItemClickListener;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.BleTool.SearchBle;
import com.lorretra.manridyblelib.BleTool.SearchListener;
import com.lorretra.manridyblelib.main.ServiceCommand;

/**
 * Device scan list. Scans while the page is open; a tapped device is handed to the service to
 * connect (the service stores the binding once it is connected) and the page closes.
 */
public class BindingActivity extends BaseActivity implements OnItemClickListener, SearchListener.ScanListener {

    private DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        SetTitleBar(getString(R.string.label_bind_device), true);
        RecyclerView rv = $(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceAdapter();
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        adapter.start(true);
        SearchBle.getInstance(getApplicationContext()).addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SearchBle.getInstance(getApplicationContext()).removeListener(this);
    }

    @Override
    public void onLeScan(BleBase ble) {
        adapter.addDevice(ble);
    }

    @Override
    public void onItemClick(int position) {
        BleBase base = adapter.getItem(position);
        if (base == null) return;
        ServiceCommand.connect(getApplicationContext(), base);
        myfinish();
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
