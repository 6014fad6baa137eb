/*
 * Response holder for author details: result, message and a list of entries, each with authorid,
 * authorname, avatar and introduction strings. Getters return fields as stored with no defaulting,
 * so a missing list or value comes back as null.
 */
package com.evredex.bean;

import java.util.List;

public class AuthorDetailInfoBean {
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
        private String authorid;
        private String authorname;
        private String avatar;
        private String introduction;

        public String getAuthorid() {
            return authorid;
        }

        public String getAuthorname() {
            return authorname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
