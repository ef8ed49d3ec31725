/*
 * Wraps one shared OkHttp client in static helpers for form, JSON, multipart and plain GET
 * requests, both blocking and queued. Blocking calls return on the calling thread. Queued calls go
 * through enqueue or downloadAsyn, which post the outcome to a main-looper Handler before calling
 * back. getInstance lazily builds the single instance that owns the client and handler.
 */
package com.lorretra.manridyblelib.network.tool;

import android.os.Handler;
import android.os.Looper;

import com.lorretra.manridyblelib.network.PathsEnum;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * OkHttp calls of HttpTool. Every request is tagged with its PathsEnum (HttpTool reads
 * request.tag()); async results are handed over on the main thread, with the body string for any
 * HTTP code.
 */
public class OkhttpService {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkhttpService instance;
    private OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread OkHttp
     * delivers on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two threads calling at once cannot each create an instance with its own
     * client.
     */
    public static synchronized OkhttpService getInstance() {
        if (instance == null) {
            instance = new OkhttpService();
        }
        return instance;
    }

    public interface RequestCallback {
        void onResponse(Request request, String response);

        void onFailure(Request request, IOException e);
    }

    public interface StringCallback {
        void onFailure(Request request, IOException e);

        void onResponse(String response, String path);
    }

    /**
     * Cancels the calls whose tag equals the given object. Since requests are tagged with their
     * PathsEnum, passing a constant cancels the pending calls of that endpoint; getAsString and
     * downloadAsyn set no such tag.
     */
    public void cancel(Object tag) {
        client.cancel(tag);
    }

    /**
     * Copies each entry into the form in the map's iteration order, and an empty map gives an
     * empty form.
     */
    private static FormEncodingBuilder form(Map<String, String> map) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * 同步表单POST
     */
    public static Response post(PathsEnum pathsEnum, String url, Map<String, String> map) throws IOException {
        Request request = new Request.Builder().url(url).tag(pathsEnum).post(form(map).build()).build();
        // Blocks until the server answers, so call it off the main thread; the caller owns the
        // returned Response and its body.
        return getInstance().client.newCall(request).execute();
    }

    /**
     * 同步JSON POST, returns the body
     */
    public static String postJson(PathsEnum pathsEnum, String url, String json) throws IOException {
        Request request = new Request.Builder().url(url).tag(pathsEnum).post(RequestBody.create(JSON, json)).build();
        // Returns the body for any HTTP code: an error status does not throw, only a network or
        // read failure does.
        return getInstance().client.newCall(request).execute().body().string();
    }

    /**
     * 同步GET, returns the body
     */
    public static String getAsString(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        return getInstance().client.newCall(request).execute().body().string();
    }

    public static void postAsynOrJson(PathsEnum pathsEnum, String url, RequestCallback callback, String json) {
        enqueue(new Request.Builder().url(url).tag(pathsEnum).post(RequestBody.create(JSON, json)).build(), callback);
    }

    public static void postAsyn(PathsEnum pathsEnum, String url, RequestCallback callback, Map<String, String> map) {
        enqueue(new Request.Builder().url(url).tag(pathsEnum).post(form(map).build()).build(), callback);
    }

    /**
     * multipart: the form fields plus the file under fileKey
     */
    public static void postAsyn(PathsEnum pathsEnum, String url, RequestCallback callback, File file, String fileKey, Map<String, String> map) {
        // FORM type makes this a multipart/form-data body; the text fields go first, then the file
        // part under fileKey with the file's own name.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        enqueue(new Request.Builder().url(url).tag(pathsEnum).post(builder.build()).build(), callback);
    }

    public static void getAsyn(PathsEnum pathsEnum, String url, RequestCallback callback) {
        enqueue(new Request.Builder().url(url).tag(pathsEnum).build(), callback);
    }

    public static void downXmlAsyn(PathsEnum pathsEnum, String url, RequestCallback callback) {
        getAsyn(pathsEnum, url, callback);
    }

    private static void enqueue(final Request request, final RequestCallback callback) {
        final OkhttpService service = getInstance();
        service.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, final IOException e) {
                // Hands on the captured request rather than req, so the callback gets the object
                // carrying the PathsEnum tag.
                service.handler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read here, on OkHttp's worker thread, because reading blocks;
                    // only the finished string crosses to the main thread.
                    final String body = response.body().string();
                    service.handler.post(() -> callback.onResponse(request, body));
                } catch (IOException e) {
                    // A read failure after the headers arrived goes through the same failure path,
                    // so the callback gets exactly one of its two methods.
                    onFailure(request, e);
                }
            }
        });
    }

    /**
     * 下载文件: saves the body to filePath, then onResponse(savedPath, url)
     */
    public static void downloadAsyn(final String url, final String filePath, final StringCallback callback) {
        final OkhttpService service = getInstance();
        final Request request = new Request.Builder().url(url).build();
        service.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, final IOException e) {
                service.handler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Response response) {
                File file = new File(filePath);
                // Both streams close when the block ends, even on error; the file at filePath is
                // created or overwritten.
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    // Copies in chunks of at most 4096 bytes, so the whole body is never held in
                    // memory; a 10000-byte body can arrive as 4096, 4096 and 1808.
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } catch (final IOException e) {
                    service.handler.post(() -> callback.onFailure(request, e));
                    // Skips the success post, so the callback never hears both outcomes.
                    return;
                }
                // Reached for any HTTP code, since the status is not checked before writing; the
                // callback gets the absolute saved path and the source url.
                service.handler.post(() -> callback.onResponse(file.getAbsolutePath(), url));
            }
        });
    }
}
