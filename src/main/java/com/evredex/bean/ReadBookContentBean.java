package com.evredex.bean;

import java.util.List;

/**
 * Chapter texts found in the database together with the page to show.
 */
public class ReadBookContentBean {
    private List<BookContentBean> bookContentList;
    private int pageIndex;

    public ReadBookContentBean(List<BookContentBean> bookContentList, int pageIndex) {
        this.bookContentList = bookContentList;
        this.pageIndex = pageIndex;
    }

    public List<BookContentBean> getBookContentList() {
        return bookContentList;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
