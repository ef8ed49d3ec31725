package com.lorretra.healthmeter.ble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.activity.setting.BindingActivity;
import com.lorretra.stubs.device.StandInDevice;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's side around the stand-in wearable: Bluetooth switched as the phone's stack reports it,
 * the user's "Allow" on a permission request, and a signed-in user who binds the device as a user
 * does (ECG page bind button, location permission, scan list, pick).
 */
public final class BleHost {

    private BleHost() {
    }

    /** Ends a run: the device goes out of range (its radio stops), then AppHost.end(). */
    public static void end(StandInDevice device) {
        device.off();
        AppHost.end();
    }

    /** The user's next tap on the same page comes after its 500 ms guard against double starts. */
    public static void pause() throws InterruptedException {
        Thread.sleep(500);
    }

    /** Switches the phone's Bluetooth and sends the state broadcast its stack sends. */
    public static void bluetooth(boolean on) {
        // The shadow only changes what the adapter reports; the app's receivers learn of it from
        // the broadcast below.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        AppHost.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        // Runs the queued broadcast on the main thread now, so the receivers have acted before
        // this returns.
        ShadowLooper.idleMainLooper();
    }

    /** The user allows the permissions the activity asked for. */
    public static void allow(Activity activity) {
        // The request the activity made last; the step before must have made one.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granted at the app level too, so later permission checks pass, not only this callback.
        shadowOf(AppHost.app()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads as
        // allowed.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        ShadowLooper.idleMainLooper();
    }

    /** Location and Bluetooth on, a signed-in user on Main with the service running: nothing bound yet. */
    public static MainActivity signedIn() throws Exception {
        shadowOf((LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        bluetooth(true);
        AppHost.serve();
        AppHost.register("walker01", "secret123", "1357");
        MainActivity main = AppHost.login("walker01", "secret123");
        AppHost.runService();
        return main;
    }

    /**
     * From a page that opened the binding list: picks the device from the scan; the list waits until
     * the device is bound, then closes, and the page under it is resumed, as Android does.
     */
    public static void pick(Activity from, StandInDevice device) {
        // Takes the intent the page used to open the binding list off Robolectric's queue.
        Intent next = shadowOf(from).getNextStartedActivity();
        Instrumentation android = ShadowInstrumentation.getInstrumentation();
        // The page underneath is paused and stopped as Android does when another page covers it,
        // so its later resume runs in full.
        android.callActivityOnPause(from);
        android.callActivityOnStop(from);
        ActivityController<BindingActivity> binding = Robolectric.buildActivity(BindingActivity.class, next).setup();
        RecyclerView list = binding.get().findViewById(R.id.rv);
        AppHost.waitFor("the device in the scan list", () -> {
            // Nothing lays out views here on its own, so the list makes no rows until measured and
            // laid out; 1080×1920 is a phone-sized frame.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        TextView name = list.getChildAt(0).findViewById(R.id.tv_device_name);
        if (!StandInDevice.NAME.equals(name.getText().toString())) throw new AssertionError(name.getText());
        list.getChildAt(0).performClick();
        // The page must stay until the device is bound; closing on the tap itself is a failure.
        if (binding.get().isFinishing()) throw new AssertionError("the binding page closes before the device is bound");
        AppHost.runService();
        AppHost.waitFor("the binding page to close", binding.get()::isFinishing);
        // Android's order when a page finishes: it pauses, the page under it restarts, starts and
        // resumes, and only then is it stopped and destroyed.
        binding.pause();
        android.callActivityOnRestart(from);
        android.callActivityOnStart(from);
        android.callActivityOnResume(from);
        binding.stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** A signed-in user binds the device from the ECG page; returns Main once the first sync is done. */
    public static MainActivity bound(StandInDevice device) throws Exception {
        MainActivity main = signedIn();
        main.findViewById(R.id.button).performClick();
        allow(main);
        pick(main, device);
        synced(main);
        return main;
    }

    public static String hint(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_sync)).getText().toString();
    }

    /** Waits until Main shows the sync as complete. */
    public static void synced(MainActivity main) {
        String ok = main.getString(R.string.hint_sync_ok);
        AppHost.waitFor("the sync", () -> ok.equals(hint(main)));
    }
}
