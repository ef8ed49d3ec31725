/*
 * Holds the single RemoteViews used as the notification's custom layout. It is built on the first
 * getView and reused after that, with an icon, a tap area that opens the class named in the bean,
 * and a button that sends the close broadcast. Text colours follow NotificationTool's theme check.
 * Both text lines are kept in fields, so text set before the view exists is applied when it is
 * built.
 */
package com.lorretra.manridyblelib.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.lorretra.manridyblelib.R;

public class NotificationView {
    private Context context;
    private RemoteViews mRemoteViews;
    private String text1 = "";
    private String text2 = "";

    public NotificationView(Context context) {
        this.context = context;
    }

    /**
     * The bean is read only on the first call; later calls return the existing view unchanged.
     */
    public RemoteViews getView(Context context, NotificationBean notificationBean) {
        if (mRemoteViews == null) {
            mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notificationlayout);
            mRemoteViews.setImageViewResource(R.id.image, R.mipmap.ic_notifi);
            mRemoteViews.setOnClickPendingIntent(R.id.lin,getContentIntent(notificationBean.getClassName()) );
            PendingIntent close = PendingIntent.getBroadcast(context, 2, NotificationReceiver.Close(), PendingIntent.FLAG_UPDATE_CURRENT);//点击事件
            mRemoteViews.setOnClickPendingIntent(R.id.button, close);
            try {
               // Called only to trigger NotificationTool's one-time colour probe; the returned
               // value is discarded.
               NotificationTool.getBackgroundColor(context);
               // White text on a dark theme, black otherwise. If the check throws, the layout's
               // own colours stay.
               if (NotificationTool.isDarkNotificationTheme(context)){
                   mRemoteViews.setTextColor(R.id.tv1, Color.WHITE);
                   mRemoteViews.setTextColor(R.id.tv2, Color.WHITE);
               }else {
                   mRemoteViews.setTextColor(R.id.tv1, Color.BLACK);
                   mRemoteViews.setTextColor(R.id.tv2, Color.BLACK);
               }
            }catch (Exception e){
            }

            // Replays text that arrived before the view existed.
            if (!TextUtils.isEmpty(text1)) {
                setText1(text1);
            }

            if (!TextUtils.isEmpty(text2)) {
                setText2(text2);
            }

        }
        return mRemoteViews;
    }

    public void setText1(String text1) {
        if (mRemoteViews != null) {
            mRemoteViews.setTextViewText(R.id.tv1, text1);
            Log.e("NotificationView", "setText1=" + text1);
        }
        // Stored even when there is no view yet, so getView can apply it later.
        this.text1 = text1;
    }

    public void setText2(String text2) {
        if (mRemoteViews != null) {
            mRemoteViews.setTextViewText(R.id.tv2, text2);
            Log.e("NotificationView", "setText2=" + text2);
        }
        this.text2 = text2;
    }

    private PendingIntent getContentIntent(String className) {
        Intent mainIntent = null;
        PendingIntent mainPendingIntent = null;
        try {
            // A null or unknown class name is caught here and leaves the result null.
            mainIntent = new Intent(context, Class.forName(className));
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
        }
        return mainPendingIntent;
    }

}
