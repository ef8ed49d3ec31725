/*
 * Runs one foreground notification, id 1, for a Service. It is drawn in NotificationView's custom
 * layout: today's step count on the first line and a status message on the second.
 * sendNotification creates the channel on Android 8 and later, builds the notification and enters
 * the foreground. It must come before setText, which rebuilds and reposts from the builder that
 * sendNotification stores. setText turns an int code into a localised message, and the last sync
 * time is kept through BleSPTool and read back in the constructor.
 */
package com.lorretra.manridyblelib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import com.lorretra.manridyblelib.Bean.bean.Sport;
import com.lorretra.manridyblelib.BleTool.BleSPTool;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.R;

public class NotificationUtils {
    public static final String id = "ManBluetooth";
    public static final String name = "ManBluetooth Service";
    /**
     * Used both to post and to start the foreground, so each update replaces the same
     * notification.
     */
    public static final int Notificationid = 1;
    /**
     * Codes for setText. text_step targets the step line, and text_language redraws both lines.
     */
    public static final int text_un_bind = 1;
    public static final int text_bluetooth_close = 2;
    public static final int text_device_searching = 3;
    public static final int text_connecting = 4;
    public static final int text_syncing = 5;
    public static final int text_connected = 6;
    public static final int text_syncend = 7;
    public static final int text_syncNo = 8;
    public static final int text_step = 9;
    public static final int text_language = 10;
    /**
     * Last code handled. 0 matches no code, so the first setText always draws.
     */
    private int tv = 0;
    /**
     * Last code shown on the status line. It starts at text_un_bind, so a language refresh before
     * any status shows the unbound hint.
     */
    private int tv_2 = 1;
    private Service service;
    private NotificationView view;
    /**
     * Time of the last finished sync, loaded in the constructor and replaced on text_syncend.
     */
    private long firstTime = 0L;
    private BleSPTool spTool;
    private Notification.Builder builder;
    private NotificationManager manager;

    public NotificationUtils(Service service) {
        this.service = service;
        view = new NotificationView(service);
        spTool = new BleSPTool(service);
        firstTime = spTool.getSyncTime();
    }

    /**
     * create notifycation channel
     */
    public void createNotificationChannel() {
        // Low importance shows the notification without sound. Only reached on Android 8 and
        // later, where this channel type exists.
        NotificationChannel channel = new NotificationChannel(id,name, NotificationManager.IMPORTANCE_LOW);
        getManager().createNotificationChannel(channel);
    }

    private NotificationManager getManager(){
        if (manager == null){
            manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * set channel notification
     *
     * @return Notification.Builder
     */

    public Notification.Builder getChannelNotification(NotificationBean bean) {
        // The content is the shared RemoteViews, so later text changes land in the same object
        // this builder holds.
        return new Notification.Builder(service,id)
                .setContent(view.getView(service,bean))
                .setSmallIcon(R.mipmap.ic_notifi);
    }

    /**
     * set notification
     *
     * @return Notification.Builder
     */

    public Notification.Builder getNotification_25(NotificationBean bean) {
        return new Notification.Builder(service)
                .setContent(view.getView(service,bean))
                .setSmallIcon(R.mipmap.ic_notifi);
    }

    /**
     * set text
     *
     * @param tv 类型
     */
    public void setText(int tv) {
        // Repeating the same code does nothing, so a text_syncend sent twice in a row will not
        // refresh the sync time; text_step is always redrawn, as the step count it shows changes.
        if (this.tv == tv && tv != text_step) {
            return;
        }

        this.tv = tv;
        // The app name is the fallback for codes outside the switch, such as text_step, whose line
        // is filled below.
        String text = service.getString(R.string.app_name);

        switch (tv) {
            case text_un_bind:
                text = service.getString(R.string.hint_un_bind);
                break;
            case text_bluetooth_close:
                text = service.getString(R.string.hint_bluetooth_close);
                break;
            case text_device_searching:
                text = service.getString(R.string.hint_device_searching);
                break;
            case text_connecting:
                text = service.getString(R.string.hint_connecting);
                break;
            case text_syncing:
                text = service.getString(R.string.hint_syncing);
                break;
            case text_connected:
                text = service.getString(R.string.hint_connected);
                break;
            case text_syncend:
                // Stores the current instant and shows the last-sync hint followed by that time
                // from TimeUtil. text_syncNo shows the stored time without updating it.
                firstTime = System.currentTimeMillis();
                spTool.setSyncTime(firstTime);
                text = service.getString(R.string.hint_sync_last) + " " + TimeUtil.longToTimeHHMMSS(firstTime);
                break;
            case text_syncNo:
                text = service.getString(R.string.hint_sync_last) + " " + TimeUtil.longToTimeHHMMSS(firstTime);
                break;
            case text_language:
                // Re-renders both lines with current strings after a language change; returns
                // early so tv keeps the value of the last inner call instead of text_language.
                // A sync end is redrawn with its stored time, not stamped again.
                setText(text_step);
                // The first call leaves this.tv at text_step. tv_2 is never text_step or
                // text_language, so this second call is never skipped as a repeat.
                setText(tv_2 == text_syncend ? text_syncNo : tv_2);
                return;
        }

        if (view != null) {
            if (tv == text_step) {
                // With no stored step record, the first line shows 0.
                Sport stepTest = spTool.getStepTest();
                if (stepTest != null) {
                    String s = service.getString(R.string.step_today_complete) + " " + stepTest.getStepNum();
                    view.setText1(s);
                }else{
                    String s = service.getString(R.string.step_today_complete) + " " + 0;
                    view.setText1(s);
                }

            } else {
                // Remembers the status so that text_language can redraw it.
                tv_2 = tv;
                view.setText2(text);
            }
            getManager().notify(Notificationid,builder.build());
            service.startForeground(Notificationid, builder.build());
        }

    }

    /**
     * send Notification
     */
    public void sendNotification(NotificationBean bean) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before a notification naming it is posted.
            createNotificationChannel();
            builder = getChannelNotification(bean);
            service.startForeground(Notificationid, builder.build());
        } else {
            builder = getNotification_25(bean);
            service.startForeground(Notificationid, builder.build());
        }
        // Fills the step line in the shared view. Unlike setText, nothing is written when there is
        // no record.
        Sport stepTest = spTool.getStepTest();
        if (stepTest != null) {
            String s = service.getString(R.string.step_today_complete) + " " + stepTest.getStepNum();
            view.setText1(s);
        }
    }

    /**
     * stop or close Notification
     *
     */
    public void stopForeground() {
        // Any exception while stopping is ignored, and the notification is still cancelled below.
        try {
            // The int flag overload exists from N on; older versions use the boolean one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                service.stopSelf();
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
            } else {
                service.stopSelf();
                service.stopForeground(true);
            }
        }catch (Exception e){
        }
        getManager().cancel(Notificationid);
    }
}
