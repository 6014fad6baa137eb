/*
 * Holds a reply's result and message strings plus a list of categories, each an id, a name and a
 * cover; with getters only, every field stays null until set reflectively.
 */
package com.evredex.bean;

import java.util.List;

public class BookCateGoryList {
    private String result;
    private String msg;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null rather than an empty list when no list was set, so check before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String category_id;
        private String name;
        private String cover;

        public String getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }
}
