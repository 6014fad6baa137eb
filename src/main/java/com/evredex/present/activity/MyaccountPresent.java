/*
 * Loads account data for MyAccountActivity with two independent requests keyed by user_id. Each
 * passes through the XApi API transformer and scheduler and is bound to the activity lifecycle, so
 * no callback runs after the activity ends.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.MyAccountActivity;
import com.evredex.bean.UserInfoBean;
import com.evredex.bean.UserTicketBean;
import com.evredex.net.Api;

public class MyaccountPresent extends XPresent<MyAccountActivity>{

    public void getUserTicket(String user_id) {
        Api.getApiService().getUserTicket(user_id)
                .compose(XApi.<UserTicketBean>getApiTransformer())
                .compose(XApi.<UserTicketBean>getScheduler())
                .compose(getV().<UserTicketBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserTicketBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(UserTicketBean userTicketBean) {

                    }
                });
    }
    /**
     * Requests the user's profile and hands the whole UserInfoBean to the activity's getUserInfo.
     * On failure the view is never called, so it keeps what it showed before.
     */
    public void getUserInfoBean(String user_id) {
        Api.getApiService().getUserInfo(user_id)
                .compose(XApi.<UserInfoBean>getApiTransformer())
                .compose(XApi.<UserInfoBean>getScheduler())
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        getV().getUserInfo(userInfoBean);
                    }
                });
    }
}
