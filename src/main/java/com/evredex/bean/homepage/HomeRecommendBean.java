/*
 * Response whose data is a list of BookBean entries alongside result and msg. The list stays null
 * when it is not set.
 */
package com.evredex.bean.homepage;

import com.evredex.bean.BookBean;
import java.util.List;

public class HomeRecommendBean {
    private String result;
    private String msg;
    private List<BookBean> data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<BookBean> getData() {
        return data;
    }
}
