/*
 * Turns a phone notification into a run of AppEvent posts for the watch. sendContent checks the
 * stored app-alert switch and builds a package-name lookup from the app list in IbandDB. It picks
 * the device app id for the sender, falling back to the entry whose package name is held in Other.
 * It then advances a message id, posts one header event, and posts one event per 12-byte chunk of
 * the content. The fields appAlert, infoId and cmdList carry this state from sendContent into
 * sendList, so sendList only makes sense after sendContent has set them.
 */
package com.lorretra.manridyblelib.BleTool;

import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.AppEvent;
import com.lorretra.manridyblelib.msql.DataBean.AppModel;
import com.lorretra.manridyblelib.msql.IbandDB;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppNotificationTool {
    /**
     * These are notification package names. sendContent maps the three QQ names and the two Skype
     * names onto a single app entry each.
     */
    public static final String PAGE_NAME_QQ = "com.tencent.mobileqq";
    public static final String PAGE_NAME_QQ_LITE = "com.tencent.qqlite";
    public static final String PAGE_NAME_QQ_I = "com.tencent.mobileqqi";
    public static final String PAGE_NAME_WX = "com.tencent.mm";
    public static final String PAGE_NAME_SKYPE = "com.skype.raider";
    public static final String PAGE_NAME_SKYPE_FOR_CHINA = "com.skype.rover"; //中国的skype
    public static final String PAGE_NAME_TWITTER = "com.twitter.android";
    public static final String PAGE_NAME_INS = "com.instagram.android";
    public static final String PAGE_NAME_LINE = "jp.naver.line.android";
    public static final String PAGE_NAME_WHATSAPP = "com.whatsapp";
    public static final String PAGE_Viber = "com.viber.voip";
    public static final String PAGE_kik_messenger="kik.android";
    public static final String PAGE_snapchat= "com.snapchat.android";
    public static final String PAGE_NAME_FACEBOOK = "com.facebook.katana";
    public static final String PAGE_kokaotalk = "com.kakao.talk";
    public static final String PAGE_linkedin = "com.linkedin.android";


    /**
     * These are device-side app ids, compared with AppModel.getAppts_device_id(). APP_ID_other
     * marks the catch-all entry used when the sender has no entry of its own.
     */
    public static final int APP_ID_Viber = 15;
    public static final int APP_ID_kik_messenger=16;
    public static final int APP_ID_snapchat=13;
    public static final int APP_ID_QQ = 2;
    public static final int APP_ID_SKYPE = 9;
    public static final int APP_ID_TWITTER = 8;
    public static final int APP_ID_FACEBOOK = 6;
    public static final int APP_ID_LINE = 7;
    public static final int APP_ID_WHATSAPP = 5;
    public static final int APP_ID_INS = 10;
    public static final int APP_ID_WX = 4;
    public static final int APP_ID_kokaotalk = 14;
    public static final int APP_ID_linkedin = 12;
    public static final int APP_ID_gmail = 11;
    public static final int APP_ID_other = 20;

    /**
     * cmdList holds the chunks of the latest content. appAlert is -1 when no enabled app matched.
     * infoId is the rolling message id shared by a header and its chunks.
     */
    private List<byte[]> cmdList= new ArrayList<>();
    private int appAlert = -1;
    private int infoId = 1;
    private BleSPTool spTool;
    /**
     * This is the package-name key of the catch-all entry. It starts as "Other" and is replaced
     * whenever the list holds an APP_ID_other entry. The value persists across calls.
     */
    private String Other = "Other";
    /**
     * Each getCmdList call resets the stream and then writes the same chunk bytes into it.
     */
    private ByteArrayOutputStream stream = new ByteArrayOutputStream();

    public AppNotificationTool(BleSPTool spTool) {
        this.spTool = spTool;
    }



    public void sendContent(String name, String content) {
        // Nothing is sent when the app switch from BleSPTool is off or the content is the literal
        // text "null".
        if (spTool.getAPP() && !content.equals("null")){
            //1>获取数据库中用户设置app的列表
            List<AppModel> mAppList = IbandDB.getInstance().getAppList();
            //2> 遍历app，将下标放在HashMap中，包名为key
            Map<String, AppModel> hashMap = new HashMap<>();
            for (AppModel mAppModel : mAppList) {
                //==========特殊处理（里面有3个app）===============
                if (mAppModel.getAppts_device_id() == AppNotificationTool.APP_ID_QQ){
                    hashMap.put(AppNotificationTool.PAGE_NAME_QQ, mAppModel);
                    hashMap.put(AppNotificationTool.PAGE_NAME_QQ_I, mAppModel);
                    hashMap.put(AppNotificationTool.PAGE_NAME_QQ_LITE, mAppModel);
                    continue;
                }
                if (mAppModel.getAppts_device_id()==AppNotificationTool.APP_ID_SKYPE){
                    hashMap.put(AppNotificationTool.PAGE_NAME_SKYPE, mAppModel);
                    hashMap.put(AppNotificationTool.PAGE_NAME_SKYPE_FOR_CHINA, mAppModel);
                    continue;
                }
                //========设置other==========
                if (mAppModel.getAppts_device_id()==AppNotificationTool.APP_ID_other){
                    Other=mAppModel.getAppts_bm();
                }
                //=========一些标准的APP===============
                hashMap.put(mAppModel.getAppts_bm(), mAppModel);

            }

            //获取app的id
            appAlert = -1;
            // The chunks are built before the app match is checked. As a result cmdList is
            // replaced even when nothing ends up being sent.
            cmdList = getCmdList(content);
            // An app that is in the map but switched off yields no alert. It does not fall back to
            // the Other entry.
            if (hashMap.containsKey(name)) {
                AppModel aorNullApp = hashMap.get(name);
                if (aorNullApp.isOnOff()){//连续可以发送
                    appAlert = aorNullApp.getAppts_device_id();
                }
            } else {
                if (hashMap.containsKey(Other)) {
                    AppModel other = hashMap.get(this.Other);
                    if (other.isOnOff()){
                        appAlert = other.getAppts_device_id();
                    }
                }
            }
            if (appAlert!=-1){
                //id自增1
                int id = infoId;
                // The id wraps after 64. Starting from infoId 1, the first send uses 2. Then 63
                // becomes 64, and 64 becomes 1, so ids stay within 1..64.
                if (id > 63) {
                    id = 1;
                } else {
                    id++;
                }
                infoId = id;
                // The header event carries only the id and the app type, with no content. The
                // chunk events that follow reuse both values.
                AppEvent event = new AppEvent();
                event.setId(infoId);
                event.setTy(appAlert);

                EventTool.post(event);
                sendList();
            }
        }
    }

    /**
     * Each chunk is posted as its own event with the header's id and type, in order, so the
     * receiver can join them back up.
     */
    private void sendList(){
        for (int i = 0; i < cmdList.size(); i++) {
            AppEvent event = new AppEvent();
            event.setId(infoId);
            event.setTy(appAlert);
            event.setContext(cmdList.get(i));
            EventTool.post(event);
        }
    }

    // 按每包12字节拆分内容
    private List<byte[]> getCmdList(String content){
        List<byte[]> cmdList = new ArrayList<>();
        byte[] bodyBytes = new byte[0];
        try {
            // UnicodeBigUnmarked is UTF-16 big-endian without a byte-order mark. Common characters
            // take 2 bytes, so a 12-byte chunk holds 6 of them. If the encoding is unsupported,
            // bodyBytes stays empty and the list comes back empty.
            bodyBytes = content.getBytes("UnicodeBigUnmarked");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int maxLen = 12;
        int offset = 0;
        int textLen = bodyBytes.length;
        int i = 0;
        stream.reset();

        // Example: 15 characters give 30 bytes, which are copied from source offsets 0, 12 and 24
        // into chunks of 12, 12 and 6 bytes. The destination offset is always 0, so each chunk is
        // filled from its start.
        while (textLen > 0) {
            byte[] itemBytes = new byte[(textLen > maxLen) ? maxLen : textLen];
            System.arraycopy(bodyBytes, i * maxLen, itemBytes, offset, (textLen > maxLen) ? maxLen : textLen);
            if (textLen > maxLen) {
                textLen = textLen - maxLen;
            } else {
                textLen = 0;
            }
            i = i + 1;
            cmdList.add(itemBytes);
            stream.write(itemBytes, offset, itemBytes.length);
        }
        return cmdList;
    }

}
