/*
 * Holds a reply's result and message strings plus a list of vote entries, each a name, an avatar,
 * an amount and a creation date, all kept as text; no setters exist, so fields stay null until set
 * reflectively.
 */
package com.evredex.bean;

import java.util.List;

public class BookCommentVoteDetailBean {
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
        private String name;
        private String avatar;
        private String amount;
        private String create_date;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * A string, not a number: parse it before any sum, and expect null when it was never set.
         */
        public String getAmount() {
            return amount;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
