/*
 * Response with result and msg plus two independent lists. One holds banner entries (banner_id,
 * img, type, id, url) and the other holds notice entries (content, type, id, url). Each list stays
 * null when it is absent, so each must be null-checked on its own.
 */
package com.evredex.bean.homepage;

import java.util.List;

public class HomeBannersBean {
    private String result;
    private String msg;
    private List<DataBean> data;
    private List<DataNoticeBean> data_notice;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<DataNoticeBean> getData_notice() {
        return data_notice;
    }

    public static class DataBean {
        private String banner_id;
        private String img;
        /**
         * type is raw text. This class does not decide whether id or url is the one that matters
         * for an entry.
         */
        private String type;
        private String id;
        private String url;

        public String getBanner_id() {
            return banner_id;
        }

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Has the same type, id and url as DataBean, but carries text content instead of an image and
     * has no banner_id.
     */
    public static class DataNoticeBean {
        private String content;
        private String type;
        private String id;
        private String url;

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
