/*
 * Loads subject lists in two directions, new and old, from an offset for a user. Both results go
 * to the same SubjectListFragment.getList callback, along with the offset that was used. The
 * fragment cannot tell from the call which list a result came from, only which offset. Failures
 * are not passed on.
 */
package com.evredex.present.fragment;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.bean.PanSubjectListBean;
import com.evredex.fragment.SubjectListFragment;
import com.evredex.net.Api;

public class SubjectListPresent extends XPresent<SubjectListFragment> {

    /**
     * The parameters are offset then user_id, but the API takes user_id then offset, so the order
     * is swapped here. offset is final so the callback can echo it; for example, a call with
     * offset 0 delivers getList(bean, 0).
     */
    public void getNewList(final int offset, String user_id) {
        Api.getApiService().getNewSubjectList(user_id,offset)
                .compose(XApi.<PanSubjectListBean>getApiTransformer())
                .compose(XApi.<PanSubjectListBean>getScheduler())
                .compose(getV().<PanSubjectListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<PanSubjectListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(PanSubjectListBean panSubjectListBean) {
                        getV().getList(panSubjectListBean,offset);

                    }
                });
    }

    /**
     * Mirrors getNewList against the old-list endpoint, with the same argument swap.
     */
    public void getOldList(final int offset, String user_id) {
        Api.getApiService().getOldSubjectList(user_id,offset)
                .compose(XApi.<PanSubjectListBean>getApiTransformer())
                .compose(XApi.<PanSubjectListBean>getScheduler())
                .compose(getV().<PanSubjectListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<PanSubjectListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(PanSubjectListBean panSubjectListBean) {
                        getV().getList(panSubjectListBean,offset);

                    }
                });
    }
}
