/*
 * Loads an author's profile and that author's book list for the author detail screen, each through
 * its own request on the shared Api service. Both methods run the same pipeline: XApi's response
 * transformer and scheduler, then a binding to the activity's lifecycle. Each result goes to the
 * activity method of the same name. The two requests do not depend on each other and can be called
 * in either order; neither reports failure, so a failed request leaves the screen as it was.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.AuthorDetailActivity;
import com.evredex.bean.AuthorBooksBean;
import com.evredex.bean.AuthorDetailInfoBean;
import com.evredex.net.Api;

public class AuthorDetailPresent extends XPresent<AuthorDetailActivity> {
    public void getAuthorInfo(String author_id, String user_id) {
        Api.getApiService().getAuthorInfo(author_id, user_id)
                .compose(XApi.<AuthorDetailInfoBean>getApiTransformer())
                .compose(XApi.<AuthorDetailInfoBean>getScheduler())
                .compose(getV().<AuthorDetailInfoBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<AuthorDetailInfoBean>() {
                    // An empty onFail means a failed profile request shows no message and leaves
                    // the author header unchanged.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(AuthorDetailInfoBean authorDetailInfoBean) {
                        getV().getAuthorInfo(authorDetailInfoBean);
                    }
                });
    }

    public void getAuthorBooks(String author_id, String user_id) {
        // Here the scheduler is applied before XApi's transformer, the reverse of getAuthorInfo;
        // the result still goes only to the activity's getAuthorBooks.
        Api.getApiService().getAuthorBooks(author_id, user_id)
                .compose(XApi.<AuthorBooksBean>getScheduler())
                .compose(XApi.<AuthorBooksBean>getApiTransformer())
                .compose(getV().<AuthorBooksBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<AuthorBooksBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(AuthorBooksBean authorBooksBean) {
                        getV().getAuthorBooks(authorBooksBean);
                    }
                });
    }

}
