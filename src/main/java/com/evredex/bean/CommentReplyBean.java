/*
 * Response holder for replies: each entry has r_id, u_id, name, avatar, content and create_date,
 * with result and message alongside. Every value, ids included, is a String, so comparing ids is
 * string equality.
 */
package com.evredex.bean;

import java.util.List;

public class CommentReplyBean {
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
        private String r_id;
        private String u_id;
        private String name;
        private String avatar;
        private String content;
        private String create_date;

        public String getR_id() {
            return r_id;
        }

        public String getU_id() {
            return u_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
