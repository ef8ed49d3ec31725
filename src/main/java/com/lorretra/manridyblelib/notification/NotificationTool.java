/*
 * Works out the colours of the device's default notification so that custom notification text
 * stays readable against it. Each probe builds a throwaway default notification with
 * NotificationCompat, turns its content view into real views, and reads TextView colours from
 * them. getNotificationColor and isDarkNotificationTheme probe on every call. The title, content
 * and background colours are filled once into static fields, guarded by the checkDeviceColors
 * flag, and then served from them. Colours are compared by straight-line RGB distance against a
 * fixed threshold.
 */
package com.lorretra.manridyblelib.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.LinkedList;

public class NotificationTool {

    /**
     * Stays 0 (transparent) unless the probed title colour is close to black, in which case it
     * becomes white.
     */
    private static int backgroundColor;
    private static int titleColor = Color.WHITE;
    private static int contentColor = Color.WHITE;

    /**
     * Dark means the default title colour is not near black. Example: a grey title of 0xFF757575
     * is about 203 from black, over the 180 threshold, so this returns true.
     */
    public static boolean isDarkNotificationTheme(Context context) {
        return !isSimilarColor(Color.BLACK,getNotificationColor(context.getApplicationContext()));
    }

    /**
     * The notification's default view: from Android 7 on, build() leaves contentView null and the
     * platform builder makes it.
     */
    private static RemoteViews contentView(Context context, Notification notification) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Notification.Builder.recoverBuilder(context, notification).createContentView() : notification.contentView;
    }

    public static int getNotificationColor(Context context){
        int layoutId = contentView(context, new NotificationCompat.Builder(context).build()).getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId,null,false);
        // Uses the platform title view when the layout has one, and otherwise falls back to
        // scanning every TextView.
        if (viewGroup.findViewById(android.R.id.title) != null){
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }else {
            return findColor(viewGroup);
        }
    }

    /**
     * Breadth-first walk that queues nested ViewGroups at the back and takes them from the front.
     * Returns the colour of the last non-white TextView in that order, or 0 if there are none.
     */
    private static int findColor(ViewGroup viewGroup) {
        int color = 0;
        LinkedList<ViewGroup> list = new LinkedList<>();
        list.add(viewGroup);
        while (list.size() > 0) {
            ViewGroup first = list.getFirst();
            for (int i = 0;i < first.getChildCount();i++){
                if (first.getChildAt(i) instanceof ViewGroup){
                    list.add((ViewGroup) first.getChildAt(i));
                }else if (first.getChildAt(i) instanceof TextView) {
                    if (((TextView) first.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        color = ((TextView) first.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            list.remove(first);
        }
        return color;
    }

    /**
     * 获取通知栏背景颜色
     * @param context context
     * @return colorValue
     */
    public static int getBackgroundColor(Context context) {
        checkDeviceColors(context);
        return backgroundColor;
    }

    /**
     * 获取通知栏标题文字颜色
     * @param context context
     * @return titleColor
     */
    public static int getTitleColor(Context context) {
        checkDeviceColors(context);
        return titleColor;
    }


    /**
     * 获取通知栏内容文字颜色
     * @param context context
     * @return contentColor
     */
    public static int getContentColor(Context context) {
        checkDeviceColors(context);
        return contentColor;
    }

    /**
     * Marker texts put into the probe notification so that its title and content views can be
     * found by their text.
     */
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    /**
     * Largest RGB distance at which two colours count as similar; black to white is about 442.
     */
    private static final float COLOR_THRESHOLD = 180.0f;
    /**
     * Set before the probe is built, so probing runs at most once while the class is loaded, even
     * if a later step throws.
     */
    private static boolean checkDeviceColors;
    private NotificationTool(){}

    private static void checkDeviceColors(Context context) {
        // A null context skips the probe and keeps the defaults: white title and content,
        // background 0.
        if (!checkDeviceColors && context != null) {
            checkDeviceColors = true;
            RemoteViews remoteViews = contentView(context, new NotificationCompat.Builder(context)
                    .setContentTitle(TITLE)
                    .setContentText(CONTENT)
                    .build());
            View view = remoteViews.apply(context, new LinearLayout(context));
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                TextView title = findTextViewByText(viewGroup, TITLE);
                if (title != null) {
                    titleColor = title.getCurrentTextColor();
                    // A near-black title is taken to mean a light shade, which is reported as a
                    // white background.
                    backgroundColor = isSimilarColor(Color.BLACK, titleColor) ? Color.WHITE : 0;
                }
                TextView content = findTextViewByText(viewGroup, CONTENT);
                if (content != null) {
                    contentColor = content.getCurrentTextColor();
                }
            }
        }
    }

    /**
     * Depth-first search returning the first TextView, in child order, whose text equals the given
     * string. TextUtils.equals compares characters, so styled text with the same letters also
     * matches.
     */
    private static TextView findTextViewByText(ViewGroup viewGroup, String text) {

        if (viewGroup == null) {
            return null;
        }

        final int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);

            // recursively dig into it
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (TextUtils.equals(textView.getText(), text)) {
                    return textView;
                }
            } else if (child instanceof ViewGroup) {
                TextView textView = findTextViewByText((ViewGroup) child, text);
                if (textView != null) {
                    return textView;
                }
            }
        }

        return null;
    }

    private static boolean isSimilarColor(int baseColor, int color) {
        // Forcing full alpha makes transparency irrelevant. Example: 0xFF333333 against black
        // gives sqrt(3 × 51²) ≈ 88, under 180, so the two count as similar.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor);
        int baseGreen = Color.green(simpleBaseColor);
        int baseBlue = Color.blue(simpleBaseColor);
        int red = Color.red(simpleColor);
        int green = Color.green(simpleColor);
        int blue = Color.blue(simpleColor);

        double distance = Math.sqrt(Math.pow(baseRed - red, 2) +
                Math.pow(baseGreen - green, 2) +
                Math.pow(baseBlue - blue, 2));

        return distance < COLOR_THRESHOLD;
    }
}
