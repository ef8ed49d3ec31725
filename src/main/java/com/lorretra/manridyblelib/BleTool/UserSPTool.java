/*
 * Keeps app settings and the logged-in user in one private SharedPreferences file, with one key
 * per value. Most setters commit synchronously and return whether the write succeeded, while the
 * two first-run flags use apply and return nothing. User objects are written as JSON with Gson and
 * parsed back on read, so each getter must read the type that was stored. Saving or removing the
 * login user also notifies ServiceCommand, but only after the commit succeeds.
 */
package com.lorretra.manridyblelib.BleTool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Bean.LanguageEnum;
import com.lorretra.manridyblelib.Bean.UserBean;
import com.lorretra.manridyblelib.main.ServiceCommand;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;

public class UserSPTool {
    /**
     * Name of the preferences file; every instance opens this same file, so all instances share
     * the same values.
     */
    private static final String SETTING_INFOS = "LorretraSharedPreferences";
    private Gson gson = new Gson();
    public static final String SP_HRV = "SP_HRV";
    public static final String SP_CODE = "SP_CODE";
    public static final String SP_SERVER = "SP_SERVER";
    public static final String SP_User_Language = "SP_User_Language";
    public static final String SP_Login_UserBean = "SP_Login_UserBean";
    public static final String SP_Login_Name = "SP_Login_Name";
    public static final String SP_User_Photo = "SP_User_Photo";
    public static final String SP_APP_FIRST = "SP_APP_FIRST";
    public static final String SP_USER_INFO_FIRST = "SP_USER_INFO_FIRST";

    private SharedPreferences settings;
    private Context context;
    public UserSPTool(Context context) {
        this.context = context;
        settings= context.getSharedPreferences(SETTING_INFOS, Context.MODE_PRIVATE);
    }

    public boolean setHrv(int hrv){
        return settings.edit().putInt(SP_HRV,hrv).commit();
    }
    public int getHrv(){
        // Returns 60 when no value has been saved yet.
        return settings.getInt(SP_HRV,60);
    }
    public boolean setCode(String code){
        return settings.edit().putString(SP_CODE,code).commit();
    }
    public String getCode(){
        return settings.getString(SP_CODE,"");
    }
    public boolean setServer(String server){
        return settings.edit().putString(SP_SERVER,server).commit();
    }

    public String getServer(){
        return settings.getString(SP_SERVER,"http://api.server.example/");
    }
    public boolean setLanguage(LanguageEnum pLanguage){
        // Stores the constant's name so that getLanguage can rebuild it with valueOf.
        return settings.edit().putString(SP_User_Language, pLanguage.name()).commit();
    }
    public LanguageEnum getLanguage(){
        // Falls back to Default when nothing is stored; valueOf throws IllegalArgumentException if
        // the stored text matches no constant.
        return LanguageEnum.valueOf(settings.getString(SP_User_Language, LanguageEnum.Default.name()));
    }

    public boolean setLoginUser(UserModel user){
        // commit is synchronous, so status is known before logIn runs; a failed write leaves the
        // service untouched.
        boolean status = settings.edit().putString(SP_Login_UserBean, gson.toJson(user)).commit();
        if(status)ServiceCommand.logIn(context);
        return status;
    }
    public boolean removeLoginUser(){
        boolean status = settings.edit().remove(SP_Login_UserBean).commit();
        // As with login, logOut runs only when the key was actually removed on disk.
        if(status)ServiceCommand.logOut(context);
        return status;
    }
    public UserModel getLoginUser(){
        String user=settings.getString(SP_Login_UserBean, "");
        return gson.fromJson(user,UserModel.class);
    }
    public boolean setLoginName(UserBean userName){
        return settings.edit().putString(SP_Login_Name, gson.toJson(userName)).commit();
    }
    public UserBean getLoginName(){
        String userName=settings.getString(SP_Login_Name, "");
        return gson.fromJson(userName,UserBean.class);
    }
    public boolean setUserPhoto(String path){
        return settings.edit().putString(SP_User_Photo, path).commit();
    }
    public String getUserPhoto(){
        return settings.getString(SP_User_Photo, "");
    }
    public void setAppFirst(){
        // apply updates the in-memory map at once and writes in the background, so a read straight
        // after already sees false.
        settings.edit().putBoolean(SP_APP_FIRST,false).apply();
    }
    public boolean getAppFirst(){
        // Returns true until setAppFirst has run once.
        return settings.getBoolean(SP_APP_FIRST,true);
    }
    public void setUserInfoFirst(){
        settings.edit().putBoolean(SP_USER_INFO_FIRST,false).apply();
    }
    public boolean getUserInfoFirst(){
        return settings.getBoolean(SP_USER_INFO_FIRST,true);
    }
}
