/*
 * Fetches pages of recommended books for the home page and hands each page, with its number, to
 * HomePageFragment. On failure it stops both the load-more and the refresh indicators itself,
 * because the fragment's success handler is not called in that case.
 */
package com.evredex.present.fragment;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.bean.BookListBean;
import com.evredex.fragment.HomePageFragment;
import com.evredex.net.Api;

public class HomepagePresent extends XPresent<HomePageFragment> {

    public void getHomeGoodBook(final int page) {
        // The page number is sent as a string, so page 2 becomes "2".
        Api.getApiService().getGoodBook(page+"")
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(XApi.<BookListBean>getScheduler())
                .compose(getV().<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().refreshableView.finishLoadmore();
                        getV().refreshableView.finishRefresh();
                    }

                    @Override
                    public void onNext(BookListBean goodBookBean) {
                        getV().getGoodBook(goodBookBean,page);
                    }
                });
    }
}
