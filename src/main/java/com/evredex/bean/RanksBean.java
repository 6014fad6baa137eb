/*
 * Response listing rankings, each with an r_id and a name. The list stays null when it is not
 * populated, so callers check it before iterating.
 */
package com.evredex.bean;

import java.util.List;

public class RanksBean {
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
        private String r_id;
        private String name;

        public String getR_id() {
            return r_id;
        }

        public String getName() {
            return name;
        }
    }
}
