/*
 * Loads the category page's banners and a paged book list for a given sex value, handing each
 * result to the fragment. The two requests are independent and share the XApi transformer,
 * scheduler and lifecycle binding. Only the banner request records its failure, in the log; a
 * failed book list request passes nothing on.
 */
package com.evredex.present.activity;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.bean.BookCateGoryList;
import com.evredex.bean.homepage.HomeBannersBean;
import com.evredex.fragment.BookCategoryFragment;
import com.evredex.net.Api;

public class BookCategoryPresent extends XPresent<BookCategoryFragment> {
    public void getBanners(String sex, String user_id) {
        Api.getApiService().getBookCategoryBanners(sex, user_id)
                .compose(XApi.<HomeBannersBean>getApiTransformer())
                .compose(XApi.<HomeBannersBean>getScheduler())
                .compose(getV().<HomeBannersBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeBannersBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Logs the failure message under the tag error; the fragment is not told,
                        // so the banner area keeps whatever it showed before.
                        Log.d("error", error.getMessage());
                    }

                    @Override
                    public void onNext(HomeBannersBean homeBannersBean) {
                        getV().getBanners(homeBannersBean);
                    }
                });
    }

    public void getBooks(String userId, String sex, final int page) {
        // The argument order here is user id, sex, then page, unlike getBanners, which takes sex
        // first; mixing them up would send the wrong values to the service.
        Api.getApiService().getBookCategoryList(userId, sex, page)
                .compose(XApi.<BookCateGoryList>getScheduler())
                .compose(XApi.<BookCateGoryList>getApiTransformer())
                .compose(getV().<BookCateGoryList>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookCateGoryList>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BookCateGoryList bookCateGoryList) {
                        getV().getBookList(bookCateGoryList, page);
                    }
                });
    }
}
