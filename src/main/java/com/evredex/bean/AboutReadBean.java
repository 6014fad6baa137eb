/*
 * Response holder with a result string, a message and a list of entries that each carry only a url
 * string. Every field is read through getters.
 */
package com.evredex.bean;

import java.util.List;

public class AboutReadBean {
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
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
