/*
 * Handles the bookshelf: loading the shelf, fetching a red-packet URL, deleting books and adding a
 * book, all as lifecycle-bound requests tied to BookCaseFragment. Loading and the URL fetch hand
 * their beans to the fragment. Deletion ends by reloading the shelf through getBooks, and adding
 * only shows the server's message. None of the failure callbacks reaches the fragment, so on error
 * the shelf keeps its current content.
 */
package com.evredex.present.fragment;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.bean.BookCaseBooksBean;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.RedPacketUrlBean;
import com.evredex.fragment.BookCaseFragment;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;

public class BookCasePresent extends XPresent<BookCaseFragment> {

    public void getBooks() {
        // The user id is read here rather than passed in, so every shelf load uses the currently
        // stored id, including the reload after a delete.
        String user_id = CommonUtils.getUserID();
        Api.getApiService().getUserBookShelf(user_id)
                .compose(XApi.<BookCaseBooksBean>getScheduler())
                .compose(XApi.<BookCaseBooksBean>getApiTransformer())
                .compose(getV().<BookCaseBooksBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookCaseBooksBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BookCaseBooksBean bookCaseBooksBean) {
                        getV().getBooks(bookCaseBooksBean);
                    }
                });
    }

    public void getRedUrl(String user_id) {
        Api.getApiService().getRedUrl(user_id)
                .compose(XApi.<RedPacketUrlBean>getApiTransformer())
                .compose(XApi.<RedPacketUrlBean>getScheduler())
                .compose(getV().<RedPacketUrlBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<RedPacketUrlBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(RedPacketUrlBean redPacketUrlBean) {
                        getV().getRedUrl(redPacketUrlBean);
                    }
                });
    }

    /**
     * cbids is sent unchanged as one string in a single request. On success the shelf is fetched
     * again instead of entries being removed locally, so the fragment redraws from the server's
     * state.
     */
    public void DeleteBooks(String user_id, String cbids) {
        Api.getApiService().DeleteBookCaseBook(user_id, cbids)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // The reload uses CommonUtils.getUserID(), not the user_id given to
                        // DeleteBooks, so the two ids can differ if the caller passed another one.
                        getBooks();
                    }
                });
    }

    public void addBook(String user_id, String cbid) {
        Api.getApiService().addBookIntoBookCase(user_id, cbid)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // The toast text is the msg field of the server's response, shown for a
                        // short time. The shelf is not reloaded after an add.
                        ToastUtils.getSingleToast(changeBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
