/*
 * Fetches the table of contents for one book and reports every outcome to the activity, through
 * the chapter data and netEnd on success or netError on failure.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.BookChaptersActivity;
import com.evredex.bean.BookMixAToc;
import com.evredex.net.Api;

/**
 * Asks for the chapters of the chapters activity's book.
 */
public class BookChaptersPresent extends XPresent<BookChaptersActivity> {
    public void getBookChapters(String cbid, String user_id) {
        Api.getApiService().getBookChapters(cbid,user_id)
                .compose(XApi.<BookMixAToc>getApiTransformer())
                .compose(XApi.<BookMixAToc>getScheduler())
                .compose(getV().<BookMixAToc>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookMixAToc>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failure goes to netError, so the activity hears back whether the request
                        // succeeds or fails, not only on success.
                        getV().netError();
                    }

                    @Override
                    public void onNext(BookMixAToc bookMixAToc) {
                        // The chapters are delivered before netEnd, so the activity already has
                        // its data when it is told the request has finished.
                        getV().getChapters(bookMixAToc);
                        getV().netEnd();
                    }
                });
    }
}
