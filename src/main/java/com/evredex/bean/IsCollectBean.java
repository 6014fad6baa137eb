/*
 * Response whose data holds a single is_collect value. It is a String, not a boolean, so callers
 * compare its text themselves and must handle null.
 */
package com.evredex.bean;

public class IsCollectBean {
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
        private String is_collect;

        public String getIs_collect() {
            return is_collect;
        }
    }
}
