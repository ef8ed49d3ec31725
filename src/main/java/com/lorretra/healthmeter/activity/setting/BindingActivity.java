/*
 * Lists the devices that the shared SearchBle scanner reports and starts a connection when one is
 * tapped. A WaitDialog stays up until an EventBus event reports the tapped address in
 * state_ServicesDiscovered or state_binding. The scan listener and the EventBus subscription are
 * registered in onCreate and removed in onDestroy. Cancelling the dialog closes the page.
 */
package com.lorretra.healthmeter.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.adapter.DeviceAdapter;
import com.lorretra.healthmeter.adapter.OnItemClickListener;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.BleTool.SearchBle;
import com.lorretra.manridyblelib.BleTool.SearchListener;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.main.ServiceCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Device scan list. Scans while the page is open; a tapped device is handed to the service to
 * connect, and the page waits until the service reports it bound (state 2 / 7), so the page it
 * returns to sees the binding. Back while waiting closes the page.
 */
public class BindingActivity extends BaseActivity implements OnItemClickListener, SearchListener.ScanListener {

    private DeviceAdapter adapter;
    private WaitDialog waitDialog;
    /**
     * The device tapped last; null until the first tap, and events are ignored while it is null.
     */
    private BleBase picked;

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
        // Registered on an application-context singleton, so it is paired with removeListener in
        // onDestroy.
        SearchBle.getInstance(getApplicationContext()).addListener(this);
        waitDialog = new WaitDialog(this);
        // Cancelling the wait, for example with back, closes the whole page rather than returning
        // to the list.
        waitDialog.setOnCancelListener(dialog -> myfinish());
        EventTool.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SearchBle.getInstance(getApplicationContext()).removeListener(this);
        EventTool.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // Before any tap, and for events other than ChangesDeviceEvent, nothing happens.
        if (picked == null || !(event instanceof ChangesDeviceEvent)) return;
        ChangesDeviceEvent deviceEvent = (ChangesDeviceEvent) event;
        int state = deviceEvent.getBleStatus().getState();
        // Matching on the address means a state change of another device does not close the page.
        if ((state == BleStatus.state_ServicesDiscovered || state == BleStatus.state_binding) && picked.getAddress().equals(deviceEvent.getBleBase().getAddress())) {
            waitDialog.dismiss();
            myfinish();
        }
    }

    @Override
    public void onLeScan(BleBase ble) {
        adapter.addDevice(ble);
    }

    @Override
    public void onItemClick(int position) {
        BleBase base = adapter.getItem(position);
        if (base == null) return;
        // A second tap replaces picked, and the page then waits only for that newer device.
        picked = base;
        waitDialog.show();
        // The application context is used so the connect request does not hold this page.
        ServiceCommand.connect(getApplicationContext(), base);
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
