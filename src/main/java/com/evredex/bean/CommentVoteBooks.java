/*
 * Response holder whose list elements are full book records with one extra field.
 */
package com.evredex.bean;

import java.util.List;

public class CommentVoteBooks {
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
     * Adds an amount string to every BookBean field, so each element is a complete book plus its
     * amount.
     */
    public static class DataBean extends BookBean {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
