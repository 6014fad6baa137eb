/*
 * Serves the "mine" screen with three independent lifecycle-bound requests for a user id: a system
 * count, the user's profile and an update check. The count and profile beans are passed to
 * MineFragment. None of the failure callbacks touches the fragment.
 */
package com.evredex.present.fragment;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.bean.SysNumBean;
import com.evredex.bean.UpDateBean;
import com.evredex.bean.UserInfoBean;
import com.evredex.fragment.MineFragment;
import com.evredex.net.Api;

public class MinePresent extends XPresent<MineFragment> {

    /**
     * The count bean goes straight to the fragment's getSysNum. The caller supplies user_id;
     * nothing here reads a stored id.
     */
    public void getSysNum(String user_id){
        Api.getApiService().getsysNum(user_id)
                .compose(XApi.<SysNumBean>getScheduler())
                .compose(XApi.<SysNumBean>getApiTransformer())
                .compose(getV().<SysNumBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<SysNumBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(SysNumBean sysNumBean) {
                        getV().getSysNum(sysNumBean);
                    }
                });
    }
    /**
     * Delivers to the fragment's getUserInfo. The requests are independent, so the profile may
     * arrive before or after the count.
     */
    public void getUserInfoBean(String user_id){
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
    /**
     * Uses the same lifecycle-bound chain as the other two requests, for the update endpoint and
     * keyed by user_id.
     */
    public void upDate(String user_id){
        Api.getApiService().upDate(user_id)
                .compose(XApi.<UpDateBean>getApiTransformer())
                .compose(XApi.<UpDateBean>getScheduler())
                .compose(getV().<UpDateBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UpDateBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(UpDateBean upDateBean) {

                    }
                });

    }
}
