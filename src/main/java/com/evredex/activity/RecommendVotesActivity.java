/*
 * Lists this month's recommendation-vote books in a paged recycler and tells the adapter whether
 * the user is logged in. getBooks fetches one page from the API and hands it to getData, which
 * fills the adapter and sets paging. The login flag is read from shared preferences under
 * "isLogin", defaulting to false, both when the screen is set up and on every resume. Each resume
 * also reloads page 0.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.CommentVoteAdapter;
import com.evredex.bean.CommentVoteBooks;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

/**
 * 本月推荐票
 */
public class RecommendVotesActivity extends XActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private CommentVoteAdapter commentVoteAdapter;
    private String user_id;
    private XRecyclerView xRecyclerView;
    /**
     * Copy of the stored login flag, pushed into the adapter each time it is read.
     */
    private boolean isLogin;
    private int page = 0;
    /**
     * Refresh restarts at page 0; load-more uses the page number the recycler was given by getData
     * or by the failure handler.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getBooks(user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getBooks(user_id, page);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        commentVoteAdapter = new CommentVoteAdapter(this);
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.setAdapter(commentVoteAdapter);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(this));
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        commentVoteAdapter.setLogin(isLogin);
        getBooks(user_id, page);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topTitle.setText("本月推荐票");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_votes_activity;
    }


    /**
     * Page 0 replaces the list and later pages append. With a threshold of 20, a response of 20
     * books at page 1 yields setPage(1, 2), allowing page 2 to be loaded, while 8 books yield
     * setPage(1, 1) and end paging.
     */
    public void getData(CommentVoteBooks data, int page) {
        if (page > 0) {
            commentVoteAdapter.addData(data.getData());
        } else {
            commentVoteAdapter.setData(data.getData());
        }
        if (data.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    /**
     * Because onResume also follows onCreate, the first display requests page 0 here as well as in
     * initData. On later returns to this screen it reloads the first page and re-reads the login
     * flag, so the adapter reflects a login made elsewhere.
     */
    @Override
    protected void onResume() {
        getBooks(user_id, 0);
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        commentVoteAdapter.setLogin(isLogin);
        super.onResume();
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * On failure a toast is shown and setPage(page, page) leaves no next page, so load-more does
     * not advance past the page that failed.
     */
    public void getBooks(String user_id, final int page) {
        Api.getApiService().getCommentVoteBooks(user_id, page)
                .compose(XApi.<CommentVoteBooks>getApiTransformer())
                .compose(XApi.<CommentVoteBooks>getScheduler())
                .compose(this.<CommentVoteBooks>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommentVoteBooks>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加载失败, 请检查您的网络连接");
                        xRecyclerView.setPage(page, page);
                    }

                    @Override
                    public void onNext(CommentVoteBooks commentVoteBooks) {
                        getData(commentVoteBooks, page);
                    }
                });
    }
}
