/*
 * Builds HTTP requests for the library's server calls from request beans, sends them through
 * OkhttpService, and turns the replies into success or failure callbacks on an IBtnUrl listener.
 * Each bean carries a PathsEnum that picks the base URL and decides how the bean is encoded: as
 * form fields, a JSON payload, or path or query segments. The asynchronous methods pass this
 * object as the callback, and onResponse reads the request's tag as a PathsEnum to choose how the
 * body is parsed. The synchronous post, postJson and getAsString methods return the reply to the
 * caller instead, and binary downloads use their own inline callback.
 */
package com.lorretra.manridyblelib.network.main;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.network.Bean.ErrorCode;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.DATABean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.Bean;
import com.lorretra.manridyblelib.network.Bean.postBean.BpSelect;
import com.lorretra.manridyblelib.network.Bean.postBean.BpUpload;
import com.lorretra.manridyblelib.network.Bean.postBean.DelectBpBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DelectEcgBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DelectHrBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DelectTempBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DeviceBinBean;
import com.lorretra.manridyblelib.network.Bean.postBean.DeviceBinBean2;
import com.lorretra.manridyblelib.network.Bean.postBean.EcgInsert;
import com.lorretra.manridyblelib.network.Bean.postBean.EcgSelect;
import com.lorretra.manridyblelib.network.Bean.postBean.FindPwdVerifyCodeBean;
import com.lorretra.manridyblelib.network.Bean.postBean.HeWeatherBean;
import com.lorretra.manridyblelib.network.Bean.postBean.HeartrateSelect;
import com.lorretra.manridyblelib.network.Bean.postBean.HeartrateUpload;
import com.lorretra.manridyblelib.network.Bean.postBean.LoginBean;
import com.lorretra.manridyblelib.network.Bean.postBean.PullEcgDataBean;
import com.lorretra.manridyblelib.network.Bean.postBean.TempSelect;
import com.lorretra.manridyblelib.network.Bean.postBean.TempUpload;
import com.lorretra.manridyblelib.network.Bean.postBean.WeChatQueryBean;
import com.lorretra.manridyblelib.network.Bean.postBean.getBluetoothGoodsDataBean;
import com.lorretra.manridyblelib.network.Bean.postBean.getEditionDataBean;
import com.lorretra.manridyblelib.network.Paths;
import com.lorretra.manridyblelib.network.PathsEnum;
import com.lorretra.manridyblelib.network.tool.OkhttpService;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发送消息工具类
 */
public class HttpTool implements OkhttpService.RequestCallback {
    private Context context;
    private Gson gson;
    /**
     * Tag cancelled by the no-argument cancel(). It holds PathsEnum.Other; the locals named
     * pathsEnum in post and postAsyn shadow it rather than update it.
     */
    private PathsEnum pathsEnum = PathsEnum.Other;
    /**
     * Converts raw reply text for a given PathsEnum into the SuccessBean handed to the listener.
     */
    private SetResponse mSetResponse;
    /**
     * Receives results: response with a SuccessBean on success, error with a FailBean carrying an
     * ErrorCode and the request's PathsEnum.
     */
    private LorretraUrl.IBtnUrl mIBtnUrl;
    private String TAG = getClass().getName();

    /**
     * Creates the single SetResponse and Gson that every request made through this instance
     * reuses.
     */
    public HttpTool(Context context, LorretraUrl.IBtnUrl iBtnUrl) {
        this.context = context;
        this.mIBtnUrl = iBtnUrl;
        mSetResponse = new SetResponse(context);
        gson = new Gson();
    }

