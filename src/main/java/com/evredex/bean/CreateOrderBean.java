/*
 * Holds a reply's result and message strings plus one data object carrying a single order id;
 * getData gives null when no data was set.
 */
package com.evredex.bean;

public class CreateOrderBean {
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
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
