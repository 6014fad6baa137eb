/*
 * Response holder for a list of authors, each with avatar, authorname, introduction and authorid
 * strings, alongside the result and message strings. Getters return values as stored, so anything
 * absent is null.
 */
package com.evredex.bean;

import java.util.List;

public class AuthorListBean {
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
        private String avatar;
        private String authorname;
        private String introduction;
        private String authorid;

        public String getAvatar() {
            return avatar;
        }

        public String getAuthorname() {
            return authorname;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getAuthorid() {
            return authorid;
        }
    }
}
