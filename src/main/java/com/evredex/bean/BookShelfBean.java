/*
 * Links a cbid, noteUrl and tag to a reading position (chapter index and page) and a long
 * finalDate. It owns one BookInfoBean.
 */
package com.evredex.bean;

/**
 * A book in the new reader's local database: where the reader stopped and the book's info with its chapter list.
 */
public class BookShelfBean {
    private String cbid;
    private String noteUrl;
    private String tag;
    /**
     * Defaults to 0, and no bound check is made against the chapter list.
     */
    private int durChapter = 0;
    private int durChapterPage = -1; //-1 = 尚未阅读, 从服务器取最后阅读章节
    private long finalDate;
    /**
     * Created with the shelf entry and, with no setter in this class, never replaced.
     * getBookInfoBean therefore returns the same instance, and callers edit it in place.
     */
    private BookInfoBean bookInfoBean = new BookInfoBean();

    public String getCbid() {
        return cbid;
    }

    public void setCbid(String cbid) {
        this.cbid = cbid;
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getDurChapter() {
        return durChapter;
    }

    public void setDurChapter(int durChapter) {
        this.durChapter = durChapter;
    }

    public int getDurChapterPage() {
        return durChapterPage;
    }

    public void setDurChapterPage(int durChapterPage) {
        this.durChapterPage = durChapterPage;
    }

    public long getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(long finalDate) {
        this.finalDate = finalDate;
    }

    public BookInfoBean getBookInfoBean() {
        return bookInfoBean;
    }
}
