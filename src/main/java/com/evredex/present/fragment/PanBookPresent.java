/*
 * Loads PanBook screen data for a user and delivers it to PanBookFragment.Loaded. On failure it
 * only finishes the refresh on the fragment's refreshableView, so the refresh indicator stops
 * while the content stays as it was.
 */
package com.evredex.present.fragment;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.bean.PanBookBean;
import com.evredex.fragment.PanBookFragment;
import com.evredex.net.Api;

public class PanBookPresent extends XPresent<PanBookFragment> {

    public void getPanBookInfo(String user_id) {

        Api.getApiService().getPanBookInfo(user_id)
                .compose(XApi.<PanBookBean>getApiTransformer())
                .compose(XApi.<PanBookBean>getScheduler())
                .compose(getV().<PanBookBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<PanBookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Only the refresh is finished here, since this presenter issues no
                        // load-more request.
                        getV().refreshableView.finishRefresh();
                    }

                    @Override
                    public void onNext(PanBookBean panBookBean) {
                        getV().Loaded(panBookBean);
                    }
                });
    }

}
