/*
 * Gson fills these fields by name, and data's type T comes from the ApiClient method's declared
 * return type.
 */
package com.zensavan.liaohei.api;

/**
 * The server's envelope: code 0 is success, BaseObserver.CODE_LACK a too low balance, any other
 * code an error described by msg.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
