/*
 * Shows a Bluetooth-enable prompt built from a PermissionView that holds a single Bluetooth item,
 * and the dialog itself is the click listener for that view's button. The constructor fills in the
 * view and turns off both cancel paths, so pressing the button is how the user leaves. The button
 * sends the open command and then cancels the dialog.
 */
package com.lorretra.healthmeter.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lorretra.healthmeter.R;
import com.lorretra.manridyblelib.main.ServiceCommand;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionAdapter;
import me.weyye.hipermission.PermissionItem;
import me.weyye.hipermission.PermissionView;

/**
 * 请求蓝牙开启对话框
 */
public class BLEDialog extends AlertDialog implements View.OnClickListener {

    private Context context;

    public BLEDialog(Context context) {
        super(context);
        this.context = context;
        PermissionView permissionView = new PermissionView(context);
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(context.getString(R.string.hint_bluetooth), context.getString(R.string.hint_bluetooth), R.mipmap.permission_ic_bluetooth));
        // The column count equals the item count, so the one Bluetooth item fills a single column.
        permissionView.setGridViewColum(permissionItems.size());
        permissionView.setTitle(context.getString(R.string.hint_bluetooth_open));
        permissionView.setMsg(context.getString(R.string.hint_bluetooth_open_alert));
        permissionView.setGridViewAdapter(new PermissionAdapter(permissionItems));
        permissionView.setStyleId(R.style.PermissionBlueStyle);
        permissionView.setBtnOnClickListener(this);
        setView(permissionView);
        setCanceledOnTouchOutside(false);
        // With back-press and outside-touch cancellation both off, the user can leave only through
        // the button, which calls cancel().
        setCancelable(false);
        // Colour 0 is fully transparent, so the PermissionView's own styled layout shows without
        // the default dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View view) {
        //打开蓝牙
        ServiceCommand.OpenBle(context);
        // The command is issued first and the dialog is closed afterwards.
        cancel();
    }
}
