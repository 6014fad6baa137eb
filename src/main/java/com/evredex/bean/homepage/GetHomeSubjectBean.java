/*
 * Response with only a result code and a message; it carries no payload.
 */
package com.evredex.bean.homepage;

public class GetHomeSubjectBean {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
