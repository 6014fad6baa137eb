/*
 * Response holder whose data is a plain list of BookBean, next to the result and message strings.
 */
package com.evredex.bean;

import java.util.List;

public class BookListBean {
    private String result;
    private String msg;
    private List<BookBean> data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<BookBean> getData() {
        return data;
    }
}
