/*
 * Posts and removes status-bar notifications that open MainActivity when tapped. UpNotification
 * builds the notification for the running API level, creating a high-importance channel on Android
 * 8 and later. It also attaches a delete intent that broadcasts the notification id under
 * NotificationToolReceiver's close action, so a registered receiver learns which id the user
 * swiped away. CancelNotification removes a notification by that same id.
 */
package com.lorretra.healthmeter.tool.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.main.MainActivity;

/**
 * Describe：通知提示tool
 */

public class NotificationTool {
    /**
     * 是否有通知权限
     */
    public static boolean isNotification(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /**
     * 显示Notification
     */
    @SuppressLint("WrongConstant")
    public static void UpNotification(Context context, int id, String title, String text) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every notification from this method shares request code 0, and FLAG_ONE_SHOT lets this
        // pending intent be sent only once.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder builder;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //for api26+
            String channelActivity = "0"; //chanel自定义创建
            // Creating a channel whose id already exists does not change its importance, so
            // channel "0" keeps the importance it was first created with.
            NotificationChannel mChannel = new NotificationChannel(
                    channelActivity,
                    "Bluetooth State",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(context, channelActivity); //创建builder
        } else {
            //for below api 26
            builder = new Notification.Builder(context);
            // This maximum priority is overwritten by PRIORITY_HIGH in the builder chain below, so
            // the later value is the one that takes effect.
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroupSummary(false).setGroup("group");
        }
        //可以通过删除Intent设置关闭对应的id
        Intent intentClose = new Intent(NotificationToolReceiver.ACTION_Close);
        intentClose.putExtra(NotificationToolReceiver.DATA_Close_ID, id);
        // The notification id is used as the request code, so each id gets its own pending intent.
        // With flags 0, a shared request code would return the existing intent and keep its old id
        // extra.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, id, intentClose, 0);
        builder.setDeleteIntent(deleteIntent);

        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pIntent)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(sound);
        // Posting again with an id already shown replaces that notification instead of adding a
        // second one.
        notificationManager.notify(id, builder.build());
    }

    /**
     * 移除Notification
     */
    public static void CancelNotification(Context context, int NotificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NotificationId);
    }


}
