/*
 * Login-style response whose data holds four profile strings: user_id, name, avatar and sex. This
 * is a smaller set of fields than LoginBean's profile.
 */
package com.evredex.bean;

public class ThreeLoginBean {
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
        private String user_id;
        private String name;
        private String avatar;
        /**
         * sex is raw text, and no coding of its values is defined here.
         */
        private String sex;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }
    }
}
