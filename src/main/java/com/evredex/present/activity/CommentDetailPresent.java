/*
 * Backs the comment detail screen: it loads a comment and its paged replies, and lets the user
 * like, reply to or delete the comment, or delete a reply. Results go back to the activity through
 * its callbacks; the two loading requests report failures through netError, while reply and
 * delete-reply success both call the view's getReplys. Every request passes through the library
 * scheduler and API transformers and is bound to the view's lifecycle, so nothing is delivered
 * after the activity is gone.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.CommentDetailActivity;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.CommentReplyBean;
import com.evredex.bean.DetailCommentBean;
import com.evredex.net.Api;
import com.evredex.utils.ToastUtils;

public class CommentDetailPresent extends XPresent<CommentDetailActivity> {
    public void getCommentDetail(String c_id, String user_id) {

        // Any failure is reported to the view through netError rather than a toast.
        Api.getApiService().
                getCommentDetail(c_id, user_id).
                compose(XApi.<DetailCommentBean>getScheduler()).
                compose(XApi.<DetailCommentBean>getApiTransformer()).
                compose(getV().<DetailCommentBean>bindToLifecycle()).
                subscribe(new ApiSubcriber<DetailCommentBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().netError();
                    }

                    @Override
                    public void onNext(DetailCommentBean detailCommentBean) {
                        getV().getCommentDetail(detailCommentBean);
                    }
                });
    }

    /**
     * Argument order is user_id then c_id, the reverse of getCommentDetail.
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
                        // Only a result of exactly "success" shows "comment deleted successfully"
                        // and closes the screen; any other result leaves the screen open with no
                        // message.
                        if (changeBean.getResult().equals("success")) {
                            ToastUtils.showToast("删除评论成功");
                            getV().finish();
                        }
                    }
                });

    }


    /**
     * page is final because the callback echoes it back, so the view receives the replies together
     * with the page they came from, for example page 1 versus a later page.
     */
    public void getCommentReplys(String c_id, String user_id, final int page) {
        Api.getApiService()
                .getCommentReplys(c_id, user_id, page)
                .compose(XApi.<CommentReplyBean>getApiTransformer())
                .compose(XApi.<CommentReplyBean>getScheduler())
                .compose(getV().<CommentReplyBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommentReplyBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().netError();
                    }

                    @Override
                    public void onNext(CommentReplyBean commentReplyBean) {
                        getV().getCommentReply(commentReplyBean, page);
                        // netEnd follows the data, so the view is told loading ended only after
                        // the replies are handed over; on failure netError is called instead.
                        getV().netEnd();
                    }
                });
    }

    public void deleteCommentReply(String user_id, String r_id, String c_id) {
        Api.getApiService().deleteCommentReply(user_id, r_id, c_id)
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // Any delivered response, whatever its result value, calls getReplys;
                        // failures leave the list untouched.
                        getV().getReplys();
                    }
                });
    }

    /**
     * 点赞评论
     */
    public void likeComment(String user_id, String c_id, String cbid) {
        // cbid is passed through unchanged; the server's message is shown for any delivered
        // response, and failures show nothing.
        Api.getApiService()
                .likeCommment(user_id, c_id, cbid)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        ToastUtils.showToast(changeBean.getMsg());
                    }
                });
    }

    public void ReplyComment(String user_id, String c_id, String cbid, String content) {
        Api.getApiService().replyComment(user_id, c_id, cbid, content)
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures show the error's message, unlike the like and delete actions,
                        // which stay silent on failure.
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // getReplys is called before the toast, the same step that follows
                        // deleting a reply.
                        getV().getReplys();
                        ToastUtils.showToast(changeBean.getMsg());
                    }
                });
    }

}
