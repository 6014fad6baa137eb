/*
 * Response wrapper holding a result code, a message and a list of groups. Each group carries its
 * books as ItemsBean, which extends BookBean and adds nothing. Every field is only read through
 * getters.
 */
package com.evredex.bean;

import java.util.List;

public class HomeGenesBean {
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
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean extends BookBean {
        }
    }
}
