/* Stand-in for the OkGo 3 HTTP library (com.lzy.okgo): the part shared by GET and POST requests.
 * execute() hands the call on to OkHttp; replies are read on OkHttp's thread and delivered to
 * the callback on the Android main thread. HTTP 404 and >= 500 and transport failures go to
 * onError, every other status (200, 400, 401...) to onSuccess with the body text. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request<T, R>> {

    private static Handler mainHandler;

    protected final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders httpHeaders) {
        if (httpHeaders != null) {
            headers.getHeadersMap().putAll(httpHeaders.getHeadersMap());
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Builds the OkHttp request for the given, already parsed, URL. */
    protected abstract okhttp3.Request.Builder newBuilder(HttpUrl httpUrl);

    public void execute(StringCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(callback, "bad url: " + url);
            return;
        }
        okhttp3.Request.Builder builder = newBuilder(httpUrl);
        for (Map.Entry<String, String> header : headers.getHeadersMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        OkGo.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                int code = raw.code();
                String message = raw.message();
                String text;
                try {
                    text = raw.body() != null ? raw.body().string() : "";
                } catch (IOException e) {
                    deliverError(callback, String.valueOf(e));
                    return;
                } finally {
                    raw.close();
                }
                if (code == 404 || code >= 500) {
                    deliverError(callback, message);
                } else {
                    runOnMain(() -> callback.onSuccess(new Response<>(text, message)));
                }
            }
        });
    }

    private static void deliverError(StringCallback callback, String message) {
        runOnMain(() -> callback.onError(new Response<>(null, message)));
    }

    private static synchronized void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
