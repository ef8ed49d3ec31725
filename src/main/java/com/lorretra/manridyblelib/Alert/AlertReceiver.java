/*
 * Bridges phone events to a connected BLE device through a BleAdapter: the constructor registers
 * this receiver for screen, call-state, SMS, Bluetooth and locale broadcasts, and onReceive routes
 * each action. An incoming SMS is checked against a stored setting and resolved to a contact name
 * or a number. It is then sent as a name packet followed by 12-byte UTF-16 content packets that
 * share one rotating id. Call-state broadcasts attach a PhoneStateListener that sends ring and
 * idle alerts, debounced through the shared callTime. Screen, Bluetooth and locale changes become
 * OtherEvent posts, and onDestroy unregisters the receiver and detaches the listener.
 */
package com.lorretra.manridyblelib.Alert;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ITelephony;
import com.lorretra.manridyblelib.Adapter.BleAdapter;
import com.lorretra.manridyblelib.BleTool.BleSPTool;
import com.lorretra.manridyblelib.BleTool.LogUtil;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.Data.BleCmd;
import com.lorretra.manridyblelib.Data.BleCmdType;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.OtherEvent;
import com.lorretra.manridyblelib.R;
import com.lorretra.manridyblelib.main.ServiceCommand;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * description：报警接收器
 */
public class AlertReceiver extends BroadcastReceiver {
    private String TAG = AlertReceiver.class.getSimpleName();
    /**
     * Every command built for the device goes through this adapter, from both the SMS path and the
     * call listener.
     */
    private BleAdapter adapter;
    /**
     * Kept from the constructor because the listener callback has no context of its own;
     * phoneReceived uses it for strings and contact lookups, and onDestroy unregisters from it.
     */
    private Context context;
    /**
     * Backs the SMS and call alert switches, which the permission handlers below can turn off, and
     * supplies the bound device's firmware id.
     */
    private BleSPTool spTool;

    //来电服务
    private long callTime = 0;

    // 短信服务
    private List<byte[]> smsList = new ArrayList<>();
    /**
     * Holds the joined body of the last SMS handled; each new message overwrites it.
     */
    private String smsContent;
    private int smsId = 1;

    /**
     * Set when registered and cleared in onDestroy, so the receiver is unregistered at most once
     * per registration.
     */
    private boolean isReceiver = false;

    /**
     * Registration happens here, so the instance handles broadcasts as soon as it is built until
     * onDestroy is called.
     */
    public AlertReceiver(BleAdapter adapter, Context context) {
        this.context = context;
        this.adapter = adapter;
        spTool = new BleSPTool(context);
        initReceiver();
    }

    /**
     * 加载广播
     */
    private void initReceiver() {
        isReceiver = true;
        IntentFilter intentFilter = getIntentFilter();
        context.registerReceiver(this, intentFilter);
    }

