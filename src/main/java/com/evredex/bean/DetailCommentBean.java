/*
 * Response holder for one comment's detail view: a list of entries with avatar, u_id, name,
 * create_date, content, reply_num and like_num strings, plus a top-level is_like. Unlike every
 * other field, is_like is an int, so it reads 0 when never set, while unset strings read null.
 */
package com.evredex.bean;

import java.util.List;

public class DetailCommentBean {
    private String result;
    private String msg;
    /**
     * Sits beside data rather than inside each entry, so one value applies to the whole response.
     */
    private int is_like;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getIs_like() {
        return is_like;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String u_id;
        private String name;
        private String create_date;
        private String content;
        private String reply_num;
        private String like_num;

        public String getAvatar() {
            return avatar;
        }

        public String getU_id() {
            return u_id;
        }

        public String getName() {
            return name;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getContent() {
            return content;
        }

        public String getReply_num() {
            return reply_num;
        }

        public String getLike_num() {
            return like_num;
        }
    }
}
