/*
 * Shows one paginated list of comments, the hot list or the elite list depending on the "from"
 * extra, for the item whose id arrives as the "cbid" extra. initData wires the views and issues
 * the first request, onResume reissues page 0, and pull-to-refresh or load-more go through
 * loadMoreListener; every response lands in getData, which replaces or appends the adapter's data
 * and sets the list's paging. When the first page is empty, a placeholder replaces the list, and
 * tapping it opens the comment editor or, without a login, the login screen. followComment and
 * delete send a like or a removal and then reload page 0, and Share opens a share popup through
 * the Umeng SDK.
 */
package com.evredex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.DiscussAdapter;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.CommentsBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

public class SpecialCommentsActivity extends XActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.linear_sofa)
    LinearLayout linearSofa;
    @BindView(R.id.rob_sofa)
    TextView robSofa;
    private DiscussAdapter discussAdapter;
    private XRecyclerView xRecyclerView;
    /**
     * Id taken from the "cbid" extra; it is sent with the list and like requests and passed on to
     * the comment editor.
     */
    private String cbid;
    /**
     * "hot" selects the hot title and request; any other value selects the elite ones. It is read
     * without a null check, so the extra must be present.
     */
    private String from;
    private String user_id;
    /**
     * Login flag from SharedPref, reread in onResume so that a login made on LoginActivity takes
     * effect when the user comes back.
     */
    private boolean isLogin;

    /**
     * Never reassigned in this class, so the loads from initData and onResume always ask for page
     * 0; later pages come from onLoadMore's argument.
     */
    private int page = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin",false);
        // Assigned before the first request, because that request's callbacks call setPage on this
        // field.
        xRecyclerView = xRecycler.getRecyclerView();
        discussAdapter = new DiscussAdapter(this);
        // Gives the adapter a reference back to this activity.
        discussAdapter.setSpecialCommentsActivity(this, 3);

        search.setVisibility(View.GONE);
        user_id = CommonUtils.getUserID();


        cbid = getIntent().getStringExtra("cbid");
        from = getIntent().getStringExtra("from");
        // The title and the request must agree, and the same hot/elite choice is repeated in
        // onResume and in loadMoreListener.
        if (from.equals("hot")) {
            topTitle.setText("热门评论");
            getHotComments(cbid, user_id, page);
        } else {
            topTitle.setText("精品评论");
            getEitleComments(cbid, user_id, page);
        }

        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setAdapter(discussAdapter);
        xRecyclerView.onRefresh();
        // From here on, pull-to-refresh reloads page 0 and reaching the end asks for a further
        // page, as far as getData's setPage allows.
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(this));


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(view);
            }
        });

        // The empty-list placeholder doubles as the button for writing the first comment:
        // logged-in users go to WriteCommentActivity with the same cbid, and others get a toast
        // and LoginActivity.
        linearSofa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    startActivity(new Intent(SpecialCommentsActivity.this,WriteCommentActivity.class).putExtra("cbid",cbid));
                }else {
                    ToastUtils.showToast("请先登录后再发表评论");
                    startActivity(new Intent(SpecialCommentsActivity.this, LoginActivity.class));
                }
            }
        });

    }

    /**
     * Reloads page 0 every time the activity comes to the front, including the first start right
     * after initData. The list then reflects anything done on another screen, such as writing a
     * comment, and the user id follows a login made meanwhile.
     */
    @Override
    protected void onResume() {
        user_id = CommonUtils.getUserID();
        if (from.equals("hot")) {
            topTitle.setText("热门评论");
            getHotComments(cbid, user_id, page);
        } else {
            topTitle.setText("精品评论");
            getEitleComments(cbid, user_id, page);
        }
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin",false);
        super.onResume();
    }

    public void getData(CommentsBean commentsBean, int page) {
        // An empty first page swaps the list for the placeholder; an empty load-more page keeps
        // the comments already shown.
        if (page > 0 || commentsBean.getData().size() > 0) {
            linearSofa.setVisibility(View.GONE);
            xRecycler.setVisibility(View.VISIBLE);
        } else {
            linearSofa.setVisibility(View.VISIBLE);
            xRecycler.setVisibility(View.GONE);
        }
        if (page > 0) {
            discussAdapter.addData(commentsBean.getData());
        } else if (page == 0) {
            discussAdapter.setData(commentsBean.getData());
        }

        // A page with fewer than 20 comments is taken as the last, so current and total page are
        // set equal and no further page is offered. Example: page 0 with 20 comments gives
        // setPage(0, 1), leaving room for page 1; page 1 with 7 comments gives setPage(1, 1).
        if (commentsBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    public void getHotComments(String cbid, String user_id, int page) {
        // The page argument is captured for getData so it can tell replace from append.
        // bindToLifecycle ties the request to this activity's lifecycle. A failure is shown and
        // ends the refresh or load-more, leaving the list and placeholder as they were.
        Api.getApiService().getHot_BookComments(cbid, user_id, page)
                .compose(XApi.<CommentsBean>getApiTransformer())
                .compose(XApi.<CommentsBean>getScheduler())
                .compose(this.<CommentsBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommentsBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加载失败, 请检查您的网络连接");
                        xRecyclerView.setPage(page, page);
                    }

                    @Override
                    public void onNext(CommentsBean commentsBean) {
                        getData(commentsBean, page);
                    }
                });
    }

    public void getEitleComments(String cbid, String user_id, int page) {
        // Same flow as getHotComments against the elite endpoint, so any change to response
        // handling has to be made in both.
        Api.getApiService().getElite_BookComments(cbid, user_id, page)
                .compose(XApi.<CommentsBean>getApiTransformer())
                .compose(XApi.<CommentsBean>getScheduler())
                .compose(this.<CommentsBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommentsBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加载失败, 请检查您的网络连接");
                        xRecyclerView.setPage(page, page);
                    }

                    @Override
                    public void onNext(CommentsBean commentsBean) {
                        getData(commentsBean, page);
                    }
                });
    }


    /**
     * 点赞评论: the server's message is shown, then page 0 is reloaded.
     */
    public void followComment(String c_id) {
        Api.getApiService().likeCommment(user_id, c_id, cbid)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(this.<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    // A failed like is dropped without a message, and the list is not reloaded.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        ToastUtils.showToast(changeBean.getMsg());
                        // Reuses the listener's refresh, which picks the hot or elite request and
                        // restarts at page 0, replacing the list.
                        loadMoreListener.onRefresh();
                    }
                });
    }

    /**
     * 删除评论: only a "success" result shows the toast and reloads page 0.
     */
    public void delete(String c_id) {
        Api.getApiService().deleteComment(user_id, c_id)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(this.<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    // A failure, like any result other than "success", shows nothing and leaves
                    // the list as it is.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        if (changeBean.getResult().equals("success")) {
                            ToastUtils.showToast("删除评论成功");
                            loadMoreListener.onRefresh();
                        }
                    }
                });
    }

    /**
     * Both callbacks choose the request from the "from" extra. onRefresh always passes 0, so
     * getData replaces the list; onLoadMore passes the list's page number, so getData appends.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (from.equals("hot")) {
                getHotComments(cbid, user_id, 0);
            } else {
                getEitleComments(cbid, user_id, 0);
            }
        }

        @Override
        public void onLoadMore(int page) {
            if (from.equals("hot")) {
                getHotComments(cbid, user_id, page);
            } else {
                getEitleComments(cbid, user_id, page);
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_comments;
    }

    @Override
    public Object newP() {
        // No presenter: this screen calls the Api service itself.
        return null;
    }

    /**
     * 直接弹出的popwindow
     */
    public void Share(View v) {
        // The window is faded to 30% opacity while the popup is up, and the dismiss listener below
        // sets it back to full.
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp1);

        UMWeb web = new UMWeb("https://www.baidu.com/");
        web.setTitle("评论");
        web.setDescription("星河聚合小说阅读，免费海量热门小说");
        web.setThumb(new UMImage(SpecialCommentsActivity.this, R.mipmap.sharelogo));

        View contentview = View.inflate(this, R.layout.share_pop, null);

        // The last argument makes the popup focusable, so it takes key input such as back while it
        // is shown.
        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout wechat = (LinearLayout) contentview.findViewById(R.id.dialog_weixin_share);
        LinearLayout wechatCricle = (LinearLayout) contentview.findViewById(R.id.dialog_weixin_circle_share);
        LinearLayout qq = (LinearLayout) contentview.findViewById(R.id.dialog_qq_share);

        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        // Each platform button shares the same web card, reports through umShareListener and
        // dismisses the popup, which also triggers the opacity restore.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShareAction(SpecialCommentsActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .share();
                popupWindow.dismiss();

            }
        });

        wechatCricle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(SpecialCommentsActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();

                popupWindow.dismiss();

            }
        });

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(SpecialCommentsActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();

                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().setAttributes(lp1);
            }
        });
    }

    /**
     * Reports the outcome of any share from this screen as a toast; on error it also logs the
     * throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(SpecialCommentsActivity.this, "分享评论成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SpecialCommentsActivity.this, " 分享评论失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SpecialCommentsActivity.this, "取消分享评论", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng SDK, so that shares that leave the app for another
        // client can deliver their outcome to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }



}
