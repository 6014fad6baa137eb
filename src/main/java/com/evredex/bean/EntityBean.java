/*
 * Response holder whose data is one object with is_exist and is_show strings. getData returns
 * whatever was stored, possibly null, so check it before reading either flag.
 */
package com.evredex.bean;

public class EntityBean {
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
        private String is_exist;
        private String is_show;

        public String getIs_exist() {
            return is_exist;
        }

        public String getIs_show() {
            return is_show;
        }
    }
}
