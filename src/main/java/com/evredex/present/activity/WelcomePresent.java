/*
 * Loads the welcome-screen data for a user and passes the resulting AboutReadBean to
 * WelcomeActivity.Loaded once the lifecycle-bound request succeeds. A failed request calls nothing
 * on the view, so the activity receives no callback in that case.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.WelcomeActivity;
import com.evredex.bean.AboutReadBean;
import com.evredex.net.Api;

public class WelcomePresent extends XPresent<WelcomeActivity> {

    public void getImg(String user_id) {
        Api.getApiService().getWelImg(user_id)
                .compose(XApi.<AboutReadBean>getScheduler())
                .compose(XApi.<AboutReadBean>getApiTransformer())
                .compose(getV().<AboutReadBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<AboutReadBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(AboutReadBean aboutReadBean) {
                        getV().Loaded(aboutReadBean);
                    }
                });
    }
}
