/* Stand-in for the OkGo 3 HTTP library (com.lzy.okgo): request headers. put() keeps the order
 * of insertion and skips a null key or value, so an unset token sends no header at all. */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final Map<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public Map<String, String> getHeadersMap() {
        return headersMap;
    }
}
