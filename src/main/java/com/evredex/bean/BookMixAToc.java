/*
 * Response holder for a table of contents: result, message and one entry per chapter with its
 * CCID, chaptertitle and vipflag strings.
 */
package com.evredex.bean;

import java.util.List;

public class BookMixAToc {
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
        private String CCID;
        private String chaptertitle;
        private String vipflag;

        public String getCCID() {
            return CCID;
        }

        public String getChaptertitle() {
            return chaptertitle;
        }

        public String getVipflag() {
            return vipflag;
        }
    }
}
