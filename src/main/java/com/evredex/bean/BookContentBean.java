/*
 * Holds one chapter's identifier and raw text, plus a line list and a float size that other code
 * fills after layout.
 */
package com.evredex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Text of one chapter (by its CCID) in the new reader; lineContent/lineSize are its lines as last laid out.
 */
public class BookContentBean {
    private String durChapterUrl;
    private String durCapterContent;
    private float lineSize;
    /**
     * Starts empty and has no setter, so callers add to or clear the list returned by
     * getLineContent in place.
     */
    private List<String> lineContent = new ArrayList<>();

    public String getDurChapterUrl() {
        return durChapterUrl;
    }

    public void setDurChapterUrl(String durChapterUrl) {
        this.durChapterUrl = durChapterUrl;
    }

    public String getDurCapterContent() {
        return durCapterContent;
    }

    public void setDurCapterContent(String durCapterContent) {
        this.durCapterContent = durCapterContent;
    }

    /** 内容有效(有正文)才值得存入数据库 */
    public boolean getRight() {
        // null and "" both give false. Any non-empty text, even a single space, gives true.
        return durCapterContent != null && durCapterContent.length() > 0;
    }

    public float getLineSize() {
        return lineSize;
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    public List<String> getLineContent() {
        return lineContent;
    }
}
