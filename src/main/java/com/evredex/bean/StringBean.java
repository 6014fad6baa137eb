/*
 * Generic response whose data is a single string rather than an object or a list.
 */
package com.evredex.bean;

public class StringBean {
    private String result;
    private String msg;
    private String data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
