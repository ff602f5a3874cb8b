/*
 * Two-way result contract: a parsed JSON object on success, or an error string.
 */
package com.sytabex.XWEducation.other.common.network;

import org.json.JSONObject;

public interface OkGoCallback {
    // 请求成功执行此方法
    void onSuccess(JSONObject object);
    // 请求失败执行此方法
    void onError(String error);
}
