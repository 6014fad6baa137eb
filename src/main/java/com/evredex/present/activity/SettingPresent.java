/*
 * Fetches the AboutReadBean data for SettingActivity and hands it to the view.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.SettingActivity;
import com.evredex.bean.AboutReadBean;
import com.evredex.net.Api;

public class SettingPresent extends XPresent<SettingActivity> {
    /**
     * Requests the data for user_id through the XApi transformer and scheduler, bound to the
     * activity lifecycle, and forwards it to getAboutRead; a failure does nothing.
     */
    public void getAboutRead(String user_id) {
        Api.getApiService().getAboutRead(user_id)
                .compose(XApi.<AboutReadBean>getApiTransformer())
                .compose(XApi.<AboutReadBean>getScheduler())
                .compose(getV().<AboutReadBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<AboutReadBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(AboutReadBean aboutReadBean) {
                            getV().getAboutRead(aboutReadBean);
                    }
                });
    }
}
