/*
 * Shows one comment with its paged replies and lets the user like it, reply to it, delete it or
 * share it. initData reads the comment id, book id, author id and book name from the launching
 * Intent, sets up the reply list and asks CommentDetailPresent for the detail and the first page
 * of replies. getCommentDetail and getCommentReply are the public entry points that put the detail
 * and each reply page into the views. onResume rereads the login state and user id so the click
 * handlers in onViewClicked act on the current session, and the write, reply and like buttons send
 * a logged-out user to LoginActivity.
 */
package com.evredex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.CommentReplyAdapter;
import com.evredex.bean.CommentReplyBean;
import com.evredex.bean.DetailCommentBean;
import com.evredex.present.activity.CommentDetailPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.TimeUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;
import com.evredex.view.status.MyStatusView;
import com.evredex.view.status.StatusLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDetailActivity extends XActivity<CommentDetailPresent> {

    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.like_layout)
    LinearLayout likeLayout;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.follow_linear)
    LinearLayout followLinear;
    @BindView(R.id.like_Img)
    ImageView likeImg;
    @BindView(R.id.like_num)
    TextView likeNum;
    @BindView(R.id.follows)
    XRecyclerContentLayout follows;
    @BindView(R.id.edit_comment)
    EditText editComment;
    @BindView(R.id.send_comment)
    TextView sendComment;
    @BindView(R.id.write_comment)
    LinearLayout writeComment;
    @BindView(R.id.linear_sofa)
    LinearLayout linearSofa;
    @BindView(R.id.book_img)
    ImageView bookImg;
    @BindView(R.id.follow_img)
    ImageView followImg;
    @BindView(R.id.follow_num)
    TextView followNum;
    @BindView(R.id.contain_comment)
    LinearLayout containComment;
    @BindView(R.id.rob_sofa)
    TextView robSofa;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.search)
    ImageView search;
    private CommentReplyAdapter commentReplyAdapter;
    /**
     * Page field used by getReplys and the retry callback; nothing in this class reassigns it, so
     * both ask for page 0, while later pages come only through loadMoreListener.
     */
    private int page = 0;
    /**
     * c_id is the comment shown here; user_id is the logged-in user, read in initData and again in
     * onResume.
     */
    private String c_id, user_id;
    /**
     * Author id: first taken from the Intent, then overwritten by getCommentDetail with the loaded
     * author, and compared with user_id to block replying to or liking one's own comment.
     */
    private String u_id;
    /**
     * Book id, sent along with the like and reply requests.
     */
    private String cbid;
    /**
     * Like state: 1 liked, 0 not liked, -1 until getCommentDetail has run; while it is -1 a like
     * click changes nothing.
     */
    private int isLike = -1;
    private XRecyclerView xRecyclerView;
    /**
     * Local like total, parsed from the detail and stepped on each toggle so the label updates
     * without a reload.
     */
    private int likeCount;
    private boolean isLogin = false;
    /**
     * Book name from the Intent, used as the title of the shared web link.
     */
    private String book_name;
    private boolean isMy = false;


    /**
     * Order matters: the adapter is attached before the refresh and load-more listener is set,
     * getReplys then starts both requests, and the status wrapper built last shows its loading
     * state until netEnd or netError switches it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        book_name = getIntent().getStringExtra("book_name");
        cbid = getIntent().getStringExtra("cbid");
        user_id = CommonUtils.getUserID();
        u_id = getIntent().getStringExtra("u_id");
        c_id = getIntent().getStringExtra("c_id");
        search.setVisibility(View.GONE);
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        commentReplyAdapter = new CommentReplyAdapter(this);
        commentReplyAdapter.setCommentDetailActivity(this, user_id);
        xRecyclerView = follows.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        topTitle.setText("评论详情");
        xRecyclerView.setAdapter(commentReplyAdapter);
        follows.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        getReplys();
        // LinkMovementMethod makes link spans inside the comment text clickable.
        intro.setMovementMethod(LinkMovementMethod.getInstance());
        // The retry view reloads both the detail and the reply page at the page field, then
        // returns to the loading state.
        myStatusView = MyStatusView.getInstance(this, "没有数据", new MyStatusView.onRetryClickLister() {
            @Override
            public void onRetryClick() {
                Toast.makeText(CommentDetailActivity.this, "重新加载数据", Toast.LENGTH_LONG).show();
                getP().getCommentDetail(c_id, user_id);
                getP().getCommentReplys(c_id, user_id, page);
                statusLayout.showLoading();
            }
        });
        // Wraps containComment so it can be swapped for the loading, retry or empty views of
        // myStatusView.
        statusLayout = new StatusLayout.Builder()
                .setContentView(containComment)
                .setStatusView(myStatusView)
                .build();
        statusLayout.showLoading();
    }

    public void netEnd() {
        // Switches the wrapper from loading to the comment content.
        statusLayout.showContent();
    }

    public void netError() {
        // Shows the retry view, whose callback in initData reissues both requests.
        statusLayout.showRetry();
    }

    public void delete(String r_id) {
        // Asks the presenter to delete reply r_id under comment c_id for the current user; the
        // adapter's list is not changed here.
        getP().deleteCommentReply(user_id, r_id, c_id);
    }

    /**
     * The like icon follows is_like, the first data entry fills the header, and u_id and likeCount
     * are replaced with the loaded author id and like count.
     */
    public void getCommentDetail(DetailCommentBean detailCommentBean) {

        isLike = detailCommentBean.getIs_like();
        if (isLike == 1) {
            likeImg.setImageResource(R.mipmap.like_small_red);
        } else {
            likeImg.setImageResource(R.mipmap.like_small);
        }
        // Only index 0 is read, so the response must hold at least one entry.
        DetailCommentBean.DataBean dataBean = detailCommentBean.getData().get(0);
        ILFactory.getLoader().loadNet(headImg, dataBean.getAvatar(), null);
        u_id = dataBean.getU_id();
        name.setText(dataBean.getName());
        date.setText(TimeUtils.getStandardDate(dataBean.getCreate_date()));
        intro.setText(dataBean.getContent());
        followNum.setText(dataBean.getReply_num());
        likeNum.setText(dataBean.getLike_num());
        // Kept as an int so like clicks can step it locally; a like_num of "12" gives 12.
        likeCount = Integer.parseInt(dataBean.getLike_num());

    }

    /**
     * Applies one page of replies. An empty first page hides the list and shows the sofa prompt and
     * the write box. Page 0 replaces the adapter contents; higher pages append.
     */
    public void getCommentReply(CommentReplyBean commentReplyBean, int page) {
        // A later page always keeps the list shown, even when it is empty, so an empty load-more
        // never brings back the sofa prompt.
        if (page > 0 || commentReplyBean.getData().size() > 0) {
            writeComment.setVisibility(View.GONE);
            followLinear.setVisibility(View.VISIBLE);
            linearSofa.setVisibility(View.GONE);
            follows.setVisibility(View.VISIBLE);
        } else {
            writeComment.setVisibility(View.VISIBLE);
            followLinear.setVisibility(View.GONE);
            linearSofa.setVisibility(View.VISIBLE);
            follows.setVisibility(View.GONE);
        }
        if (page > 0) {
            commentReplyAdapter.addData(commentReplyBean.getData());
        } else {
            commentReplyAdapter.setData(commentReplyBean.getData());
        }
        // Fewer than 10 replies marks the last page: page 2 with 7 replies gives setPage(2, 2),
        // while 10 replies gives setPage(2, 3), so one more page can load.
        if (commentReplyBean.getData().size() < 10) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    @Override
    protected void onResume() {
        // Rereads the session here so that after coming back from LoginActivity the click handlers
        // see the new user id and login flag.
        user_id = CommonUtils.getUserID();
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public CommentDetailPresent newP() {
        return new CommentDetailPresent();
    }

    /**
     * Pull-to-refresh reloads page 0, which replaces the list in getCommentReply; load-more passes
     * XRecyclerView's page number, which appends.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getCommentReplys(c_id, user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getCommentReplys(c_id, user_id, page);
        }
    };
    private MyStatusView myStatusView;
    private StatusLayout statusLayout;

    public void getReplys() {
        // Requests the comment detail and the reply page at the page field, which is 0.
        getP().getCommentDetail(c_id, user_id);
        getP().getCommentReplys(c_id, user_id, page);
    }


    /**
     * One handler for all bound views. The write, sofa and reply entries share the same steps to
     * open the editor: focus editComment, show the keyboard, and swap bottomLinear for
     * writeLinear.
     */
    @OnClick({R.id.write_comment, R.id.like_layout, R.id.send_comment, R.id.follow_linear, R.id.back, R.id.linear_sofa, R.id.rob_sofa, R.id.delete, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.write_comment:
                // Login is checked before the own-comment check here, while follow_linear checks
                // authorship first.
                if (isLogin) {
                    if (u_id.equals(user_id)) {
                        ToastUtils.showToast("不能回复自己的评论");
                        return;
                    }
                    editComment.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editComment, 0);
                    writeLinear.setVisibility(View.VISIBLE);
                    bottomLinear.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast("请先登录再进行回复");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.linear_sofa:
                //布局隐藏软键盘
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.rob_sofa:
                if (isLogin) {
                    if (u_id.equals(user_id)) {
                        ToastUtils.showToast("不能回复自己的评论");
                        return;
                    }
                    editComment.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editComment, 0);
                    writeLinear.setVisibility(View.VISIBLE);
                    bottomLinear.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast("请先登录再进行回复");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.delete:
                // Deletes the whole comment c_id, unlike delete(r_id), which removes one reply.
                getP().DeleteComment(user_id, c_id);
                break;
            case R.id.follow_linear:
                // Authorship is checked before login here, so the own-comment toast can show
                // before any login prompt.
                if (u_id.equals(user_id)) {
                    ToastUtils.showToast("不能回复自己的评论");
                    return;
                }
                if (isLogin) {
                    editComment.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editComment, 0);
                    writeLinear.setVisibility(View.VISIBLE);
                    bottomLinear.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast("请先登录再进行回复");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.like_layout:
                if (isLogin) {
                    // Tapping like on one's own comment also disables likeLayout, and nothing in
                    // this class enables it again.
                    if (u_id.equals(user_id)) {
                        ToastUtils.showToast("不能点赞自己的评论");
                        likeLayout.setEnabled(false);
                        return;
                    }
                    // The toggle updates the icon and count at once, and both directions send the
                    // same likeComment call; with a count of 5, unliking shows 4 and liking shows
                    // 6.
                    if (isLike == 1) {
                        likeImg.setImageResource(R.mipmap.like_small);
                        getP().likeComment(user_id, c_id, cbid);
                        likeCount--;
                        likeNum.setText(likeCount + "");
                        isLike = 0;
                    } else if (isLike == 0) {
                        likeImg.setImageResource(R.mipmap.like_small_red);
                        getP().likeComment(user_id, c_id, cbid);
                        likeCount++;
                        likeNum.setText(likeCount + "");
                        isLike = 1;
                    }
                } else {
                    ToastUtils.showToast("请先登录再进行点赞");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.send_comment:

                // Input that is only whitespace counts as empty, but the text sent is the
                // untrimmed input. On send the bottom bar comes back, the keyboard hides and the
                // box is cleared.
                if (!TextUtils.isEmpty(editComment.getText().toString().trim())) {
                    bottomLinear.setVisibility(View.VISIBLE);
                    writeLinear.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    getP().ReplyComment(user_id, c_id, cbid, editComment.getText().toString());
                    editComment.setText("");
                } else {
                    ToastUtils.showToast("评论不能为空");
                }
                break;
            case R.id.search:
                Share(view);
                break;
        }
    }

    /**
     * bottomLinear is shown when not writing and writeLinear holds the reply editor; the click
     * handlers always show one and hide the other.
     */
    @BindView(R.id.bottom_linear)
    LinearLayout bottomLinear;
    @BindView(R.id.write_linear)
    LinearLayout writeLinear;

    /**
     * Share callbacks report success, failure or cancel with a toast, and log the error message
     * when there is one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);
            Toast.makeText(CommentDetailActivity.this, "分享评论成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CommentDetailActivity.this, " 分享评论失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CommentDetailActivity.this, "取消分享评论", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Dims the window to 0.3 alpha, then shows a popup at the bottom with WEIXIN, WEIXIN_CIRCLE
     * and QQ targets. Each target shares the same UMWeb link, titled with book_name and carrying a
     * fixed description and the share logo, through ShareAction and then closes the popup. The
     * dismiss listener sets alpha back to 1.
     */
    public void Share(View v) {
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp1);
        UMWeb web = new UMWeb("https://www.baidu.com/");
        web.setTitle(book_name);//标题
        web.setDescription("顺网聚合小说阅读，免费海量热门小说");//描述
        web.setThumb(new UMImage(this, R.mipmap.sharelogo));

        View contentview = View.inflate(this, R.layout.share_pop, null);
        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        LinearLayout wechat = (LinearLayout) contentview.findViewById(R.id.dialog_weixin_share);
        LinearLayout wechatCricle = (LinearLayout) contentview.findViewById(R.id.dialog_weixin_circle_share);
        LinearLayout qq = (LinearLayout) contentview.findViewById(R.id.dialog_qq_share);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CommentDetailActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
                popupWindow.dismiss();
            }
        });

        wechatCricle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CommentDetailActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .share();
                popupWindow.dismiss();
            }
        });

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CommentDetailActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .share();
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1;
                getWindow().setAttributes(lp1);

            }
        });


    }

    /**
     * Forwards activity results to UMShareAPI, which the share SDK needs to get the outcome from
     * the target app and call umShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
