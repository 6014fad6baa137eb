/*
 * Response holder with three lists of untyped Object elements named data_elite_num, data_hot_num
 * and data_top_num. Callers must cast or convert each element themselves.
 */
package com.evredex.bean;

import java.util.List;

public class CommentNumBean {
    private String result;
    private String msg;
    private List<Object> data_elite_num;
    private List<Object> data_hot_num;
    private List<Object> data_top_num;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<Object> getData_elite_num() {
        return data_elite_num;
    }

    public List<Object> getData_hot_num() {
        return data_hot_num;
    }

    public List<Object> getData_top_num() {
        return data_top_num;
    }
}
