/*
 * Response listing subjects, each with a name, content text, a cover and a subject_id, all as
 * strings.
 */
package com.evredex.bean;

import java.util.List;

public class PanSubjectListBean {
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
        private String name;
        private String content;
        /**
         * cover is returned as a string and is not validated or resolved here.
         */
        private String cover;
        /**
         * subject_id is kept as a String, so comparisons between ids are textual.
         */
        private String subject_id;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public String getSubject_id() {
            return subject_id;
        }
    }
}
