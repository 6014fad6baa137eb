/*
 * Response whose data carries a single image_url string. Both data and the url stay null if they
 * are not populated.
 */
package com.evredex.bean;

public class UpImageBean {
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
        private String image_url;

        public String getImage_url() {
            return image_url;
        }
    }
}
