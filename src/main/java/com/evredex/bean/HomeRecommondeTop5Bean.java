/*
 * Response for a recommendation block: besides result and msg it carries limit_date and one
 * DataBean that splits books into a single top entry and three separate lists.
 */
package com.evredex.bean;

import java.util.List;

public class HomeRecommondeTop5Bean {
    private String result;
    private String msg;
    /**
     * limit_date is kept as raw text; nothing here parses it as a date.
     */
    private String limit_date;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getLimit_date() {
        return limit_date;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BookBean top;
        private List<BookBean> list;
        /**
         * boy and girl are lists alongside the general list; nothing here merges them or removes
         * duplicates between them.
         */
        private List<BookBean> boy;
        private List<BookBean> girl;

        public BookBean getTop() {
            return top;
        }

        public List<BookBean> getList() {
            return list;
        }

        public List<BookBean> getBoy() {
            return boy;
        }

        public List<BookBean> getGirl() {
            return girl;
        }
    }
}
