/*
 * Response holder for filter options: five lists of the same FilterBean type, one each for
 * category, status, price, update and words, next to result and message. Each option pairs a name
 * with a value string. Because the five lists share one type, one adapter or loop can handle any
 * of them.
 */
package com.evredex.bean;

import java.util.List;

public class FilterListBean {
    private String result;
    private String msg;
    private List<FilterBean> category;
    private List<FilterBean> status;
    private List<FilterBean> price;
    private List<FilterBean> update;
    private List<FilterBean> words;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<FilterBean> getCategory() {
        return category;
    }

    public List<FilterBean> getStatus() {
        return status;
    }

    public List<FilterBean> getPrice() {
        return price;
    }

    public List<FilterBean> getUpdate() {
        return update;
    }

    public List<FilterBean> getWords() {
        return words;
    }

    public static class FilterBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
