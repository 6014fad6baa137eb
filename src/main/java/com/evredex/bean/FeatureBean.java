/*
 * Response holder for featured entries: each has cover, title, description, elite_id, CBID,
 * book_name and is_fav strings next to result and message. An entry has its own title as well as a
 * separate book_name, and the two are independent fields. is_fav is text, not a boolean.
 */
package com.evredex.bean;

import java.util.List;

public class FeatureBean {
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
        private String cover;
        private String title;
        private String description;
        private String elite_id;
        private String CBID;
        private String book_name;
        private String is_fav;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getElite_id() {
            return elite_id;
        }

        public String getCBID() {
            return CBID;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getIs_fav() {
            return is_fav;
        }
    }
}
