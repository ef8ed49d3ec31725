package com.lorretra.manridyblelib.BleTool;

import android.content.Context;

import com.lorretra.manridyblelib.network.Bean.ResponseBean.ApptsData;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.TimeZone_Bean;

/**
 * Server lists kept in the same preferences file as Ble2SPTool, as Gson JSON.
 */
public class ManSPTool extends Ble2SPTool {
    public static final String SP_AppPush = "SP_AppPush";
    public static final String SP_TimeZone = "SP_TimeZone";
    public static final String SP_TimeZone_Id = "SP_TimeZone_Id";

    public ManSPTool(Context context) {
        super(context);
    }

    /**
     * App push list from getApptsData; an empty list when none has been stored.
     */
    public ApptsData getAppPush() {
        // A missing entry is "", which Gson parses to null, hence the fallback.
        ApptsData inData = gson.fromJson(settings.getString(SP_AppPush, ""), ApptsData.class);
        if (inData == null) {
            inData = new ApptsData();
        }
        return inData;
    }

    public boolean setAppPush(ApptsData apptsData) {
        // commit() writes synchronously and returns whether the write succeeded.
        return settings.edit().putString(SP_AppPush, gson.toJson(apptsData)).commit();
    }

    /**
     * Stored time zone list, or null when none is stored.
     */
    public TimeZone_Bean getTimeZone() {
        // There is no fallback here, so callers must handle null.
        return gson.fromJson(settings.getString(SP_TimeZone, ""), TimeZone_Bean.class);
    }

    /**
     * Id of the chosen entry of that list, or "" when none is chosen.
     */
    public String getTimeZoneId() {
        return settings.getString(SP_TimeZone_Id, "");
    }
}
