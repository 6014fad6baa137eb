/*
 * Fetches one subject's detail for the detail screen and reports the outcome to the attached
 * activity. The request passes through the library's API and scheduler transformers and is bound
 * to the activity lifecycle, so a result arriving after teardown is not delivered. A failure calls
 * netError; a success calls netEnd and then hands the bean over.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.SubjectDetailActivity;
import com.evredex.bean.homepage.HomeSubjectDetailBean;
import com.evredex.net.Api;

public class SubjectDetailPresent extends XPresent<SubjectDetailActivity> {

    public void getSubjectDetail(String subject_id, String user_id) {

        Api.getApiService().getHomeDetailSubject(subject_id,user_id)
                .compose(XApi.<HomeSubjectDetailBean>getApiTransformer())
                .compose(XApi.<HomeSubjectDetailBean>getScheduler())
                .compose(getV().<HomeSubjectDetailBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeSubjectDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().netError();
                    }

                    @Override
                    public void onNext(HomeSubjectDetailBean homeSubjectDetailBean) {
                        // netEnd runs before the bean is delivered, so the view leaves its loading
                        // state before it renders the detail.
                        getV().netEnd();
                        getV().getSubjectDetail(homeSubjectDetailBean);
                    }
                });
    }
}
