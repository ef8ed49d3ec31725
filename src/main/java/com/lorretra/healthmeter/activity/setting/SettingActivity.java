/*
 * Shows the signed-in user's name and avatar and the state of the bound wearable, and routes taps
 * to the profile, device binding, password change, about and logout screens. Device state reaches
 * the screen in two ways: onResume reads the last device event and model kept by the application,
 * and onEvent receives device events from the event bus while the activity is registered. Both
 * paths go through upView, which picks the bound or unbound layout and fills in connection and
 * battery rows. Logout with a saved device is done in two steps: the dialog sends an unbind
 * command, and the later unbind event performs the actual logout.
 */
package com.lorretra.healthmeter.activity.setting;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.activity.user.ChangePassWordActivity;
import com.lorretra.healthmeter.activity.user.UserInfoActivity;
import com.lorretra.healthmeter.application.MyApplication;
import com.lorretra.healthmeter.tool.GpsTool;
import com.lorretra.healthmeter.tool.photo.GlideTool;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.BleTool.BleTool;
import com.lorretra.manridyblelib.Data.BleCmd;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.bean.OtherEvent;
import com.lorretra.manridyblelib.main.ServiceCommand;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.SwDeviceModel;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;

import me.weyye.hipermission.PermissionCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {


    private TextView ed_user_name;
    private ImageView iv_user_icon;
    private TextView tv_device_name,
            tv_device_bind_state,
            tv_device_connect_state,
            tv_device_battery;
    /**
     * Row that holds tv_device_battery; it is shown only for an authenticated connection that
     * reports a battery level above zero.
     */
    private LinearLayout lin_device_battery;
    /**
     * Shown while a device is saved in the application, and always opposite to rl_un_bind, which
     * is shown when none is saved.
     */
    private LinearLayout rel_binding;
    private RelativeLayout rl_device;
    private RelativeLayout rl_un_bind;

    /**
     * Set when logout was confirmed while a device was still bound; onEvent reads it when the
     * unbind state arrives and then clears it, so one confirmation causes at most one logout.
     */
    private boolean isLogout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The subscription is sticky, so the latest stored event can be delivered during register,
        // before initView has looked up the views; upView's null check on tv_device_connect_state
        // covers that case.
        EventTool.register(this);
        SetTitleBar(getString(R.string.setting), true);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTool.unregister(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        iv_user_icon = ($(R.id.iv_user_icon));
        ed_user_name = ($(R.id.ed_user_name));
        tv_device_name = $(R.id.tv_device_name);
        tv_device_bind_state = $(R.id.tv_device_bind_state);
        tv_device_connect_state = $(R.id.tv_device_connect_state);
        tv_device_battery = $(R.id.tv_device_battery);
        lin_device_battery = $(R.id.lin_device_battery);
        rel_binding = $(R.id.rel_binding);
        rl_un_bind = $(R.id.rl_un_bind);
        $onClick(R.id.lin_user_icon);
        rl_device = $onClick(R.id.rl_device);
        $onClick(R.id.si_change_pw);
        $onClick(R.id.si_about);
        $onClick(R.id.si_logout);
    }


    @Override
    protected void onResume() {
        super.onResume();
        upUser();
        // Passing true lets this refresh ask the device for its battery level when it is
        // authenticated; event-driven refreshes pass false, so an incoming event never sends
        // another request by itself.
        upView(getMyApplication().getDeviceEvent(), getMyApplication().getDeviceModel(), true);
    }

    /**
     * 更新个人信息
     */
    private void upUser() {
        // Looks up the stored profile for the saved login; if none exists the session is treated
        // as invalid and the application logs out.
        UserModel userModel = IbandDB.getInstance().getUser(getSP().getLoginUser());
        if (userModel != null) {
            ed_user_name.setText(userModel.getRealname());
            GlideTool.round(this, userModel.getPhoto(), iv_user_icon);
        } else {
            getMyApplication().LogOut();
        }
    }

    /**
     * Refreshes only the battery and connection rows from an event, using the same display rules
     * as upView but without touching the bound/unbound layouts or sending commands; a null event
     * just hides the battery row.
     */
    public void upBattery(ChangesDeviceEvent deviceEvent) {
        if (lin_device_battery != null) {
            if (deviceEvent == null) {
                lin_device_battery.setVisibility(View.GONE);
            } else {
                if (deviceEvent.getBleStatus().isAuthenticated()) {
                    // Example: battery 80 with battery state 0 shows "80%"; battery 80 with state
                    // 1 keeps the row but hides the percentage text; battery 0 hides the whole
                    // row.
                    if (deviceEvent.getBleStatus().getBattery() > 0) {
                        lin_device_battery.setVisibility(View.VISIBLE);
                        if (deviceEvent.getBleStatus().getBatteryState() == 1) {
                            tv_device_battery.setVisibility(View.GONE);
                        } else {
                            tv_device_battery.setText(deviceEvent.getBleStatus().getBattery() + "%");
                            tv_device_battery.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lin_device_battery.setVisibility(View.GONE);
                    }
                    tv_device_connect_state.setText(R.string.deviceConnected);
                } else {
                    lin_device_battery.setVisibility(View.GONE);
                    tv_device_connect_state.setText(R.string.notConnect);
                }
            }
        }
    }

    public void upView(ChangesDeviceEvent deviceEvent, SwDeviceModel deviceModel, boolean isGetBattery) {
        // Returns early until initView has run, for example when a sticky event is delivered
        // during registration in onCreate.
        if (tv_device_connect_state == null) return;
        // The saved BleBase, not the incoming event, decides whether the bound layout is shown, so
        // an event for a device that is no longer saved still leaves the unbound layout visible.
        BleBase bleBase = getMyApplication().getSaveBleBase();
        if (bleBase != null) {
            rel_binding.setVisibility(View.VISIBLE);
            rl_un_bind.setVisibility(View.GONE);
            tv_device_name.setText(bleBase.getName());
            // A bound device with no event yet is shown as not connected, with the battery row
            // hidden.
            if (deviceEvent == null) {
                lin_device_battery.setVisibility(View.GONE);
                tv_device_connect_state.setText(R.string.notConnect);
            } else {
                if (deviceEvent.getBleStatus().isAuthenticated()) {
                    if (isGetBattery) {
                        // Sends the battery request before the current values are drawn, so the
                        // percentage on screen is the last known value until a newer event
                        // arrives.
                        ServiceCommand.send(getApplicationContext(), bleBase, BleCmd.getBattery());
                    }
                    if (deviceEvent.getBleStatus().getBattery() > 0) {
                        lin_device_battery.setVisibility(View.VISIBLE);
                        if (deviceEvent.getBleStatus().getBatteryState() == 1) {
                            tv_device_battery.setVisibility(View.GONE);
                        } else {
                            tv_device_battery.setText(deviceEvent.getBleStatus().getBattery() + "%");
                            tv_device_battery.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lin_device_battery.setVisibility(View.GONE);
                    }
                    tv_device_connect_state.setText(R.string.deviceConnected);
                } else {
                    lin_device_battery.setVisibility(View.GONE);
                    tv_device_connect_state.setText(R.string.notConnect);
                }
            }
        } else {
            rel_binding.setVisibility(View.GONE);
            rl_un_bind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_user_icon:
                GoToActivity(UserInfoActivity.class, false);
                break;
            case R.id.rl_device:
                // Binding requires the location permission. Only onFinish acts; closing or denying
                // the prompt leaves the user on this screen.
                PermissonLOCATION(new PermissionCallback() {
                    @Override
                    public void onFinish() {
                        // Continues only when the GPS check returns true. If Bluetooth is off,
                        // posts an OtherEvent carrying -999 instead of opening the binding screen.
                        if (GpsTool.openGPSSettings(SettingActivity.this)) {
                            if (isBleOpen()) {
                                GoToActivity(BindingActivity.class, false);
                            } else {
                                EventTool.post(new OtherEvent(-999));
                            }
                        }
                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onDeny(String s, int i) {

                    }

                    @Override
                    public void onGuarantee(String s, int i) {

                    }
                });
                break;
            case R.id.si_change_pw:
                GoToActivity(ChangePassWordActivity.class, false);
                break;
            case R.id.si_about:
                GoToActivity(AboutActivity.class, false);
                break;
            case R.id.si_logout:
                showLogOutDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventBean event) {
        // Events of other types are ignored. A device event without a BleBase skips the view
        // refresh but is still checked for the unbind state.
        if (event == null) return;
        if (event instanceof ChangesDeviceEvent) {
            ChangesDeviceEvent deviceEvent = (ChangesDeviceEvent) event;
            if (deviceEvent.getBleBase() != null) {
                SwDeviceModel deviceModel = SmartWearDB.getInstance().getSwDevice(deviceEvent.getBleBase().getName(), deviceEvent.getBleBase().getFirmware_id(), deviceEvent.getBleBase().getEdition_name());
                upView(deviceEvent, deviceModel, false);
            }

            // -2: device disconnected after unbinding
            if (deviceEvent.getBleStatus().getState() == BleStatus.state_Unbind) {
                // The unbind state alone does not log out; only an unbind that follows a confirmed
                // logout does.
                if (isLogout) {
                    getMyApplication().LogOut();
                    isLogout = false;
                }
            }
        }
    }

    /**
     * Created on the first isBleOpen call and reused after that.
     */
    private BleTool mBleTool;

    public boolean isBleOpen() {
        if (mBleTool == null) {
            mBleTool = new BleTool(this);
            return mBleTool.isBleOpen();
        } else {
            return mBleTool.isBleOpen();
        }
    }

    /**
     * 弹出退出登录对话框
     */
    private void showLogOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.sign_out);
        builder.setNegativeButton(R.string.hint_cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            dialog.dismiss();
            // With a bound device, logout waits for the unbind event handled in onEvent; without
            // one, it logs out at once.
            if (MyApplication.instance.getSaveBleBase() != null) {
                ServiceCommand.UnBinding(this, MyApplication.instance.getSaveBleBase());
                isLogout = true;
            } else {
                MyApplication.instance.LogOut();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
