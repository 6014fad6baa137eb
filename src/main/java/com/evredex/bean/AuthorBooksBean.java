/*
 * Response holder that splits books into two lists, data_finieshed and data_continued, next to the
 * result and message strings.
 */
package com.evredex.bean;

import java.util.List;

public class AuthorBooksBean {
    private String result;
    private String msg;
    private List<DataFinieshedBean> data_finieshed;
    private List<DataContinuedBean> data_continued;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataFinieshedBean> getData_finieshed() {
        return data_finieshed;
    }

    public List<DataContinuedBean> getData_continued() {
        return data_continued;
    }

    /**
     * Neither nested type adds members, so each element of either list has exactly BookBean's
     * fields.
     */
    public static class DataFinieshedBean extends BookBean {
    }

    public static class DataContinuedBean extends BookBean {
    }
}
