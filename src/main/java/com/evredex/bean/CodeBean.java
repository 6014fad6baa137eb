/*
 * Response holder whose data is a single object, not a list, carrying code and phone strings.
 */
package com.evredex.bean;

public class CodeBean {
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
        private String code;
        private String phone;

        public String getCode() {
            return code;
        }

        public String getPhone() {
            return phone;
        }
    }
}
