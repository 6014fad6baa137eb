/*
 * Response to a chapter request whose data carries three strings: the continue value, price and
 * book_money.
 */
package com.evredex.bean;

import com.google.gson.annotations.SerializedName;

public class ReadChapterBean {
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
        /**
         * Gson maps the JSON key "continue" onto continueX, because continue is a Java keyword and
         * cannot be used as a field name.
         */
        @SerializedName("continue")
        private String continueX;
        private String price;
        /**
         * Like price, book_money stays a String that callers must parse.
         */
        private String book_money;

        public String getContinueX() {
            return continueX;
        }

        public String getPrice() {
            return price;
        }

        public String getBook_money() {
            return book_money;
        }
    }
}
