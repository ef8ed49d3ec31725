/*
 * Turns each account request of the user screens into an ApiService call on a Retrofit client that
 * is built fresh for every call. getApi builds the client, optionally adding the token header, and
 * send subscribes to the resulting Observable. All subscriptions share one CompositeDisposable,
 * which onCleared empties when the ViewModel is cleared.
 */
package com.lorretra.healthmeter;

import android.arch.lifecycle.ViewModel;

import com.lorretra.manridyblelib.network.ApiService;
import com.lorretra.manridyblelib.network.Paths;
import com.lorretra.manridyblelib.network.Bean.postBean.ChancePasswordBean;
import com.lorretra.manridyblelib.network.Bean.postBean.EditInfoBean;
import com.lorretra.manridyblelib.network.Bean.postBean.GetAccountIpBean;
import com.lorretra.manridyblelib.network.Bean.postBean.RegisterBean;
import com.lorretra.manridyblelib.response.ResponseCallback;
import com.lorretra.manridyblelib.response.ResultResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Account requests of the user screens through ApiService. The base URL is Paths.CORE_IP when the
 * call is made; the token goes in the "token" header. Results reach the callback on the main
 * thread.
 */
public class UserViewModel extends ViewModel {
    private static final String TOKEN_HEADER = "token";
    /**
     * Holds every pending request; clear() in onCleared disposes them but leaves the container
     * usable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A null token adds no header, so login, register, forgetPassword and getUserIp go out without
     * one. header() replaces any token header the request already has instead of adding a second
     * one.
     */
    private ApiService getApi(final String token) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> token == null ? chain.proceed(chain.request())
                        : chain.proceed(chain.request().newBuilder().header(TOKEN_HEADER, token).build()))
                .build();
        // Paths.CORE_IP is read here on each call, so a base address changed between calls applies
        // to the next request.
        return new Retrofit.Builder()
                .baseUrl(Paths.CORE_IP)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The request runs on the IO scheduler, and the result or the error is delivered on the main
     * thread. A failure goes to onResultFailure instead of being left without an error consumer.
     */
    private void send(Observable<? extends ResultResponse> observable, ResponseCallback callback) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResultSuccess, callback::onResultFailure));
    }

    public void login(String account, String password, ResponseCallback callback) {
        send(getApi(null).login(account, password), callback);
    }

    public void register(RegisterBean bean, ResponseCallback callback) {
        send(getApi(null).register(bean), callback);
    }

    public void forgetPassword(String account, String code, ResponseCallback callback) {
        send(getApi(null).forgetPassword(account, code), callback);
    }

    /**
     * Token-bearing call: the token is sent in the "token" header, not in the bean.
     */
    public void chancePassword(ChancePasswordBean bean, String token, ResponseCallback callback) {
        send(getApi(token).chancePassword(bean), callback);
    }

    public void chanceUserInfo(EditInfoBean bean, String token, ResponseCallback callback) {
        send(getApi(token).chanceUserInfo(bean), callback);
    }

    public void getUserIp(GetAccountIpBean bean, ResponseCallback callback) {
        send(getApi(null).getUserIp(bean), callback);
    }

    @Override
    protected void onCleared() {
        // Disposing here stops callbacks from reaching a screen that is gone.
        disposables.clear();
    }
}
