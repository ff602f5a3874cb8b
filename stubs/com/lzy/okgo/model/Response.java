/* Stand-in for the OkGo 3 HTTP library (com.lzy.okgo): the result handed to a callback. body() is
 * the reply text (null on an error), message() the HTTP reason phrase or the failure's text. */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final String message;

    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }
}
