/*
 * Subject detail response: data pairs one SubjectBean, with a name, cover and content, with the
 * subject's books as BookBean items.
 */
package com.evredex.bean.homepage;

import com.evredex.bean.BookBean;
import java.util.List;

public class HomeSubjectDetailBean {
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
        private SubjectBean subject;
        /**
         * items is typed List<BookBean>, not List<ItemsBean>, so its entries come back as plain
         * BookBean.
         */
        private List<BookBean> items;

        public SubjectBean getSubject() {
            return subject;
        }

        public List<BookBean> getItems() {
            return items;
        }

        public static class SubjectBean {
            private String name;
            private String cover;
            private String content;

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Adds nothing to BookBean and is not the element type of items.
         */
        public static class ItemsBean extends BookBean {
        }
    }
}
