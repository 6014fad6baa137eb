/*
 * Response with a result code, a message and a list of named groups, each with a g_id and a list
 * of BookBean items. Nothing here sets these fields, so any value that is never populated stays
 * null.
 */
package com.evredex.bean;

import java.util.List;

public class HomeMyBean {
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
        private String name;
        /**
         * g_id is a String, so ids are compared as text, not as numbers.
         */
        private String g_id;
        private List<BookBean> items;

        public String getName() {
            return name;
        }

        public String getG_id() {
            return g_id;
        }

        public List<BookBean> getItems() {
            return items;
        }
    }
}
