package com.lorretra.manridyblelib.main;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service of the library. It handles no events; AppNotificationListenerService
 * only asks whether the user has switched it on.
 */
public class ManAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * True when this service is in the system's list of enabled accessibility services.
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        // The setting holds colon-separated flattened component names, or null when none are
        // enabled.
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        // Comparing ComponentName objects matches both the full class name and the ".ShortName"
        // form.
        ComponentName self = new ComponentName(context, ManAccessibilityService.class);
        for (String service : enabled.split(":")) {
            // An entry that cannot be parsed gives null, which never equals self.
            if (self.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }
}
