/*
 * Drives the book comments screen. It loads the pinned top comments, pages of ordinary comments
 * and the comment count, and it sends new comments, likes, deletions and follow toggles. Every
 * call uses the shared Api service with XApi's transformer and scheduler and is bound to the
 * activity's lifecycle. Calls that change data start further loads: a like reloads the top
 * comments and the first page, a follow toggle checks the follow state again, and a new comment
 * asks the activity to reload. No method reports failure to the view.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.BookCommentsActivity;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.CommentNumBean;
import com.evredex.bean.CommentsBean;
import com.evredex.bean.IsCollectBean;
import com.evredex.net.Api;
import com.evredex.utils.ToastUtils;

public class BookCommentsPresent extends XPresent<BookCommentsActivity> {
    /**
     * page is final so the subscriber can return it with the data; likeComment passes page 0 to
     * reload the list from the start.
     */
    public void getComments(String cbid, String user_id, final int page) {
        Api.getApiService().getBookComments(cbid, user_id, page)
                .compose(XApi.<CommentsBean>getScheduler())
                .compose(XApi.<CommentsBean>getApiTransformer())
                .compose(getV().<CommentsBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommentsBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(CommentsBean commentsBean) {
                        getV().getComments(commentsBean, page);
                    }
                });
    }

    /**
     * Top comments take no page parameter; the whole set arrives in one response and goes to the
     * activity's getTopComments.
     */
    public void getTopComments(String cbid, String user_id) {
        Api.getApiService().getTopComments(cbid, user_id)
                .compose(XApi.<CommentsBean>getScheduler())
                .compose(XApi.<CommentsBean>getApiTransformer())
                .compose(getV().<CommentsBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommentsBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(CommentsBean commentsBean) {
                        getV().getTopComments(commentsBean);
                    }
                });
    }

    public void writeComment(String user_id, String title, String cbid, String content) {
        Api.getApiService().WriteComment(user_id, title, cbid, content)
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // Only a result of exactly success shows the server's message and asks the
                        // activity to reload through getdata; any other result is ignored.
                        if (changeBean.getResult().equals("success")) {
                            ToastUtils.showToast(changeBean.getMsg());
                            getV().getdata();
                        }
                    }
                });
    }

    /**
     * Asks the server whether the user follows this book and passes the answer to getIsCollect;
     * collectBookComment calls this again after each toggle.
     */
    public void getIsCollectBook(String user_id, String cbid) {
        Api.getApiService().getIsColletBookComment(user_id, cbid)
                .compose(XApi.<IsCollectBean>getApiTransformer())
                .compose(XApi.<IsCollectBean>getScheduler())
                .compose(getV().<IsCollectBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsCollectBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(IsCollectBean isCollectBean) {
                        getV().getIsCollect(isCollectBean);
                    }
                });
    }

    /**
     * The same endpoint handles both follow and unfollow; state is the label currently shown and
     * only decides which message appears.
     */
    public void collectBookComment(final String user_id, final String cbid, final String state) {
        Api.getApiService().collectBookComment(user_id, cbid)
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // If state equals the followed label, this call unfollowed the book; any
                        // other value counts as a new follow.
                        if (state.equals("已关注")) {
                            ToastUtils.showToast("取消关注成功");
                        } else {
                            ToastUtils.showToast("关注书籍成功");
                        }
                        // Reads the follow state again from the server instead of flipping it
                        // locally, so the label shown matches what the server holds.
                        getIsCollectBook(user_id, cbid);
                    }
                });
    }

    /**
     * click like btn
     *
     * @param user_id
     * @param c_id
     * @param cbid
     */
    public void likeComment(final String user_id, String c_id, final String cbid) {
        // cbid is sent with the comment id and is also kept, together with user_id, for the reload
        // that follows a successful like.
        Api.getApiService().likeCommment(user_id, c_id, cbid)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // Both lists are reloaded because the liked comment may be in either one;
                        // ordinary comments restart at page 0 rather than at the page the user had
                        // reached.
                        getTopComments(cbid, user_id);
                        getComments(cbid, user_id, 0);
                        ToastUtils.showToast(changeBean.getMsg());
                    }
                });
    }

    /**
     * delete comment
     *
     * @param user_id
     * @param c_id
     */
    public void DeleteComment(String user_id, String c_id) {
        Api.getApiService().deleteComment(user_id, c_id)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // Only a success result removes the comment from the view; the response
                        // goes to deleteComment, and nothing is fetched again from the server.
                        if (changeBean.getResult().equals("success")) {
                            ToastUtils.showToast("删除评论成功");
                            getV().deleteComment(changeBean);
                        }
                    }
                });
    }

    /**
     * get book comment num
     *
     * @param cbid
     * @param user_id
     */
    public void getCommentNum(String cbid, String user_id) {
        // The count comes from its own request, separate from the comment lists, and goes to the
        // activity's getCommemtNum.
        Api.getApiService().getCommentNum(cbid, user_id)
                .compose(XApi.<CommentNumBean>getApiTransformer())
                .compose(XApi.<CommentNumBean>getScheduler())
                .compose(getV().<CommentNumBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommentNumBean>() {
                    @Override
                    protected void onFail(NetError error) {


                    }

                    @Override
                    public void onNext(CommentNumBean commentNumBean) {
                        getV().getCommemtNum(commentNumBean);
                    }
                });
    }
}
