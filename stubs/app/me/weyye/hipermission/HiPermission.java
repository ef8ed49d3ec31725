package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HiPermission library (not served by any registry): only what this project calls.
 * Asks Android for the permissions not yet granted and reports the answer to a PermissionCallback:
 * onGuarantee/onDeny per answered permission, onFinish when all are granted, onClose when the
 * request ends without an answer. The answer comes back through a headless support Fragment.
 */
public class HiPermission {
    private Context context;
    private String[] permissions = new String[0];

    private HiPermission(Context context) {
        this.context = context;
    }

    /** context must be a FragmentActivity (the app's activities are). */
    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                asked.add(permission);
            }
        }
        if (asked.isEmpty()) {
            if (callback != null) callback.onFinish();
            return;
        }
        // The system request is made at once, without the explanation dialog that the library
        // first shows with its PermissionView.
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitNowAllowingStateLoss();
        fragment.requestPermissions(asked.toArray(new String[0]), 1);
    }

    /** Receives the answer of one request, hands it on and removes itself. */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (isAdded()) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // lost when the page was recreated meanwhile
            if (callback == null) return;
            if (grantResults.length == 0) {
                callback.onClose();
                return;
            }
            boolean all = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuarantee(permissions[i], i);
                } else {
                    all = false;
                    callback.onDeny(permissions[i], i);
                }
            }
            if (all) callback.onFinish();
        }
    }
}
