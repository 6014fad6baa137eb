/*
 * Fetches the week's hot-search books one page at a time and hands each page to the view's
 * getXrecyData along with its page number; failures leave the screen unchanged.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.HotSearchActivity;
import com.evredex.bean.BookListBean;
import com.evredex.net.Api;

public class HotSearchPresent extends XPresent<HotSearchActivity> {
    /**
     * page is final because the callback passes it back, so the view receives, say, page 2
     * together with the books for page 2.
     */
    public void getHotSearchBooks(String user_id, final int page) {
        Api.getApiService().getWeekHotSearch(user_id, page)
                .compose(XApi.<BookListBean>getScheduler())
                .compose(XApi.<BookListBean>getApiTransformer())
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
