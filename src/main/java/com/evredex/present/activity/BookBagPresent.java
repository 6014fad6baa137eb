/*
 * Requests one page of the user's book bag and passes it, with the page number that was asked for,
 * to the activity's getData; a failed request delivers nothing to the view.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.BookBagActivity;
import com.evredex.bean.BookListBean;
import com.evredex.net.Api;

public class BookBagPresent extends XPresent<BookBagActivity> {

    public void getBookBag(String user_id, final int page) {
        Api.getApiService().getBookBag(user_id, page)
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(XApi.<BookListBean>getScheduler())
                .compose(getV().<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BookListBean bookListBean) {
                        // The page echoed here is the one captured when getBookBag was called, not
                        // any later value held by the activity.
                        getV().getData(bookListBean, page);
                    }
                });
    }
}
