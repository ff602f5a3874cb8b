/* Stand-in for the OkGo 3 HTTP library (com.lzy.okgo): a GET request. params(Map) adds query
 * parameters; a null map adds none. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    private final Map<String, String> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest<T> params(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    @Override
    protected okhttp3.Request.Builder newBuilder(HttpUrl httpUrl) {
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() != null) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new okhttp3.Request.Builder().url(urlBuilder.build()).get();
    }
}
