/*
 * Runs a paged search for SearchResultActivity and returns each page of results to the view.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.SearchResultActivity;
import com.evredex.bean.SearchDataBean;
import com.evredex.net.Api;

public class SearchResultPresent extends XPresent<SearchResultActivity> {
    /**
     * Searches word for user_id at the given page. page is final so the subscriber can pass it
     * back to getData with the result, and a failure leaves the view unchanged.
     */
    public void getResult(String user_id, String word, final int page) {
        Api.getApiService().getAllSearch(user_id,word,page)
                .compose(XApi.<SearchDataBean>getApiTransformer())
                .compose(XApi.<SearchDataBean>getScheduler())
                .compose(getV().<SearchDataBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<SearchDataBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(SearchDataBean searchDataBean) {
                            getV().getData(searchDataBean,page);
                    }
                });
    }
}