    @Override
    public void onResponse(Request request, String response) {
        try {
            Log.e(TAG, "onResponse=" + response);
            // The request's tag is read as the PathsEnum the request was sent for, and it picks
            // how the body is read.
            switch ((PathsEnum) request.tag()) {
                // These five endpoints skip any status check and hand the raw body straight to
                // SetResponse.
                case heweather:
                case deviceList:
                case WeChatRegist:
                case DeviceXml:
                case getBluetoothGoodsData:
                    mIBtnUrl.response(mSetResponse.set(response, (PathsEnum) request.tag()));
                    break;
                // This endpoint wraps its payload. Only status "1" counts as success, and then
                // only the text of "data" is parsed, e.g. {"status":"1","data":"[...]"} passes
                // "[...]". Any other status gives an Other error with no message.
                case getDiyIbandpicData:
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        mIBtnUrl.response(mSetResponse.set(jsonObject.getString("data"), (PathsEnum) request.tag()));
                    }else {
                        FailBean bean = new FailBean();
                        bean.setErrorCode(ErrorCode.Other.getCode());
                        bean.setPathsEnum((PathsEnum) request.tag());
                        mIBtnUrl.error(bean);
                    }
                    break;
                // Replies tagged Other are dropped without notifying the listener.
                case Other:
                    break;
                // All remaining endpoints share the DATABean envelope. Its isOk result decides
                // success, and on failure its msg and status become the FailBean's message and
                // code.
                default:
                    DATABean bean = gson.fromJson(response, DATABean.class);
                    if (bean.isOk()) {
                        mIBtnUrl.response(mSetResponse.set(response, (PathsEnum) request.tag()));
                    } else {
                        FailBean failBean = new FailBean();
                        failBean.setMessage(bean.getMsg());
                        failBean.setErrorCode(bean.getStatus());
                        failBean.setPathsEnum((PathsEnum) request.tag());
                        mIBtnUrl.error(failBean);
                    }

            }
        } catch (Exception e) {
            // Reached on malformed JSON, a missing "status" or "data" key, or any exception from
            // SetResponse or from the listener's response callback. All of these are reported as a
            // Network error, so a listener can see response followed by error.
            e.printStackTrace();
            Log.e(TAG, "response.request()="+request.toString());
            FailBean bean = new FailBean();
            bean.setErrorCode(ErrorCode.Network.getCode());
            bean.setPathsEnum((PathsEnum) request.tag());
            mIBtnUrl.error(bean);
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Transport failures carry no server message, so only the Network code and the tag reach
        // the listener.
        Log.e(TAG, "onFailure=" + request.tag());
        Log.e(TAG, "onFailure=" + e.getMessage());
        FailBean bean = new FailBean();
        bean.setErrorCode(ErrorCode.Network.getCode());
        bean.setPathsEnum((PathsEnum) request.tag());
        mIBtnUrl.error(bean);
    }

