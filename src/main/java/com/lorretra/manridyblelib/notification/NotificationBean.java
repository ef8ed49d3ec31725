/*
 * Carries the fully qualified name of the class that a notification tap should open, and parcels
 * it as one string so it can be passed through a Parcel.
 */
package com.lorretra.manridyblelib.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationBean implements Parcelable {

    private String className;

    public NotificationBean(String className) {
        this.className = className;
    }

    /**
     * Reads the single string in the same order writeToParcel writes it, so a null name comes back
     * as null.
     */
    protected NotificationBean(Parcel in) {
        className = in.readString();
    }

    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel in) {
            return new NotificationBean(in);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
    }
}
