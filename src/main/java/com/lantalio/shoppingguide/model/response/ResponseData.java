package com.lantalio.shoppingguide.model.response;

/**
 * An API answer {status, msg, data}; status 0 is success.
 */
public class ResponseData<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
