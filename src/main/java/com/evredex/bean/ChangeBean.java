/*
 * Bare response with only a result and a message string.
 */
package com.evredex.bean;

public class ChangeBean {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
