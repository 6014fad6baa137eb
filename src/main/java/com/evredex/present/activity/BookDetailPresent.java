/*
 * Backs the book detail screen. It loads the book's details and then related books, and it handles
 * deleting and liking comments and adding the book to the bookcase. Loading is chained: when the
 * details succeed, the related books request starts, and its success ends loading with netEnd; a
 * failure at either step calls netError. A like reloads the whole detail chain. Adding to the
 * bookcase posts a refresh event on the shared bus so that other screens can update. All requests
 * use XApi's transformer and scheduler and are bound to the activity's lifecycle.
 */
package com.evredex.present.activity;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.BookDetailActivity;
import com.evredex.bean.BookListBean;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.homepage.BookDetailBean;
import com.evredex.event.BookCaseRefreshEvent;
import com.evredex.net.Api;
import com.evredex.utils.ToastUtils;

public class BookDetailPresent extends XPresent<BookDetailActivity> {
    public void getBookDetail(String cbid, String user_id){
        Api.getApiService().getBookDetail(cbid, user_id)
                .compose(XApi.<BookDetailBean>getApiTransformer())
                .compose(XApi.<BookDetailBean>getScheduler())
                .compose(getV().<BookDetailBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any failure shows the timeout toast, whatever kind of NetError occurred,
                        // and then tells the activity through netError.
                        ToastUtils.showToast("网络超时");
                        getV().netError();
                    }

                    @Override
                    public void onNext(BookDetailBean bookDetailBean) {
                        getV().getBookDetail(bookDetailBean);
                        // Related books are requested only after the details succeed, so netEnd
                        // comes after both loads; if the details fail, related books are never
                        // requested.
                        getChangeBooks(user_id,cbid);

                    }
                });
    }
    public void getChangeBooks(String user_id, String cbid){
        // The order flips here: this method takes user_id then cbid, but the service call takes
        // cbid then user_id.
        Api.getApiService().getBookDetailChangeBooks(cbid, user_id)
                .compose(XApi.<BookListBean>getScheduler())
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(getV().<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().netError();
                    }

                    @Override
                    public void onNext(BookListBean bookListBean) {
                        getV().getChangeBooks(bookListBean);
                        // This is the only place netEnd is called, after the second request of the
                        // chain succeeds.
                        getV().netEnd();
                    }
                });
    }
    public void DeleteComment(String user_id, String c_id){//删除评论
        Api.getApiService().deleteComment(user_id,c_id)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("删除评论失败, 请检查您的网络连接");
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // Only a success result removes the comment; any other result shows
                        // nothing, while a network failure shows the failure toast above.
                        if(changeBean.getResult().equals("success")){
                            ToastUtils.showToast("删除评论成功");
                            getV().deleteComment(changeBean);
                        }
                    }
                });
    }
    public void likeComment(final String user_id, String c_id, final String cbid){//点赞
        Api.getApiService().likeCommment(user_id,c_id,cbid)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // A like reloads the full detail, which in turn reloads related books, so
                        // the new like count comes from the server rather than from a local
                        // change.
                        getBookDetail(cbid,user_id);
                        ToastUtils.showToast(changeBean.getMsg());
                    }
                });
    }
    public void addBook(String user_id, String cbid){//添加至书架
        Api.getApiService().addBookIntoBookCase(user_id, cbid)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加入书架失败, 请检查您的网络连接");
                        getV().addFailed();
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // The view is updated through added first, then the bookcase refresh event
                        // goes out to any bus subscribers, and the server's message appears in a
                        // single short toast.
                        getV().added();
                        BusProvider.getBus().post(new BookCaseRefreshEvent());
                        ToastUtils.getSingleToast(changeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