    public void onDestroy(){
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag keeps a repeated onDestroy from failing.
        if(isReceiver){
            context.unregisterReceiver(this);
            isReceiver = false;
        }
        // Releases the call-state listener that onReceive attaches
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * 需要监听的广播
     *
     * @return 监听过滤器
     */
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);//语言切换
        intentFilter.addAction("Const.ACTION_HEARTBEAT");
        return intentFilter;
    }

    /**
     * 接收短信、来电、屏幕、蓝牙、语言切换广播
     *
     * @param context 接收器上下文
     * @param intent  意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d(TAG, "action=" + action);
        // Any exception from smsReceived is caught here so it does not propagate out of onReceive.
        if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
            try {
                smsReceived(context, intent);
            } catch (Exception e) {

            }
            LogUtil.d(TAG, "onReceive() called with: SMS_RECEIVED = [" + context + "], intent = [" + intent + "]");
        } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This branch only attaches the listener, and attaches it again on each later
            // phone-state broadcast; the call states themselves are handled in onCallStateChanged.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            LogUtil.d(TAG, "onReceive() called with: PHONE_STATE = [" + context + "], intent = [" + intent + "]");
        } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing EXTRA_STATE defaults to STATE_OFF and takes the off branch;
            // STATE_TURNING_ON and STATE_TURNING_OFF post nothing.
            int bleState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            if (bleState == BluetoothAdapter.STATE_OFF) {
                EventTool.post(new OtherEvent(-999));
            } else if (bleState == BluetoothAdapter.STATE_TURNING_ON) {

            } else if (bleState == BluetoothAdapter.STATE_ON) {
                EventTool.post(new OtherEvent(999));
            }
            LogUtil.e(TAG, "onReceive() called with: ACTION_STATE_CHANGED, state = [" + bleState + "]");
        } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {//语言切换
            // Posted directly on the default EventBus, unlike the other branches, which go through
            // EventTool.
            EventBus.getDefault().post(new OtherEvent(1001));
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // Screen-on also notifies the service through ServiceCommand before the event is
            // posted.
            ServiceCommand.ScreenOn(context);
            EventTool.post(new OtherEvent(998));
            LogUtils.e("ACTION_SCREEN_ON");
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            EventTool.post(new OtherEvent(-998));
            LogUtils.e("ACTION_SCREEN_OFF");
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            LogUtils.e("ACTION_USER_PRESENT");
            EventTool.post(new OtherEvent(997));
        }
    }

    /**
     * 接收短信推送
     *
     * @param context 上下文
     * @param intent  意图
     */
    private void smsReceived(Context context, Intent intent) {
        android.util.Log.e("sms", "smsReceived");
        try {
            // With the SMS switch off nothing is sent and smsId does not advance.
            if (!checkOpenSmsAlert(context)) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                StringBuilder number = new StringBuilder();
                StringBuilder msg = new StringBuilder();
                // Keeps smsId in 1..63: it advances after each message and wraps back to 1 after
                // 63, so each message carries one id in its name and content packets.
                smsId = smsId > 63 ? (smsId = 1) : smsId;
                // pdus holds one raw PDU per message part, so a long SMS arrives as several parts
                // in a single broadcast.
                Object[] messages = (Object[]) bundle.get("pdus"); //sms为固定格式
                SmsMessage[] sms = new SmsMessage[messages.length];
                for (int n = 0; n < messages.length; n++) {
                    sms[n] = SmsMessage.createFromPdu((byte[]) messages[n]);
                }
                // Bodies are joined in PDU order; an address equal to the text gathered so far is
                // not appended again, so parts from one sender leave number as that single
                // address.
                for (SmsMessage curMsg : sms) {
                    msg.append(curMsg.getMessageBody());
                    if (!curMsg.getOriginatingAddress().equals(number.toString()))
                    /*号码是相同的再次出现，应该是分割的短信，将其连接起来*/
                        number.append(curMsg.getOriginatingAddress());// 获取手机号
                }

                // With no sender address, the device gets the unknown-number hint under flag 1.
                if (number.toString().isEmpty()) {
                    adapter.sendType(BleCmd.setSmsAlertName(smsId, 1, context.getString(R.string.hint_phone_num_unknow)));
                } else {
                    String name = getContactName(context, number.toString());
                    if (TextUtils.isEmpty(name)) {
                        // Without a matching contact the number is sent with flag 0 and any '+'
                        // removed, so '+15550102' goes out as '15550102'.
                        String phone = number.toString().replace("+", "");
                        android.util.Log.e("sms", "number：" + phone);
                        adapter.sendType(BleCmd.setSmsAlertName(smsId, 0, phone));
                    } else {
                        android.util.Log.e("sms", "name：" + name);
                        adapter.sendType(BleCmd.setSmsAlertName(smsId, 1, name));
                        System.out.println("发送者名称：" + name);
                    }
                }

                //版本0003只取前8包
                int maxPackageCount = -1;
                // Firmware "0003" gets at most 8 packets, which is 96 bytes or 48 UTF-16 units of
                // text; -1 means no limit.
                if (!spTool.getBindingDevice().getFirmware_id().equals("0003")) {
                    maxPackageCount = -1;
                } else {
                    maxPackageCount = 8;
                }

                smsContent = msg.toString();
                // An empty body yields no content packets, so only the name packet is sent.
                smsList = getCmdList(smsContent, maxPackageCount);
                // 发送短信内容
                for (byte[] item : smsList) {
                    // Each content packet carries the same smsId as the name packet sent above.
                    adapter.sendType(BleCmd.setSmsAlertContext(smsId, item));
                }
                // Advancing only after every packet is queued keeps the name and content packets
                // on one id; the wrap back to 1 happens at the start of the next message.
                smsId++;
                android.util.Log.e("sms", "发送者号码：" + number.toString() + "  短信内容：" + msg.toString() + "发送包数;" + smsList.size());
                System.out.println("发送者号码：" + number.toString() + "  短信内容：" + msg.toString() + "发送包数;" + smsList.size());
            }
        } catch (SecurityException e) {
            // Only a missing permission turns the SMS alert off
            e.printStackTrace();
            spTool.setAlertSMS(false);
            android.util.Log.e("sms", "短信提醒: 没有获得通讯录权限异常");
            LogUtil.e(TAG, "短信提醒: 没有获得通讯录权限异常");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 电话接听监听，动态注册
     */
    PhoneStateListener listener = new PhoneStateListener() {
        // IDLE and RINGING share callTime as a 500 ms debounce, so a state repeated within that
        // window is ignored.
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogUtil.i("PhoneReceiver", "incomingNumber=" + incomingNumber);
            super.onCallStateChanged(state, incomingNumber);
            // With the call alert switch off, every state is ignored and callTime is left
            // unchanged.
            if (!checkOpenPhoneAlert()) return;
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:       //空闲
                    // Example: RINGING at t=1000 ms sets callTime to 1000; an IDLE at t=1300 sends
                    // nothing because 1500 is not below 1300, while an IDLE at t=1600 sends
                    // Alert_CallPhone and sets callTime to 1600.
                    if (callTime + 500 < System.currentTimeMillis()) {
                        adapter.sendType(BleCmdType.Alert_CallPhone);
                        callTime = System.currentTimeMillis();
                    }
                    LogUtil.i("PhoneReceiver", "CALL_STATE_IDLE");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:     //来电
                    LogUtil.i("PhoneReceiver", "CALL_STATE_RINGING");
                    if (callTime + 500 < System.currentTimeMillis()) {//防止onCallStateChanged一个状态接收2次
                        callTime = System.currentTimeMillis();
                        phoneReceived(incomingNumber);
                        LogUtil.i("PhoneReceiver", "CALL_STATE_RINGING__A");
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:    //接听
                    // OFFHOOK sends the same command as IDLE, without the debounce and without
                    // updating callTime.
                    adapter.sendType(BleCmdType.Alert_CallPhone);
                    LogUtil.i("PhoneReceiver", "CALL_STATE_OFFHOOK");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 来电提醒控制
     */
    private void phoneReceived(String phoneNumber) {
        // A null or empty number gets the unknown-number hint with flag 1.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            adapter.sendType(BleCmd.setPhoneAlert(1, context.getString(R.string.hint_phone_num_unknow)));
        } else {
            try {
                String name = getContactName(context, phoneNumber);
                if (name == null) {
                    // A number without a contact goes out with flag 2 after getFilterNum strips
                    // everything but digits.
                    adapter.sendType(BleCmd.setPhoneAlert(2, getFilterNum(phoneNumber)));
                } else {
                    adapter.sendType(BleCmd.setPhoneAlert(1, name));
                }
                LogUtil.i("PhoneReceiver", "CALL IN RINGING :" + phoneNumber + "NAME : " + name);
            } catch (SecurityException e) {
                e.printStackTrace();
                // Only a missing contacts permission turns the call alert setting off.
                spTool.setAlertPhone(false);
                LogUtil.e(TAG, "来电提醒: 没有获得通讯录权限异常");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过电话获取名称
     *
     * @param context 上下文
     * @param inputNumber 传入号码
     * @return 联系人名称，未找到返回null
     */
    public String getContactName(Context context, String inputNumber) {
        String[] projection = new String[]
                {
                        ContactsContract.PhoneLookup.DISPLAY_NAME,//客户名字
                };
        // Only the display name column is requested, and when several contacts match, the first
        // row's name is returned.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, inputNumber);
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int phoneNameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            String contactName = cursor.getString(phoneNameIndex);
            // The cursor is closed on both branches before returning, and a null cursor from the
            // resolver counts as no match.
            cursor.close();
            return contactName;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Encodes text as UTF-16 big-endian without a byte-order mark, two bytes per BMP character,
     * and cuts it into 12-byte packets in order. Example: 13 characters give 26 bytes and packets
     * of 12, 12 and 2 bytes. With maxPackageCount 8, text longer than 48 characters is cut after
     * the eighth packet. Empty text returns an empty list.
     */
    private List<byte[]> getCmdList(String text, int maxPackageCount) throws UnsupportedEncodingException {
        List<byte[]> commandList = new ArrayList<byte[]>();
        int maxLen = 12;
        byte[] bytes = text.getBytes("UnicodeBigUnmarked");
        int textLen = bytes.length;
        int cmdIndex = 0;
        while (textLen > 0) {
            byte[] itemBytes;
            if (textLen <= maxLen) {
                itemBytes = new byte[textLen];
                System.arraycopy(bytes, cmdIndex * maxLen, itemBytes, 0, textLen);
            } else {
                itemBytes = new byte[maxLen];
                System.arraycopy(bytes, cmdIndex * maxLen, itemBytes, 0, maxLen);
            }
            // textLen counts the bytes not yet packed, and cmdIndex times 12 is where they start;
            // once the list holds maxPackageCount packets, the packet just built is dropped and
            // the list is returned.
            if (commandList.size() < maxPackageCount || maxPackageCount == -1) {
                commandList.add(itemBytes);
                cmdIndex++;
                textLen = textLen - maxLen;
            } else {
                //超过包数上限之后直接返回
                return commandList;
            }
        }
        return commandList;
    }

    /**
     * 检查是否开启短信提醒
     *
     * @param context 上下文
     * @return 是否开启
     */
    private boolean checkOpenSmsAlert(Context context) {
        return spTool.getAlertSMS();
    }

    private boolean checkOpenPhoneAlert() {
        return spTool.getAlertPhone();
    }

    private String getFilterNum(String inputNumber) {
        // Removes every non-digit, so '+1 (555) 010-2' becomes '15550102'.
        String filter = "[^0-9]";
        Pattern p = Pattern.compile(filter);
        Matcher m = p.matcher(inputNumber);
        return m.replaceAll("").trim();
    }


    /**
     * 挂断
     */
    public boolean end(Context context) {
        // Obtains ITelephony by calling TelephonyManager's declared getITelephony method through
        // reflection and returns the result of endCall; any of the caught reflection or remote
        // failures is logged and yields false.
        boolean isInvoke = false;
        try {
            Method method = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // setAccessible lets invoke call getITelephony even when that method is not public.
            method.setAccessible(true);
            com.android.internal.telephony.ITelephony telephony = (ITelephony) method.invoke(tm, (Object[]) null);
            isInvoke = telephony.endCall();
            LogUtil.d(TAG, "end() called with: context = [" + isInvoke + "]");
            return isInvoke;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtil.d(TAG, "end() called with: context = NoSuchMethodException");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtil.d(TAG, "end() called with: context = IllegalAccessException");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtil.d(TAG, "end() called with: context = InvocationTargetException");
        } catch (RemoteException e) {
            LogUtil.d(TAG, "end() called with: context = RemoteException");
            e.printStackTrace();
        }
        return isInvoke;
    }


    /**
     * 接听来电
     */
    public void answerRingingCall(Context context) {
        // Uses the same reflective path as end, but failures are only printed and no result is
        // returned.
        try {
            LogUtil.d(TAG, "answerRingingCall() called ");
            Method method = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            method.setAccessible(true);
            com.android.internal.telephony.ITelephony telephony = (ITelephony) method.invoke(tm, (Object[]) null);
            telephony.answerRingingCall();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


}
