/*
 * Loads the gene catalogue and the user's current genes for the gene-change screen, then submits
 * the user's new choice. getAllGenes chains into getUserGenes, so the view always receives the
 * full list before the user's own genes arrive. Every request runs through the library's scheduler
 * and API transformers and is bound to the view's lifecycle, so results reach the activity only
 * while it is alive. Only the change request reports a failure to the user.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.ChangeGeneActivity;
import com.evredex.bean.AllGenesBean;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.UserGenesBean;
import com.evredex.net.Api;
import com.evredex.utils.ToastUtils;

public class ChangeGenePresent extends XPresent<ChangeGeneActivity> {

    /**
     * user_id is final because the success callback reuses it to start the second request.
     */
    public void getAllGenes(final String user_id) {
        Api.getApiService().getAllGenes(user_id)
                .compose(XApi.<AllGenesBean>getScheduler())
                .compose(XApi.<AllGenesBean>getApiTransformer())
                .compose(getV().<AllGenesBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<AllGenesBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(AllGenesBean allGenesBean) {
                        getV().getGenes(allGenesBean);
                        // Started only after the full list has been handed to the view; if the
                        // first request fails, the user's genes are never fetched.
                        getUserGenes(user_id);
                    }
                });
    }

    public void getUserGenes(String user_id) {
        Api.getApiService().getUserGenes(user_id)
                .compose(XApi.<UserGenesBean>getApiTransformer())
                .compose(XApi.<UserGenesBean>getScheduler())
                .compose(getV().<UserGenesBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserGenesBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(UserGenesBean userGenesBean) {
                        getV().getUserGenes(userGenesBean);
                    }
                });
    }

    public void changeGenes(String user_id, String genes) {
        // The genes string is passed through unchanged.
        Api.getApiService().changeGens(user_id,genes)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Shown on failure; it reads "error modifying genes", and the screen stays
                        // open.
                        ToastUtils.showLongToast("修改基因出错");
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        ToastUtils.showLongToast(changeBean.getMsg());
                        // Closes the screen on every delivered response, whatever its result field
                        // holds, after showing the server's message.
                        getV().finish();
                    }
                });
    }
}
