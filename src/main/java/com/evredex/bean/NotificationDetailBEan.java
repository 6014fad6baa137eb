/*
 * Notification detail response whose data is a list of title and content pairs rather than a
 * single object. Callers must check for null or an empty list before taking an element.
 */
package com.evredex.bean;

import java.util.List;

public class NotificationDetailBEan {
    private String result;
    private String msg;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
