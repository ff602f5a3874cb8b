package com.sytabex.XWEducation.other.common.network;

import androidx.annotation.NonNull;

import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * Contract for the app's HTTP layer. It extends Serializable, so implementations can be passed
 * where a Serializable is required.
 */
public interface OkGoHttpManager extends Serializable {
    /**
     * 异步GET请求
     *
     * @param url      请求Url
     * @param params   请求参数
     * @param callback 请求回调接口
     */
    void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callback);

    /**
     * 异步json POST请求
     *
     * @param url      请求Url
     * @param json     json格式参数
     * @param callback 请求回调接口
     */
    void RequestJsonPost(@NonNull String url,  @NonNull Map<Object, Object> json,  @NonNull Callback callback);
    /**
     * Same signature as RequestJsonPost. OkGoHttpUtil's implementation only builds headers and
     * never sends the request.
     */
    void RequestJsonRSAPost(@NonNull String url, @NonNull Map<Object, Object> json,  @NonNull Callback callback);
    /**
     * 异步 上传图片
     *
     * @param url      请求Url
     * @param filePath 图片本地路径
     * @param callback 请求回调接口
     */
    void RequestUploadPictures(@NonNull String url, @NonNull String filePath, @NonNull Callback callback);

    /**
     * 异步 下载文件
     *
     * @param url      请求Url
     * @param destDir  文件存放目录
     * @param fileName 文件名
     * @param callback 请求回调接口
     */
    void download(@NonNull String url, @NonNull String destDir, @NonNull String fileName, @NonNull FileCallback callback);


    /**
     * Gets the raw body text on success, or the library Response on failure, so callers parse JSON
     * themselves.
     */
    interface Callback {
        void onResponse(String response);
        void onError(Response<String> response);
    }

    /**
     * Progress callback for download. OkGoHttpUtil's download has an empty body and never calls
     * it.
     */
    interface FileCallback {
        void onBefore();

        void onProgress(float progress, long total);

        void onResponse(File response);

        void onError(String message);
    }
}
