/*
 * Response with only a result code and a message; there is no data field.
 */
package com.evredex.bean;

public class UpInfoBean {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
