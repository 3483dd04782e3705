package com.gallerio.shoppingguide.net;

/**
 * The API's answer: status 0 with its data.
 */
public class ApiResponse<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
