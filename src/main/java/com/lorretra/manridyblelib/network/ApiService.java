/*
 * Declares the HTTP endpoints of the account and server-lookup API as a Retrofit interface. Each
 * method returns an RxJava Observable that sends its request only when subscribed. Paths are
 * relative to the Retrofit base URL, so the same interface can serve whichever host the Retrofit
 * instance points at. Form-encoded methods send named fields, @Body methods hand the whole bean to
 * the Retrofit converter, and the one GET passes its argument as a query parameter.
 */
package com.lorretra.manridyblelib.network;

import com.lorretra.manridyblelib.network.Bean.postBean.ChancePasswordBean;
import com.lorretra.manridyblelib.network.Bean.postBean.EditInfoBean;
import com.lorretra.manridyblelib.network.Bean.postBean.GetAccountIpBean;
import com.lorretra.manridyblelib.network.Bean.postBean.RegisterBean;
import com.lorretra.manridyblelib.network.Bean.postBean.SaveAccountIpBean;
import com.lorretra.manridyblelib.response.ChancePasswordResponse;
import com.lorretra.manridyblelib.response.DeviceInfoResponse;
import com.lorretra.manridyblelib.response.ForgetPasswordResponse;
import com.lorretra.manridyblelib.response.GetAccountIpResponse;
import com.lorretra.manridyblelib.response.LoginResponse;
import com.lorretra.manridyblelib.response.RegisterResponse;
import com.lorretra.manridyblelib.response.SaveUserIpResponse;
import com.lorretra.manridyblelib.response.UserInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * APIs
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginResponse> login(@Field("account") String account, @Field("password") String password);


    /**
     * The registration bean is serialized whole by the configured converter, so its field names
     * become the keys of the request body.
     */
    @POST("user/register")
    Observable<RegisterResponse> register(@Body RegisterBean registerBean);

    /**
     * Sends the account and a code as form fields, using the same encoding as login.
     */
    @FormUrlEncoded
    @POST("user/find/password")
    Observable<ForgetPasswordResponse> forgetPassword(@Field("account") String account, @Field("code") String code);

    @POST("user/update/info")
    Observable<UserInfoResponse> chanceUserInfo(@Body EditInfoBean editInfoBean);

    @POST("user/update/password")
    Observable<ChancePasswordResponse> chancePassword(@Body ChancePasswordBean chancePasswordBean);

    @POST("record/domain")
    Observable<SaveUserIpResponse> saveUserIp(@Body SaveAccountIpBean saveAccountIpBean);

    @POST("select/domain")
    Observable<GetAccountIpResponse> getUserIp(@Body GetAccountIpBean getAccountIpBean);

    /**
     * The int is appended as ?uuid=<value> to select/host; there is no request body.
     */
    @GET("select/host")
    Observable<DeviceInfoResponse> getDeviceServer(@Query("uuid")int uuid);

}
