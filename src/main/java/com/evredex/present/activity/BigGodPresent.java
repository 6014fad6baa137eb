/*
 * Feeds the author-browsing screen in two steps: getAuthor fetches the author categories for a
 * user, and getAuthorList fetches one page of authors within a chosen category. Both use the same
 * XApi transformer, scheduler and lifecycle binding, and pass their results to the activity. Each
 * author list is returned together with its page number, so the activity can tell which page has
 * arrived.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.BigGodActivity;
import com.evredex.bean.AuthorListBean;
import com.evredex.bean.PanBookAuthorBean;
import com.evredex.net.Api;

public class BigGodPresent extends XPresent<BigGodActivity> {
    public void getAuthor(String user_id) {
        Api.getApiService().getPanBookAuthor(user_id)
                .compose(XApi.<PanBookAuthorBean>getApiTransformer())
                .compose(XApi.<PanBookAuthorBean>getScheduler())
                .compose(getV().<PanBookAuthorBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<PanBookAuthorBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(PanBookAuthorBean panBookAuthorBean) {
                        getV().getAutorCategory(panBookAuthorBean);
                    }
                });
    }

    /**
     * page is final so the anonymous subscriber can hand that same value back; if several pages
     * are in flight, each response still carries the page it was requested with.
     */
    public void getAuthorList(String category_id, final int page, String user_id) {
        Api.getApiService().getAuthorList(category_id, page, user_id)
                .compose(XApi.<AuthorListBean>getApiTransformer())
                .compose(XApi.<AuthorListBean>getScheduler())
                .compose(getV().<AuthorListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<AuthorListBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(AuthorListBean authorListBean) {
                        getV().getAuthorList(authorListBean, page);
                    }
                });
    }
}
