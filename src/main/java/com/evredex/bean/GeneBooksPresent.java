/*
 * Requests the single gene book list for a user and gid from the API service and routes the
 * outcome to the bound GeneBooksActivity. The reply passes through the API transformer, then the
 * scheduler, then the activity's lifecycle binding. A parsed SigleGeneBooksBean goes to getDatas,
 * and any NetError triggers loadFailed instead.
 */
package com.evredex.bean;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.GeneBooksActivity;
import com.evredex.net.Api;

public class GeneBooksPresent extends XPresent<GeneBooksActivity> {

    /**
     * Fetches one gene book list and hands it to the bound activity, or tells it the request failed.
     */
    public void getGnesBooks(String user_id,String gid){
        Api.getApiService()
                .getSigleGeneBooks(user_id,gid)
                .compose(XApi.<SigleGeneBooksBean>getApiTransformer())
                .compose(XApi.<SigleGeneBooksBean>getScheduler())
                .compose(getV().<SigleGeneBooksBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<SigleGeneBooksBean>() {
                    @Override protected void onFail(NetError error) {
                        getV().loadFailed();
                    }

                    @Override public void onNext(SigleGeneBooksBean signleGeneBooksBean) {
                        getV().getDatas(signleGeneBooksBean);
                    }
                });

    }
}
