/*
 * Listens for posted status-bar notifications, builds a short text from each one and passes it
 * with the source package name to AppNotificationTool. That tool is built in onCreate on top of a
 * BleSPTool, so notification handling relies on onCreate having run first. While
 * ManAccessibilityService reports accessibility as on, only Skype notifications get through.
 * Static helpers start and stop the service, open the system listener settings screen, and check
 * in two ways whether this app is an enabled notification listener.
 */
package com.lorretra.manridyblelib.main;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.lorretra.manridyblelib.BleTool.AppNotificationTool;
import com.lorretra.manridyblelib.BleTool.BleSPTool;
import com.lorretra.manridyblelib.BleTool.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 类说明：安卓通知栏推送监听类
 */
public class AppNotificationListenerService extends NotificationListenerService {
    private static final String TAG = "NotificationService";
    public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    /**
     * Secure-settings key whose value is a colon-separated list of flattened listener component
     * names.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * app通知信息提示
     */
    private AppNotificationTool appNotificationTool;
    private BleSPTool spTool;
    int infoId = 1;
    List<byte[]> cmdList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Installs the secondary dex files before the helpers below are created.
        MultiDex.install(this);
        spTool = new BleSPTool(this);
        // Both helpers are created here and kept for the life of the service, so each notification
        // reuses the same instances.
        appNotificationTool = new AppNotificationTool(spTool);
    }

    /**
     * 启动推送
     */
    public static synchronized void startNotificationService(Context context) {
        Intent intent = new Intent(context, AppNotificationListenerService.class);
        context.startService(intent);
    }

    /**
     * 关闭推送
     */
    public static synchronized void stopNotificationService(Context context) {
        Intent intent = new Intent(context, AppNotificationListenerService.class);
        context.stopService(intent);
    }

    /**
     * 打开系统通知设置
     */
    public static void startNotificationListenSettings(Context context) {
        Intent intent = new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // throws unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 判断通知权限是否开启
     */
    public static boolean isNotificationListenEnable(Context context) {
        return isNotificationListenEnable(context, context.getPackageName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断通知权限是否开启
     */
    public static boolean isNotificationListenEnable(Context context, String pkgName) {
        // A value such as "p/p.A:q/q.B" splits into two names, and each is checked by package
        // only, so any listener component of pkgName counts as enabled.
        String listeners = Settings.Secure.getString(context.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(listeners)) {
            String[] listenerNames = listeners.split(":");
            for (int i = 0; i < listenerNames.length; i++) {
                // unflattenFromString returns null for an entry without a "/", so that entry is
                // skipped rather than matched.
                ComponentName componentName = ComponentName.unflattenFromString(listenerNames[i]);
                if (componentName != null && TextUtils.equals(pkgName, componentName.getPackageName())) {
                    return true;
                }
            }
        }
        // A missing or empty setting, or no matching package, means the listener is treated as
        // disabled.
        return false;
    }

    /**
     * 补充版通知栏权限判断
     */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        // Second check that asks the support library for the enabled listener packages instead of
        // parsing the setting string.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        return packageNames.contains(context.getPackageName());
    }

    /**
     * 消息推送接收
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.e("abc", "onNotificationPosted");
        // Any exception is swallowed so one bad notification cannot stop the listener, but that
        // notification is then not sent.
        try {
            sendAppAlert(sbn);
        } catch (Exception ignored) {
        }
    }

    /**
     * 消息推送清除
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    /**
     * 发送手环通知
     */
    private synchronized void sendAppAlert(StatusBarNotification sbn) {
        // The method is synchronized, so notifications that arrive at the same time reach
        // appNotificationTool one at a time.
        String pkg = sbn.getPackageName();
        // 无障碍服务开启时，仅处理Skype通知
        if (ManAccessibilityService.isAccessibilitySettingsOn(this)) {
            if (!isSkypePackage(pkg)) {
                return;
            }
        }
        // The ticker text is the fallback, and a null ticker becomes the string "null", which is
        // sent unless the extras replace it.
        String content = String.valueOf(sbn.getNotification().tickerText);
        // Any exception while reading the extras leaves the content at the ticker value and still
        // sends it.
        try {
            // Extras are only read from API 19 (KitKat) on, so older devices always send the
            // ticker text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final Notification notification = sbn.getNotification();
                if (notification != null) {
                    final Bundle extras = notification.extras;
                    if (extras != null) {
                        // Title and text may be styled text (a Spanned), so both are read as CharSequence
                        // 获取通知标题
                        final String notificationTitle = Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null);
                        // 获取通知内容
                        final String notificationText = Objects.toString(extras.getCharSequence(Notification.EXTRA_TEXT), null);
                        // 获取子通知内容
                        final CharSequence notificationSubText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
                        LogUtil.i(TAG, "extras:" + extras);
                        LogUtil.i(TAG, "notificationTitle:" + notificationTitle);
                        LogUtil.i(TAG, "notificationText:" + notificationText);
                        LogUtil.i(TAG, "notificationSubText:" + notificationSubText);
                        // For Skype, title and text are always joined, so a title "Group" with
                        // text "Hi" gives "Group:Hi", and a null text gives "Group:null".
                        if (pkg.equals(8) || isSkypePackage(pkg)) {
                            content = notificationTitle + ":" + notificationText;
                        } else {
                            if (!TextUtils.isEmpty(notificationText)) {
                                //内容已含":"时直接使用
                                if (notificationText.contains(":") || TextUtils.isEmpty(notificationTitle)) {
                                    content = notificationText;
                                } else {
                                    content = notificationTitle + ":" + notificationText;
                                }
                            } else if (!TextUtils.isEmpty(notificationTitle)) {
                                content = notificationTitle;
                            }
                        }
                    }
                }
            }

        } catch (Exception ignored) {
        }

        // The content is sent even when the extras could not be read or were absent.
        appNotificationTool.sendContent(pkg, content);
    }

    private boolean isSkypePackage(String pkg) {
        // Matches either of the two Skype package constants, and pkg must not be null.
        return pkg.equals(AppNotificationTool.PAGE_NAME_SKYPE) || pkg.equals(AppNotificationTool.PAGE_NAME_SKYPE_FOR_CHINA);
    }

}
