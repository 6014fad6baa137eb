/*
 * Search response with two separate BookBean lists, data and data_default, which are read
 * independently of each other.
 */
package com.evredex.bean;

import java.util.List;

public class SearchDataBean {
    private String result;
    private String msg;
    private List<BookBean> data;
    private List<BookBean> data_default;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<BookBean> getData() {
        return data;
    }

    public List<BookBean> getData_default() {
        return data_default;
    }

    /**
     * Adds nothing to BookBean, and neither list in this class is typed with it.
     */
    public static class DataBean extends BookBean {
    }
}
