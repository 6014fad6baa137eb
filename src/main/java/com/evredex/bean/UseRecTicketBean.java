/*
 * Response listing records, each with a title, an amount and a create_date, all as strings.
 */
package com.evredex.bean;

import java.util.List;

public class UseRecTicketBean {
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
        /**
         * amount is a String, so callers parse it before any arithmetic and handle null.
         */
        private String amount;
        private String create_date;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
