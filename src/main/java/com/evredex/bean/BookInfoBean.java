/*
 * Keeps a book's name, author, cover URL, introduction, a long finalRefreshData value and its
 * chapters as ChapterListBean objects. BookShelfBean creates one of these for each shelf entry.
 */
package com.evredex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Info of a book in the new reader (stored with its BookShelfBean) and its chapter list.
 */
public class BookInfoBean {
    private String name;
    private String author;
    private String coverUrl;
    private String introduce;
    /**
     * Defaults to 0 until setFinalRefreshData is called.
     */
    private long finalRefreshData;
    /**
     * Starts as an empty list, so getChapterlist is non-null by default. setChapterlist replaces
     * the list object itself and accepts null, after which callers must check before iterating.
     */
    private List<ChapterListBean> chapterlist = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public long getFinalRefreshData() {
        return finalRefreshData;
    }

    public void setFinalRefreshData(long finalRefreshData) {
        this.finalRefreshData = finalRefreshData;
    }

    public List<ChapterListBean> getChapterlist() {
        return chapterlist;
    }

    public void setChapterlist(List<ChapterListBean> chapterlist) {
        this.chapterlist = chapterlist;
    }
}
