/*
 * Registration response with only a result code and a message; it carries no data payload.
 */
package com.evredex.bean;

public class RegisterBean {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