    public Response post(Bean bean) {
        // Sends the bean synchronously as form fields and returns the raw Response. It returns
        // null when the URL is empty or any step throws, and the exception is only printed.
        try {
            String url = bean.getPathsEnum().getUrl();
            Map<String, String> map = new HashMap<>();
            PathsEnum pathsEnum = bean.getPathsEnum();
            String json = gson.toJson(bean);
            LogUtils.e(TAG, "json=" + json);
            // The six save_* endpoints take the whole bean as one JSON string in a single named
            // form field, e.g. save_heart with JSON {"a":1} sends heart_data={"a":1}.
            switch (bean.getPathsEnum()) {
                case save_heart:
                    map.put("heart_data", json);
                    break;
                case save_fd_step:
                    map.put("fd_step_data", json);
                    break;
                case save_bloodpress:
                    map.put("bloodpress_data", json);
                    break;
                case save_oxgen:
                    map.put("oxgen_data", json);
                    break;
                case save_sleep:
                    map.put("sleep_data", json);
                    break;
                case save_ecg:
                    map.put("ecg_data", json);
                    break;
                default:
                    // Other endpoints get one form field per top-level JSON key, with non-string
                    // values sent in their string form.
                    JSONObject obj = new JSONObject(json);
                    Iterator iterator = obj.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        map.put(key,obj.getString(key));
                    }
                    break;
            }
            if (!TextUtils.isEmpty(url)) {
                return OkhttpService.post(pathsEnum, url, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void postAsyn(Bean bean) {
        // Hands the bean's whole JSON to OkhttpService.postAsynOrJson for its PathsEnum URL, with
        // this object as the callback so the reply is routed by onResponse.
        String url = bean.getPathsEnum().getUrl();
        OkhttpService.postAsynOrJson(bean.getPathsEnum(), url, this, gson.toJson(bean));
    }

    public void postAsyn(Bean bean, File file) throws IOException {
        // Uploads to the fixed user/upload/tuxiang address whatever the bean's PathsEnum is; the
        // PathsEnum is still used as the request tag. Bean fields become form fields as in post,
        // and if flattening throws, the fields read before the failure are still sent. A null file
        // sends a plain form post; otherwise the file goes in the part named "file".
        String url = Paths.CORE_IP + "user/upload/tuxiang";
        Map<String, String> map = new HashMap<>();
        PathsEnum pathsEnum = bean.getPathsEnum();
        String json = gson.toJson(bean);
        try {
            JSONObject obj = new JSONObject(json);
            Iterator iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                map.put(key,obj.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(url)) {
            if (file == null){
                OkhttpService.postAsyn(pathsEnum, url, this, map);
            }else {
                OkhttpService.postAsyn(pathsEnum, url, this,file,"file", map);
            }
        }
    }

    /**
     * 上传数据
     */
    public String postJson(Bean bean) throws IOException {
        String url = "";
        Log.i("POSTDataThread", "POST json url is " + url);
        // The address comes from the bean's runtime type, not from its PathsEnum, while the
        // PathsEnum is still passed on as the tag.
        if (bean instanceof TempUpload) {
            url = Paths.CORE_IP + "temp/upload";
        } else if (bean instanceof BpUpload) {
            url = Paths.CORE_IP + "bp/upload";
        } else if (bean instanceof HeartrateUpload) {
            url = Paths.CORE_IP + "heartrate/upload";
        } else if (bean instanceof EcgInsert) {
            url = Paths.CORE_IP + "ecg/insert";
        }
        PathsEnum pathsEnum = bean.getPathsEnum();
        String json = gson.toJson(bean);
        Log.i("POSTDataThread", "POST json url is " + url);
        // Blocks until OkhttpService.postJson returns the reply body as text.
        return OkhttpService.postJson(pathsEnum, url, json);
    }

    public void getAsyn(Bean bean) {
        String url = bean.getPathsEnum().getUrl();
        // The switch builds the URL from the PathsEnum base. The instanceof chain after it then
        // replaces the URL outright for the delete beans and PullEcgDataBean.
        switch (bean.getPathsEnum()) {
            // Weather values become path segments in a fixed order, e.g. latitude 1, longitude 2,
            // key k and lang en give base/location/1,2/key/k/lang/en.
            case heweather:
                HeWeatherBean weatherBean = (HeWeatherBean) bean;
                String latitude = weatherBean.getLatitude();
                String longitude = weatherBean.getLongitude();
                String key = weatherBean.getKey();
                String lang = weatherBean.getLang();
                url += "/location/" + latitude + "," + longitude;
                url += "/key/" + key;
                url += "/lang/" + lang;
                break;
            // Only this case replaces spaces, and it does so across the whole URL, not just in the
            // MAC value.
            case WeChatQuery:
                WeChatQueryBean queryBean = (WeChatQueryBean) bean;
                String code = queryBean.getMacId();
                url += "/device_mac/" + code;
                url = url.replaceAll(" ", "%20");
                break;
            case Other:
                break;
            // Values are Uri-encoded path segments, and release_version_mode is always 2.
            case getBluetoothGoodsData:
                getBluetoothGoodsDataBean getBluetoothGoodsDataBean = (getBluetoothGoodsDataBean) bean;
                String goods_firmware_id = getBluetoothGoodsDataBean.getGoods_firmware_id();
                String bluetooth_name = getBluetoothGoodsDataBean.getBluetooth_name();
                url += "/goods_firmware_id/" + Uri.encode(goods_firmware_id);
                url += "/release_version_mode/" + 2;
                url += "/bluetooth_name/" + Uri.encode(bluetooth_name);
                break;
            case getEditionData:
                getEditionDataBean editionDataBean = (getEditionDataBean) bean;
                String goods_firmware_id2 = editionDataBean.getGoods_firmware_id();
                String bluetooth_name2 = editionDataBean.getBluetooth_name();
                String edition_name = editionDataBean.getEdition_name();
                url += "/goods_firmware_id/" + Uri.encode(goods_firmware_id2);
                url += "/edition_name/" + Uri.encode(edition_name);
                url += "/bluetooth_name/" + Uri.encode(bluetooth_name2);
                break;
            // This case and login send their values as an encoded query string on the base URL.
            case FindPwd_verifyCode:
                FindPwdVerifyCodeBean findPwdVerifyCodeBean = (FindPwdVerifyCodeBean) bean;
                url += "?account=" + Uri.encode(findPwdVerifyCodeBean.getAccount());
                url += "&code=" + Uri.encode(findPwdVerifyCodeBean.getCode());
                break;
            case login:
                LoginBean loginBean = (LoginBean) bean;
                url += "?account=" + Uri.encode(loginBean.getAccount());
                url += "&password=" + Uri.encode(loginBean.getPassword());
                break;
            // This result is overwritten by the PullEcgDataBean branch below, which uses the
            // ecg/select address.
            case pull_ecg_data:
                PullEcgDataBean pullEcgDataBean = (PullEcgDataBean) bean;
                url += "?endTime=" + pullEcgDataBean.getEndTime();
                url += "&startTime=" + pullEcgDataBean.getStartTime();
                url += "&userId=" + pullEcgDataBean.getUserId();
                break;
            default:
                // Builds base?k1=v1&k2=v2 from the bean's top-level JSON keys, adding the base
                // before the first key. A bean with no fields leaves the buffer empty, so url
                // becomes empty and no request is sent. If parsing throws, url stays the bare
                // base.
                try {
                    StringBuffer params = new StringBuffer();
                    String json = gson.toJson(bean);
                    JSONObject object = new JSONObject(json);
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        if(TextUtils.isEmpty(params)){
                            params.append(url);
                            params.append("?");
                        }else {
                            params.append("&");
                        }
                        String paramName = (String) iterator.next();
                        params.append(paramName);
                        params.append("=");
                        params.append(object.getString(paramName));
                    }
                    url = params.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // The temperature, blood pressure and heart rate deletes send userId then times; the ECG
        // delete and pull send endTime, startTime, then userId.
        if (bean instanceof DelectTempBean) {
            url = Paths.CORE_IP + "temp/delect";
            DelectTempBean bean1 = (DelectTempBean) bean;
            url += "?userId=" + bean1.getUserId();
            url += "&times=" + bean1.getTimes();
        } else if (bean instanceof DelectBpBean){
            url = Paths.CORE_IP + "bp/delect";
            DelectBpBean bean1 = (DelectBpBean) bean;
            url += "?userId=" + bean1.getUserId();
            url += "&times=" + bean1.getTimes();
        } else if (bean instanceof DelectHrBean){
            url = Paths.CORE_IP + "heartrate/delect";
            DelectHrBean bean1 = (DelectHrBean) bean;
            url += "?userId=" + bean1.getUserId();
            url += "&times=" + bean1.getTimes();
        } else if (bean instanceof DelectEcgBean){
            url = Paths.CORE_IP + "ecg/delect";
            DelectEcgBean bean1 = (DelectEcgBean) bean;
            url += "?endTime=" + bean1.getEndTime();
            url += "&startTime=" + bean1.getStartTime();
            url += "&userId=" + bean1.getUserId();
        } else  if (bean instanceof PullEcgDataBean) {
            url = Paths.CORE_IP + "ecg/select";
            PullEcgDataBean bean1 = (PullEcgDataBean) bean;
            url += "?endTime=" + bean1.getEndTime();
            url += "&startTime=" + bean1.getStartTime();
            url += "&userId=" + bean1.getUserId();
        }
        String logUrl = url;
        if (bean instanceof LoginBean && url != null && url.contains("?")) {
            // keep the password out of the log
            logUrl = url.substring(0, url.indexOf('?'));
        }
        Log.i("GetDataThread", "delete json url is " + logUrl);

        // An empty URL skips the request entirely, so the listener gets no callback.
        if (!TextUtils.isEmpty(url))
            OkhttpService.getAsyn(bean.getPathsEnum(), url, this);
    }

    /**
     * 查询数据
     */
    public String getAsString(Bean selectBean) throws IOException {
        String url = "";
        Log.i("GetDataThread", "get storage json url is " + url);
        // Blocks and returns the body text. Each of the four select types gets its own address
        // with endTime, startTime and userId in that order, and any other bean leaves the address
        // empty.
        if (selectBean instanceof HeartrateSelect) {
            url = Paths.CORE_IP+"select/heartrate/months";
            HeartrateSelect bean = (HeartrateSelect) selectBean;
            url += "?endTime=" + bean.getEndTime();
            url += "&startTime=" + bean.getStartTime();
            url += "&userId=" + bean.getUserId();
        }else if (selectBean instanceof BpSelect){
            url = Paths.CORE_IP + "bp/select/months";
            BpSelect bean = (BpSelect) selectBean;
            url += "?endTime=" + bean.getEndTime();
            url += "&startTime=" + bean.getStartTime();
            url += "&userId=" + bean.getUserId();
        }else if (selectBean instanceof TempSelect){
            url = Paths.CORE_IP + "temp/select/months";
            TempSelect bean = (TempSelect) selectBean;
            url += "?endTime=" + bean.getEndTime();
            url += "&startTime=" + bean.getStartTime();
            url += "&userId=" + bean.getUserId();
        } else if (selectBean instanceof EcgSelect){
            url = Paths.CORE_IP + "select/ecg/months";
            EcgSelect bean = (EcgSelect) selectBean;
            url += "?endTime=" + bean.getEndTime();
            url += "&startTime=" + bean.getStartTime();
            url += "&userId=" + bean.getUserId();
        }
        Log.i("GetDataThread", "get storage json url is " + url);
        return OkhttpService.getAsString(url);
    }

    /**
     * 下载文件-bin
     */
    public void downloadBin(final Bean bean, final String filePath) {
        String url = "";
        // DeviceBin2 carries a full address in its file field, while DeviceBin builds
        // base/id/file. Any other PathsEnum leaves the address empty, so nothing is downloaded and
        // no callback fires.
        switch (bean.getPathsEnum()) {
            case DeviceBin2:
                DeviceBinBean2 binBean2 = (DeviceBinBean2) bean;
                url = binBean2.getFile();
                break;
            case DeviceBin:
                DeviceBinBean binBean = (DeviceBinBean) bean;
                url = bean.getPathsEnum().getUrl() + "/" + binBean.getId() + "/" + binBean.getFile();
                break;
        }
        Log.e(TAG, "url=" + url);
        if (!TextUtils.isEmpty(url))
            OkhttpService.downloadAsyn(url, filePath, new OkhttpService.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e(TAG, "onFailure=" + e.getMessage());
                    FailBean failBean = new FailBean();
                    failBean.setErrorCode(ErrorCode.Network.getCode());
                    failBean.setPathsEnum(bean.getPathsEnum());
                    mIBtnUrl.error(failBean);
                }

                @Override
                public void onResponse(String response, String path) {
                    // The reply text becomes the SuccessBean message; the path argument is not
                    // passed on.
                    SuccessBean successBean = new SuccessBean();
                    successBean.setMessage(response);
                    successBean.setPathsEnum(bean.getPathsEnum());
                    mIBtnUrl.response(successBean);
                    Log.e(TAG, "response=" + response);
                }
            });
    }

    public void downloadXml(Bean bean) {
        String url = "";
        // Only a DeviceXml bean starts a download, using the base URL as it is. This object is the
        // callback, and onResponse passes DeviceXml bodies to SetResponse without a status check.
        switch (bean.getPathsEnum()) {
            case DeviceXml:
                url = bean.getPathsEnum().getUrl() ;
                break;
        }
        if (!TextUtils.isEmpty(url))
            OkhttpService.downXmlAsyn(bean.getPathsEnum(), url, this);
    }

    public void cancel() {
        // Cancels requests tagged with the field's value, PathsEnum.Other.
        OkhttpService.getInstance().cancel(pathsEnum);
    }

    public void cancel(PathsEnum pathsEnum) {
        // Cancels only requests sent with the given tag, through the instance returned by
        // OkhttpService.getInstance().
        OkhttpService.getInstance().cancel(pathsEnum);
    }

}
