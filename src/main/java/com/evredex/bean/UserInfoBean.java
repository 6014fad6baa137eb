/*
 * User info response whose data is a list of profile entries with uid, avatar, name, address, sex,
 * ticket, book_money and book_bonus. Both the wrapper and DataBean implement Serializable, so a
 * whole object can go through Java serialization.
 */
package com.evredex.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {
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

    /**
     * DataBean must stay Serializable as well: serializing the outer bean walks the data list, and
     * a non-serializable element would throw NotSerializableException. No serialVersionUID is
     * declared, so changing the fields changes the computed id and copies serialized earlier fail
     * to read.
     */
    public static class DataBean implements Serializable {
        private String uid;
        private String avatar;
        private String name;
        private String address;
        private String sex;
        /**
         * ticket, book_money and book_bonus are numeric in meaning but typed String, so they must
         * be parsed before arithmetic.
         */
        private String ticket;
        private String book_money;
        private String book_bonus;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getSex() {
            return sex;
        }

        public String getTicket() {
            return ticket;
        }

        public String getBook_money() {
            return book_money;
        }

        public String getBook_bonus() {
            return book_bonus;
        }
    }
}
