/*
 * Loads hot search words for SearchActivity and passes them to the view's getSearchWords.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.SearchActivity;
import com.evredex.bean.SearchHotWordBean;
import com.evredex.net.Api;

public class SearchPresent extends XPresent<SearchActivity> {
    /**
     * Requests the hot words for user_id through the XApi transformer and scheduler, bound to the
     * activity lifecycle. On failure the view is not called and keeps its current words.
     */
    public void getSearchWords(String user_id) {
        Api.getApiService().getHotSearchWords(user_id)
                .compose(XApi.<SearchHotWordBean>getApiTransformer())
                .compose(XApi.<SearchHotWordBean>getScheduler())
                .compose(getV().<SearchHotWordBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<SearchHotWordBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(SearchHotWordBean searchHotWordBean) {
                            getV().getSearchWords(searchHotWordBean);
                    }
                });
    }
}
