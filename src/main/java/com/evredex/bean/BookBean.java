/*
 * Shared book record with fourteen String fields. BookListBean uses it directly as its list
 * element, and the nested types in AuthorBooksBean and CommentVoteBooks extend it. Nine fields
 * have setters; name, source, cover, content and subject_id have getters only.
 */
package com.evredex.bean;

public class BookBean {
    private String coverurl;
    private String title;
    private String name;
    private String authorname;
    private String intro;
    private String status;
    /**
     * Word count is stored as text, so sorting or summing needs parsing first; a non-numeric value
     * fails only where it is parsed.
     */
    private String allwords;
    /**
     * Also a String; compare numerically only after parsing.
     */
    private String tokens;
    private String updatetime;
    /**
     * Upper-case field name, reached through getCBID and setCBID.
     */
    private String CBID;
    private String source;
    private String cover;
    private String content;
    private String subject_id;

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAllwords() {
        return allwords;
    }

    public void setAllwords(String allwords) {
        this.allwords = allwords;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCBID() {
        return CBID;
    }

    public void setCBID(String CBID) {
        this.CBID = CBID;
    }

    public String getSource() {
        return source;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public String getSubject_id() {
        return subject_id;
    }
}
