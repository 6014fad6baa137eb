/*
 * Supplies the category book list screen with its filter options and with pages of books. Books
 * come either from browsing a category or from a search by filters and sort order. Both book
 * sources return the page they asked for, so the activity can treat them the same way.
 * getFilterList does not depend on either source and sends its options straight to the activity.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.CategoryDetailBookListActivity;
import com.evredex.bean.BookListBean;
import com.evredex.bean.FilterListBean;
import com.evredex.net.Api;

import java.util.Map;

/**
 * Two sources feed the same list: getBookList browses a category, and categorySearch applies
 * filters; both deliver to Loaded, or to loadFailed when the request fails.
 */
public class CategoryDetailBookListPresent extends XPresent<CategoryDetailBookListActivity> {
    /**
     * A failed filter request is silent; only the two book requests report failure to the view.
     */
    public void getFilterList(String user_id, String categoryId) {
        Api.getApiService().getFilterList(user_id, categoryId)
                .compose(XApi.<FilterListBean>getApiTransformer())
                .compose(XApi.<FilterListBean>getScheduler())
                .compose(getV().<FilterListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<FilterListBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(FilterListBean filterListBean) {
                        getV().getFilterList(filterListBean);
                    }
                });
    }

    public void getBookList(String category_id, String user_id, final int page) {
        Api.getApiService().getCategoryBookList(category_id, user_id, page)
                .compose(XApi.<BookListBean>getScheduler())
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(getV().<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Passing page on failure tells the activity which page did not load.
                        getV().loadFailed(page);
                    }

                    @Override
                    public void onNext(BookListBean bookListBean) {
                        getV().Loaded(bookListBean, page);
                    }
                });
    }

    /**
     * map carries the chosen filters as key-value pairs for the service, with page and sort_by
     * sent alongside; this method passes an empty map on unchanged.
     */
    public void categorySearch(Map<String, String> map, final int page, String sort_by) {
        Api.getApiService().getFilterBookList(map, page, sort_by)
                .compose(XApi.<BookListBean>getScheduler())
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(getV().<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFailed(page);
                    }

                    @Override
                    public void onNext(BookListBean bookListBean) {
                        getV().Loaded(bookListBean, page);
                    }
                });
    }


}
