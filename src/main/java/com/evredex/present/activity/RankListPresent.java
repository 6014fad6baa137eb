/*
 * Feeds RankListActivity with the list of rankings and with the books in one ranking. Each request
 * goes through the XApi transformer and scheduler, is bound to the activity lifecycle, and passes
 * its parsed bean straight to the view.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.RankListActivity;
import com.evredex.bean.BookListBean;
import com.evredex.bean.RanksBean;
import com.evredex.net.Api;

public class RankListPresent extends XPresent<RankListActivity> {
    /**
     * Loads the rankings for user_id and forwards them to getRanks; a failure leaves the view
     * unchanged.
     */
    public void getRankList(String user_id) {
        Api.getApiService().getRankList(user_id)
                .compose(XApi.<RanksBean>getScheduler())
                .compose(XApi.<RanksBean>getApiTransformer())
                .compose(getV().<RanksBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<RanksBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(RanksBean ranksBean) {
                            getV().getRanks(ranksBean);
                    }
                });
    }

    /**
     * Loads one page of books for a ranking and a sex filter. page is final so the anonymous
     * subscriber can return the requested page number to getBookList together with the list.
     */
    public void getBooks(String rank_id, String sex, String user_id, final int page) {
        Api.getApiService().getRanksBooks(rank_id,sex,user_id,page)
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
