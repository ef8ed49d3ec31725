package com.lorretra.healthmeter.activity.base.permission;

import android.Manifest;
import android.support.v7.app.AppCompatActivity;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

/**
 * Parent of BaseFragmentActivity: asks for the location permission and for the start-up set.
 */
public class BaseFragmentPermissionsActivity extends AppCompatActivity {
    /**
     * Per instance, so each new page asks once.
     */
    private boolean isInitPermisson = false;

    /** Location lets the BLE scan find devices. */
    public void PermissonLOCATION(PermissionCallback callback) {
        HiPermission.create(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .checkMutiPermission(callback);
    }

    /**
     * Asks once per page for what the bound device needs: location for the reconnect scan, phone,
     * call log, SMS and contacts for the call and SMS alerts. A refusal is not asked again on every resume.
     */
    public void initPermisson() {
        if (isInitPermisson) return;
        // Set before the request, so a resume while the permission dialog is up does not ask a
        // second time.
        isInitPermisson = true;
        // No callback: the outcome of this request is not handled here.
        HiPermission.create(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.CALL_PHONE, Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_CONTACTS)
                .checkMutiPermission(null);
    }
}
