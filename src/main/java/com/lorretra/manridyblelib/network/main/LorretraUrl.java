/*
 * Public entry point for the library's network calls. It holds one HttpTool built from the
 * caller's context and listener, and it forwards each call to that HttpTool unchanged, so results
 * of asynchronous calls reach the given IBtnUrl.
 */
package com.lorretra.manridyblelib.network.main;

import android.content.Context;

import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.Bean;
import com.lorretra.manridyblelib.network.PathsEnum;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class LorretraUrl {
    HttpTool httpTool;

    public LorretraUrl(Context context, IBtnUrl iBtnUrl) {
        httpTool = new HttpTool(context,iBtnUrl);
    }

    /**
     * Cancels only requests tagged PathsEnum.Other.
     */
    public void cancel() {
        httpTool.cancel();
    }

    public void cancel(PathsEnum pathsEnum) {
        httpTool.cancel(pathsEnum);
    }

    public void getAsyn(Bean bean){
        httpTool.getAsyn(bean);
    }

    public String getAsString(Bean bean) throws IOException, JSONException {
        return httpTool.getAsString(bean);
    }

    public Response post(Bean bean) {
        return httpTool.post(bean);
    }

    public String postJson(Bean bean) throws IOException {
        return httpTool.postJson(bean);
    }

    public void postAsyn(Bean bean) {
        httpTool.postAsyn(bean);
    }

    public void postAsyn(Bean bean, File file)throws IOException {
        httpTool.postAsyn(bean,file);
    }

    public void downXml(Bean bean){
        httpTool.downloadXml(bean);
    }

    public void downBin(Bean bean,String filePath){
        httpTool.downloadBin(bean,filePath);
    }

    /**
     * Listener for results: error gets a FailBean with an ErrorCode and the request's PathsEnum,
     * and response gets the parsed SuccessBean. Binary download results also arrive here.
     */
    public interface IBtnUrl{
        void error(FailBean bean);
        void response(SuccessBean bean);
    }

}
