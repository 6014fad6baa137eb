/*
 * Loads one page of home recommendations for a user and channel and reports it to
 * HomeRecommendListActivity. A failure calls netErorr. A success first calls netEnd and then
 * getDatas with the same page number. The page is captured as a final parameter so the callback
 * can tell the view which page the bean belongs to.
 */
package com.evredex.bean;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.HomeRecommendListActivity;
import com.evredex.bean.homepage.HomeRecommendBean;
import com.evredex.net.Api;

public class HomeRecommendListPresent extends XPresent<HomeRecommendListActivity> {
    public void getRecommendList(String user_id,final int page,String channel){
        Api.getApiService()
            .getHomeRecommendList(user_id,page,channel)
            .compose(XApi.<HomeRecommendBean>getApiTransformer())
            .compose(XApi.<HomeRecommendBean>getScheduler())
            .compose(getV().<HomeRecommendBean>bindToLifecycle())
            .subscribe(new ApiSubcriber<HomeRecommendBean>() {
                @Override protected void onFail(NetError error) {
                    getV().netErorr();
                }

                @Override public void onNext(HomeRecommendBean homeRecommendBean) {
                    getV().netEnd();
                    getV().getDatas(homeRecommendBean,page);
                }
            });
    }
}
