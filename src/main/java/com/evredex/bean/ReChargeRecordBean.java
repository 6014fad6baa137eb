/*
 * Response listing recharge records, each holding an amount of money and its creation date.
 */
package com.evredex.bean;

import java.util.List;

public class ReChargeRecordBean {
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
        /**
         * money is a String; amounts such as "1.50" and "2" must be parsed before they can be
         * summed.
         */
        private String money;
        private String create_date;

        public String getMoney() {
            return money;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
