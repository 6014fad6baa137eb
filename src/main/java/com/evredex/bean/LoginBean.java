/*
 * Login response whose data holds the account profile: ids, names, avatar, score, source, sex,
 * device imei, registration date, guid and coordinates. Every value is a String, numbers and
 * coordinates included, and is only read through getters. Callers therefore parse and null-check
 * values before using them.
 */
package com.evredex.bean;

public class LoginBean {
    private String result;
    private String msg;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String name;
        private String username;
        private String password;
        private String avatar;
        /**
         * score means a number but is typed String, so it must be parsed before any arithmetic.
         */
        private String score;
        private String source;
        private String sex;
        private String imei;
        /**
         * reg_date is unparsed text.
         */
        private String reg_date;
        private String guid;
        /**
         * lat and lng arrive as text; convert them, for example with Double.parseDouble, and guard
         * against null before any numeric use.
         */
        private String lat;
        private String lng;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getScore() {
            return score;
        }

        public String getSource() {
            return source;
        }

        public String getSex() {
            return sex;
        }

        public String getImei() {
            return imei;
        }

        public String getReg_date() {
            return reg_date;
        }

        public String getGuid() {
            return guid;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
