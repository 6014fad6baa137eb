package com.evredex.bean;

import java.util.List;

/**
 * Response for a page built from several sections: free-discount notices, menu entries with a t_id
 * and a name, hot recommendations and valued books. Unlike most of these wrappers it has no data
 * field. Instead, each section is its own top-level list that may be null on its own.
 */
public class PanBookBean {
    private String result;
    private String msg;
    /**
     * This reads like a flag, but it is a list of objects that each hold only a content string.
     */
    private List<IsShowFreeDiscountBean> is_show_free_discount;
    private List<SysMenusBean> sys_menus;
    private List<HotRecommendsBean> hot_recommends;
    private List<BookBean> valued_books;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<IsShowFreeDiscountBean> getIs_show_free_discount() {
        return is_show_free_discount;
    }

    public List<SysMenusBean> getSys_menus() {
        return sys_menus;
    }

    public List<HotRecommendsBean> getHot_recommends() {
        return hot_recommends;
    }

    public List<BookBean> getValued_books() {
        return valued_books;
    }

    public static class IsShowFreeDiscountBean {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class SysMenusBean {
        private String t_id;
        private String name;

        public String getT_id() {
            return t_id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Adds nothing to BookBean, so hot_recommends entries have exactly BookBean's fields.
     */
    public static class HotRecommendsBean extends BookBean {
    }
}
