/*
 * Describes one chapter: an id string in durChapterUrl, a cbid, its index and name, a vipflag, a
 * hasCache flag and the loaded BookContentBean.
 */
package com.evredex.bean;

/**
 * One chapter of a book in the new reader; durChapterUrl is the chapter's CCID.
 */
public class ChapterListBean {
    private String durChapterUrl;
    private String cbid;
    /**
     * Plain int, 0 until set.
     */
    private int durChapterIndex;
    private String durChapterName;
    private String vipflag;
    /**
     * False until set. It is set separately from bookContentBean, so one does not imply the other.
     */
    private boolean hasCache = false;
    /**
     * Null until setBookContentBean is called, so callers must check before reading its text.
     */
    private BookContentBean bookContentBean;
    private ReadChapterBean readChapterBean;

    public String getDurChapterUrl() {
        return durChapterUrl;
    }

    public void setDurChapterUrl(String durChapterUrl) {
        this.durChapterUrl = durChapterUrl;
    }

    public String getCbid() {
        return cbid;
    }

    public void setCbid(String cbid) {
        this.cbid = cbid;
    }

    public int getDurChapterIndex() {
        return durChapterIndex;
    }

    public void setDurChapterIndex(int durChapterIndex) {
        this.durChapterIndex = durChapterIndex;
    }

    public String getDurChapterName() {
        return durChapterName;
    }

    public void setDurChapterName(String durChapterName) {
        this.durChapterName = durChapterName;
    }

    public String getVipflag() {
        return vipflag;
    }

    public void setVipflag(String vipflag) {
        this.vipflag = vipflag;
    }

    public boolean getHasCache() {
        return hasCache;
    }

    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public BookContentBean getBookContentBean() {
        return bookContentBean;
    }

    public void setBookContentBean(BookContentBean bookContentBean) {
        this.bookContentBean = bookContentBean;
    }

    public void setReadChapterBean(ReadChapterBean readChapterBean) {
        this.readChapterBean = readChapterBean;
    }
}
