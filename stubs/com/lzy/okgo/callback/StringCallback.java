/* Stand-in for the OkGo 3 HTTP library (com.lzy.okgo): callback receiving the reply as text, on
 * the main thread. onSuccess gets every reply except HTTP 404 and >= 500; those and transport
 * failures go to onError, whose base version logs the failure. */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        Log.w("OkGo", "request failed: " + response.message());
    }
}
