/*
 * Holds a reply's result and message strings plus a list of books, each an id, a title and a cover
 * URL; with getters only, every field stays null until set reflectively.
 */
package com.evredex.bean;

import java.util.List;

public class BookCaseBooksBean {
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
        private String CBID;
        private String title;
        private String coverurl;

        public String getCBID() {
            return CBID;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverurl() {
            return coverurl;
        }
    }
}
