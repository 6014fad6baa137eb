/*
 * Response holder for a comment list whose entries are mutable: each of the thirteen fields has
 * both a getter and a setter. Flags such as is_like, is_elite and set_top and counts such as
 * like_num and reply_num are all strings. Changing a count therefore means parsing and rewriting
 * it: "4" is parsed, one is added, and setLike_num("5") stores the result.
 */
package com.evredex.bean;

import java.util.List;

public class CommentsBean {
    private String result;
    private String msg;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string flag: setIs_like stores any value given, and nothing here restricts what it may
         * be.
         */
        private String is_like;
        private String avatar;
        private String c_id;
        private String CBID;
        private String content;
        private String create_date;
        private String name;
        private String is_elite;
        /**
         * Counts are text, so no overflow or negative check happens here; a non-numeric value
         * fails only where it is parsed.
         */
        private String like_num;
        private String reply_num;
        private String set_top;
        private String title;
        private String u_id;

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public String getCBID() {
            return CBID;
        }

        public void setCBID(String CBID) {
            this.CBID = CBID;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_elite() {
            return is_elite;
        }

        public void setIs_elite(String is_elite) {
            this.is_elite = is_elite;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public String getReply_num() {
            return reply_num;
        }

        public void setReply_num(String reply_num) {
            this.reply_num = reply_num;
        }

        public String getSet_top() {
            return set_top;
        }

        public void setSet_top(String set_top) {
            this.set_top = set_top;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }
    }
}
