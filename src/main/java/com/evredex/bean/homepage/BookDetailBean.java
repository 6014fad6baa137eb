/*
 * Book detail response that combines the book itself with two lists: a related list of BookBean
 * entries (author_related) and comments that reuse CommentsBean.DataBean. data is a list, so
 * callers pick an element and check for null or empty first. DataBean is Serializable and, unlike
 * the wrapper, offers setters for CBID, title, authorname and coverurl. Those four fields can
 * therefore be changed after the response is read, while every other field stays as it was
 * populated.
 */
package com.evredex.bean.homepage;

import com.evredex.bean.BookBean;
import com.evredex.bean.CommentsBean;
import java.io.Serializable;
import java.util.List;

public class BookDetailBean {
    private String result;
    private String msg;
    private List<DataBean> data;
    private List<BookBean> author_related;
    /**
     * Typed with CommentsBean's element type, so a comment here has the same fields as one from
     * the comments response.
     */
    private List<CommentsBean.DataBean> comments;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<BookBean> getAuthor_related() {
        return author_related;
    }

    public List<CommentsBean.DataBean> getComments() {
        return comments;
    }

    /**
     * Serializable lets a DataBean be passed on through Java serialization without the outer
     * wrapper, which is not Serializable. Every field is a String, so no extra handling is needed.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String CBID;
        private String title;
        private String authorname;
        private String coverurl;
        private String intro;
        private String tokens;
        private String share_url;
        private String ticket_num;
        private String reader_num;
        /**
         * org_price and current_price are separate strings; any difference between them must be
         * computed by parsing both.
         */
        private String org_price;
        private String current_price;
        private String allwords;
        private String status;
        private String updatetime;
        private String last_update_content;
        /**
         * is_fav is text, not a boolean, so callers compare its string value.
         */
        private String is_fav;

        public String getId() {
            return id;
        }

        public String getCBID() {
            return CBID;
        }

        /**
         * Only CBID, title, authorname and coverurl have setters; every other field keeps whatever
         * value was populated.
         */
        public void setCBID(String CBID) {
            this.CBID = CBID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthorname() {
            return authorname;
        }

        public void setAuthorname(String authorname) {
            this.authorname = authorname;
        }

        public String getCoverurl() {
            return coverurl;
        }

        public void setCoverurl(String coverurl) {
            this.coverurl = coverurl;
        }

        public String getIntro() {
            return intro;
        }

        public String getTokens() {
            return tokens;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getTicket_num() {
            return ticket_num;
        }

        public String getReader_num() {
            return reader_num;
        }

        public String getOrg_price() {
            return org_price;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public String getAllwords() {
            return allwords;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getLast_update_content() {
            return last_update_content;
        }

        public String getIs_fav() {
            return is_fav;
        }
    }
}
