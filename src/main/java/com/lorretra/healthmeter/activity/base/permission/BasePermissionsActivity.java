package com.lorretra.healthmeter.activity.base.permission;

import android.Manifest;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

/**
 * Parent of BaseActivity: closes the page on a swipe from its left edge (while enabled) and asks
 * for the camera and location permissions.
 */
public class BasePermissionsActivity extends AppCompatActivity {
    /**
     * Pages with their own sideways gestures can turn the swipe off through
     * setSwipeBackEnable(false).
     */
    private boolean swipeBackEnable = true;
    /** x where a touch started at the left edge, -1 when the touch started elsewhere */
    private float swipeX = -1, swipeY;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            // The edge is 20 dp wide, e.g. 60 px at density 3.
            float density = getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch starting beyond the edge stores -1, which the move check rejects.
                    swipeX = ev.getX() < 20 * density ? ev.getX() : -1;
                    swipeY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - swipeX;
                    // a mostly sideways swipe over a third of the page closes it like back does
                    if (swipeX >= 0 && dx > getWindow().getDecorView().getWidth() / 3f && dx > Math.abs(ev.getY() - swipeY)) {
                        // Reset, so the rest of the same gesture cannot trigger back again.
                        // Returning true keeps this move from reaching the page's views.
                        swipeX = -1;
                        onBackPressed();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void PermissonCAMERA(PermissionCallback callback) {
        HiPermission.create(this)
                .permissions(Manifest.permission.CAMERA)
                .checkMutiPermission(callback);
    }

    /** Location lets the BLE scan find devices. */
    public void PermissonLOCATION(PermissionCallback callback) {
        HiPermission.create(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .checkMutiPermission(callback);
    }
}
