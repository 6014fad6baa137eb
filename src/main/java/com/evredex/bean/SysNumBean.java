/*
 * Response carrying one count in data. The count is a String, so numeric use needs parsing, for
 * example with Integer.parseInt, with a null check first.
 */
package com.evredex.bean;

public class SysNumBean {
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
        private String count;

        public String getCount() {
            return count;
        }
    }
}
