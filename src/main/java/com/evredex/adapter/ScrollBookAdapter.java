/*
 * Reuses HomeRecommendAdapter's binding and click behaviour but inflates item_scroll_book rows,
 * which must carry the same cover and title view ids.
 */
package com.evredex.adapter;

import android.content.Context;

import com.evredex.R;

/**
 * 横向滚动的书封列表，点击进入书籍详情
 */
public class ScrollBookAdapter extends HomeRecommendAdapter {

    public ScrollBookAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_scroll_book;
    }
}
