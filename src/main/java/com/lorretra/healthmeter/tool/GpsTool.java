/*
 * Checks whether the GPS location provider is on and, when it is off, shows a dialog that can send
 * the user to the system location settings. openGPSSettings is the only public entry point and it
 * returns as soon as the dialog is shown, so false means GPS was off when checked, not that the
 * user refused.
 */
package com.lorretra.healthmeter.tool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.lorretra.healthmeter.R;

/**
 * @describe 获取Gps状态并提示
 */

public class GpsTool {

    private static boolean checkGPSIsOpen(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(activity.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean openGPSSettings(final Activity activity) {
        if (checkGPSIsOpen(activity)) {
            return true;
        } else {
            // The dialog cannot be cancelled by back or an outside tap, so it closes only through
            // one of its two buttons.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.tigs)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.hint_cancel,
                            new DialogInterface.OnClickListener() {

                                // The cancel button adds no action beyond the dialog's own
                                // dismissal.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })

                    .setPositiveButton(R.string.setting,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Started for a result with request code 1, so the calling
                                    // activity's onActivityResult can check GPS again when the
                                    // user comes back.
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    activity.startActivityForResult(intent, 1);
                                }
                            })
                    .setCancelable(false)
                    .show();
            return false;
        }

    }

}
