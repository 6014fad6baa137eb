/*
 * Response whose data returns a user_id and an imei, both as plain strings. data and its two
 * values stay null when they are not populated.
 */
package com.evredex.bean;

public class ImeiRegisterBean {
    private String result;
    private String msg;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String imei;

        public String getUser_id() {
            return user_id;
        }

        public String getImei() {
            return imei;
        }
    }
}
