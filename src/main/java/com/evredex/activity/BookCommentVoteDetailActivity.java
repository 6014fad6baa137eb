/*
 * Shows a paged list of recent recommendation votes for the book whose cbid comes from the intent,
 * under the title "最近获取的推荐票". With no presenter, getVoteDetail calls the API service directly,
 * binds the request to the activity lifecycle and passes each reply, with the page it asked for,
 * to getData. getData replaces or appends rows and sets XRecyclerView's load-more state. Refresh
 * asks for page 0 and load-more asks for the page the list supplies.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.CommentVoteDetailAdapter;
import com.evredex.bean.BookCommentVoteDetailBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

public class BookCommentVoteDetailActivity extends XActivity {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    /**
     * Set once from the intent, and every request on this screen uses it.
     */
    private String cbid;
    private String user_id;
    private CommentVoteDetailAdapter commentVoteDetailAdapter;
    /**
     * Used for the first request only and never changed.
     */
    private int page = 0;
    private XRecyclerView xRecyclerView;

    @Override
    public void initData(Bundle savedInstanceState) {
        cbid = getIntent().getStringExtra("cbid");
        user_id = CommonUtils.getUserID();
        xRecyclerView = xRecycler.getRecyclerView();
        commentVoteDetailAdapter = new CommentVoteDetailAdapter(this);
        xRecyclerView.setAdapter(commentVoteDetailAdapter);
        xRecyclerView.onRefresh();
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(this));
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        // The first page is requested here directly, not through the refresh listener.
        getVoteDetail(cbid, user_id, page);
        topTitle.setText("最近获取的推荐票");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Page 0 replaces the rows and later pages append. Under 20 rows means the last page: page 1
     * with 3 rows gives setPage(1, 1), which disables load-more, while a full 20 gives setPage(1,
     * 2).
     */
    public void getData(BookCommentVoteDetailBean bookCommentVoteDetailBean, int page) {
        if (page > 0) {
            commentVoteDetailAdapter.addData(bookCommentVoteDetailBean.getData());
        } else {
            commentVoteDetailAdapter.setData(bookCommentVoteDetailBean.getData());
        }

        if (bookCommentVoteDetailBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }


    /**
     * Both callbacks go through getVoteDetail with the same cbid, so only the page changes between
     * requests.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getVoteDetail(cbid, user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getVoteDetail(cbid, user_id, page);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_comment_vote_detail;
    }

    @Override
    public Object newP() {
        // No presenter is created, since all requests are made in getVoteDetail.
        return null;
    }

    /**
     * p is final so the response can be passed to getData with the page it was requested for.
     * A failed request is shown and ends the refresh or load-more, leaving the current rows in place.
     */
    public void getVoteDetail(String cbid, String user_id, final int p) {
        // Errors reach onFail through ApiSubcriber, and bindToLifecycle ends the subscription with
        // the activity.
        Api.getApiService().getBookVoteDetail(cbid, user_id, p).compose(XApi.getScheduler()).compose(XApi.getApiTransformer()).compose(this.<BookCommentVoteDetailBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookCommentVoteDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加载失败, 请检查您的网络连接");
                        // Equal values mark p as the last page, so load-more stops until a refresh
                        // starts over at page 0.
                        xRecyclerView.setPage(p, p);
                    }

                    @Override
                    public void onNext(BookCommentVoteDetailBean bookCommentVoteDetailBean) {
                        getData(bookCommentVoteDetailBean, p);
                    }
                });
    }

}
