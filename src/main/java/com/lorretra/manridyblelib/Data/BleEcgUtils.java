/*
 * Turns streamed ECG packets from the band into saved recordings. upData decodes each packet's
 * 16-bit samples, posts them live on EventBus and buffers them in wavesBean. Every 450 buffered
 * samples it writes one EcgModel chunk under the group's start time. A change in the packet's
 * group nibble, or a call to endData, saves the rest and closes the group. upStatus fills the
 * group's signal, speed, filter and connection fields; upData keeps requesting them while they are
 * unset. upHr copies nonzero heart-rate figures into the open group.
 */
package com.lorretra.manridyblelib.Data;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Adapter.BleItem;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.SwDeviceModel;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BleEcgUtils {

    /**
     * Status tags matched against the first byte of a packet in upStatus.
     */
    private final byte CALL_ECG_STATUS_Signal = 0x01;
    private final byte CALL_ECG_STATUS_Speed = 0x06;
    private final byte CALL_ECG_STATUS_blf = 0x07;
    private final byte CALL_ECG_STATUS_lpf = 0x08;
    private final byte CALL_ECG_STATUS_nmt = 0x09;
    private final byte CALL_ECG_STATUS_Connection = 0x0a;
    private EcgGroupModel ecgGroupModel;
    private BleItem bleItem;
    private UserModel userModel;
    private SwDeviceModel deviceModel;
    private UserSPTool userSPTool;
    /**
     * -1 means no group is open; each packet's nibble is 0 to 15, so the next packet always starts
     * a new group.
     */
    private int id = -1;
    /**
     * Shared across groups; it is cleared after every save so each EcgModel chunk holds only its
     * own samples.
     */
    private WavesBean wavesBean = new WavesBean();
    private Gson gson = new Gson();

    public BleEcgUtils(BleItem bleItem) {
        this.bleItem = bleItem;
        this.userSPTool = new UserSPTool(bleItem.context);
    }



    /**
     * Message 1010 only clears id and saves nothing. The open group is saved when the next packet
     * arrives, because -1 never equals its nibble, which leads to endData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1010) {
                id = -1;
            }
        }
    };
    // 1.5 秒内没有新的心电数据时重置分组 id
    Runnable runnable = () -> handler.sendEmptyMessage(1010);

    /**
     * Loaded once from the logged-in user id and kept for the object's lifetime.
     */
    public UserModel getUserModel() {
        if (userModel == null) {
            userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        }
        return userModel;
    }

    /**
     * Looked up only once the firmware id is known; until then it returns null and tries again on
     * the next call.
     */
    public SwDeviceModel getDeviceModel() {
        if (deviceModel == null && !StringUtil.isEmpty(bleItem.changesData.getBleBase().getFirmware_id())) {
            deviceModel = SmartWearDB.getInstance().getSwDevice(
                    bleItem.changesData.getBleBase().getName(),
                    bleItem.changesData.getBleBase().getFirmware_id(),
                    bleItem.changesData.getBleBase().getEdition_name());
        }
        return deviceModel;
    }

    /**
     * A zero field counts as absent, so the group keeps its earlier value. Calls made while no
     * group is open are ignored.
     */
    public void upHr(HeartModel model) {

        if (ecgGroupModel == null || model == null) {
            return;
        }
        if (model.getHeartRate() != 0) {
            ecgGroupModel.setHeartRate(model.getHeartRate());
        }
        if (model.getHeartRateMax() != 0) {
            ecgGroupModel.setMaxHeartrate(model.getHeartRateMax());
        }
        if (model.getHeartRateMin() != 0) {
            ecgGroupModel.setMinHeartrate(model.getHeartRateMin());
        }
        if (model.getHeartRateAvg() != 0) {
            ecgGroupModel.setAvgHeartrate(model.getHeartRateAvg());
        }
    }

    public void upData(byte[] data) {
        // The 1.5 s timer restarts on every packet, short ones included, so the group stays open
        // while data keeps flowing.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1500);
        if (data.length < 18) {
            return;
        }
        // The high nibble of the first byte is the group id (unsigned, so 0xA3 gives group 10
        // and user 3). A new group first saves what is left of the previous one under its own
        // start time.
        if (id != (data[0] & 0xFF) / 16) {
            id = (data[0] & 0xFF) / 16;
            endData();
            ecgGroupModel = new EcgGroupModel();
        }

        if (ecgGroupModel != null) {
            ecgGroupModel.setUser((data[0] & 0xFF) % 16);
            // Zero speed or signal, or a negative filter value, means the band has not reported it
            // yet. The matching BleCmd query is sent again on each packet until upStatus stores an
            // answer.
            if (ecgGroupModel.getSpeed() == 0) {
                bleItem.LostWriteData(BleCmd.getEcgSpeed());
            }
            if (ecgGroupModel.getSignal() == 0) {
                bleItem.LostWriteData(BleCmd.getEcgSignal());
            }
            if (ecgGroupModel.getBlf() < 0) {
                bleItem.LostWriteData(BleCmd.getEcgBLF());
            }
            if (ecgGroupModel.getLpf() < 0) {
                bleItem.LostWriteData(BleCmd.getEcgLPF());
            }
            if (ecgGroupModel.getNmt() < 0) {
                bleItem.LostWriteData(BleCmd.getEcgNMT());
            }


            List<WavesBean.WaveData> waveDataList = new ArrayList<>();
            // Reads big-endian byte pairs from byte 1 on, for example 0x01,0x2C gives 300. An
            // 18-byte packet yields 8 samples from bytes 1 to 16. The last byte is never read,
            // whatever the length.
            for (int i = 1; i < data.length - 1; i += 2) {
                int j = (data[i] & 0xFF) * 256 + (data[i + 1] & 0xFF);
                WavesBean.WaveData waveData = new WavesBean.WaveData();
                waveData.setX(j);
                waveDataList.add(waveData);
            }
            wavesBean.getSave_waves().addAll(waveDataList);


            // The whole buffer is written as one chunk, so a chunk can pass 450 by up to one
            // packet's samples. The group summary is saved again each time.
            if (wavesBean.getSave_waves().size() >= 450) {
                String json = gson.toJson(wavesBean);
                new EcgModel(getUserModel().getUid(), bleItem.changesData.getBleBase().getAddress(),
                        ecgGroupModel.getStart_time(), json).saveToDate();
                wavesBean.getSave_waves().clear();
                BleBase bleBase = bleItem.changesData.getBleBase();
                ecgGroupModel.saveModel(getUserModel().getUid(), bleBase.getName(), bleBase.getFirmware_id(),
                        bleBase.getAddress(), bleBase.getEdition_name());

            }
            // Only this packet's samples are posted, after any flush.
            EventBus.getDefault().post(waveDataList);
        }

    }

    /**
     * Does nothing when no group is open. Otherwise it writes leftover samples, saves the group
     * with connection status 0, posts it and drops it, so a later upHr has no effect.
     */
    public void endData() {
        if (ecgGroupModel != null) {
            if (wavesBean.getSave_waves().size() > 0) {
                String json = gson.toJson(wavesBean);
                new EcgModel(getUserModel().getUid(), bleItem.changesData.getBleBase().getAddress(),
                        ecgGroupModel.getStart_time(), json).saveToDate();
                wavesBean.getSave_waves().clear();
            }
            BleBase bleBase = bleItem.changesData.getBleBase();
            ecgGroupModel.setStatus_connection(0);
            ecgGroupModel.saveModel(getUserModel().getUid(), bleBase.getName(), bleBase.getFirmware_id(),
                    bleBase.getAddress(), bleBase.getEdition_name());
            EventBus.getDefault().post(ecgGroupModel);
            ecgGroupModel = null;
        }


    }

    /**
     * Signal and speed come as big-endian pairs in bytes 1 and 2, for example 0x00,0x64 gives 100.
     * Filter values keep data[1] as a signed byte.
     */
    public void upStatus(byte[] data) {
        switch (data[0]) {
            case CALL_ECG_STATUS_Signal:
                int s = (data[1] & 0xFF) * 256 + (data[2] & 0xFF);
                ecgGroupModel.setSignal(s);
                EventBus.getDefault().post(ecgGroupModel);
                break;
            case CALL_ECG_STATUS_Speed:
                int sp = (data[1] & 0xFF) * 256 + (data[2] & 0xFF);
                ecgGroupModel.setSpeed(sp);
                EventBus.getDefault().post(ecgGroupModel);
                break;
            case CALL_ECG_STATUS_blf:
                ecgGroupModel.setBlf(data[1]);
                EventBus.getDefault().post(ecgGroupModel);
                break;
            case CALL_ECG_STATUS_lpf:
                ecgGroupModel.setLpf(data[1]);
                EventBus.getDefault().post(ecgGroupModel);
                break;
            case CALL_ECG_STATUS_nmt:
                ecgGroupModel.setNmt(data[1]);
                EventBus.getDefault().post(ecgGroupModel);
                break;
            case CALL_ECG_STATUS_Connection:
                if (ecgGroupModel != null) {
                    // A zero third byte stores -1; otherwise the fourth byte is stored.
                    byte connection = data[2] == 0x00 ? -1 : data[3];
                    ecgGroupModel.setStatus_connection(connection);
                    EventBus.getDefault().post(ecgGroupModel);
                }
                break;
        }

    }
}
