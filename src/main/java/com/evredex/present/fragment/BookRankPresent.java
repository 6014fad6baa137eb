/*
 * Loads one page of the ranked book list for a given sex value and user, then passes the result
 * and its page number to BookRankFragment. A failure is not reported, so the fragment gets no
 * callback in that case.
 */
package com.evredex.present.fragment;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.bean.BookListBean;
import com.evredex.fragment.BookRankFragment;
import com.evredex.net.Api;

public class BookRankPresent extends XPresent<BookRankFragment> {

    /**
     * page is final so the success callback can return it together with the list.
     */
    public void getBookList(String sex, String user_id, final int page){
        Api.getApiService().getRankBookList(sex,user_id,page)
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(XApi.<BookListBean>getScheduler())
                .compose(getV().<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BookListBean bookListBean) {
                        getV().getBookList(bookListBean,page);
                    }
                });

    }
}
