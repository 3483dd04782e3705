package com.gallerio.shoppingguide.net;

/**
 * The API's answer: status 0 with its data, or another status with a message.
 */
public class ApiResponse<T> {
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
