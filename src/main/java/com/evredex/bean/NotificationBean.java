/*
 * Response listing notifications, where each entry has an id, a type, a title and a create_date,
 * all as strings.
 */
package com.evredex.bean;

import java.util.List;

public class NotificationBean {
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
        private String id;
        /**
         * type is raw text, and this class defines no set of allowed values.
         */
        private String type;
        private String title;
        /**
         * create_date is kept as text and is never parsed here.
         */
        private String create_date;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
