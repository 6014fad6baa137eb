/*
 * Loads the free-books screen: one request for today's free books, shown through topThree, and a
 * paged request for free featured books handed to getXrecyData with its page number. Both go
 * through the library scheduler and API transformers, are bound to the view's lifecycle, and leave
 * the screen unchanged on failure.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.FreeBookActivity;
import com.evredex.bean.BookListBean;
import com.evredex.net.Api;

public class FreeBookPresent extends XPresent<FreeBookActivity> {
    public void getTodyFree(String user_id) {
        Api.getApiService()
                .getTodyFreeBooks(user_id)
                .compose(XApi.<BookListBean>getScheduler())
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(getV().<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BookListBean bookListBean) {
                        // The whole response goes to topThree; nothing here trims it to three
                        // items.
                        getV().topThree(bookListBean);
                    }
                });

    }

    /**
     * page is final so the callback can return it with the data, telling the view which page it
     * received.
     */
    public void getFreeEssenceBooks(String user_id, final int page) {
        Api.getApiService()
                .getFressEssenceBooks(user_id, page)
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(XApi.<BookListBean>getScheduler())
                .compose(getV().<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BookListBean bookListBean) {
                        getV().getXrecyData(bookListBean, page);
                    }
                });
    }
}
