/*
 * Shows a paged list of past editor recommendations, fetched straight from the API service without
 * a presenter. initData sets up the list and requests page 0. getData fetches one page and hands
 * it to getList, which replaces or appends rows and tells XRecyclerView whether another page
 * follows. The refresh and load-more callbacks call getData with page 0 or with the page
 * XRecyclerView supplies.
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
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.bean.BookListBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

public class HistoryRecommendActivity extends XActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private BookNewListAdpater bookListAdpater;
    private XRecyclerView xRecyclerView;
    private String user_id;
    private int page = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("往期主编推荐");
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        bookListAdpater = new BookNewListAdpater(this);
        xRecyclerView.setAdapter(bookListAdpater);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(this));
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        user_id = CommonUtils.getUserID();
        // The adapter and the listener are set up before this first request, so getList can run
        // whenever the response arrives.
        getData(user_id, page);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Page 0 replaces the rows and any later page is appended. A refresh therefore gives a fresh
     * list, while load-more extends it.
     */
    public void getList(BookListBean bookListBean, int page) {
        if (page > 0) {
            bookListAdpater.addData(bookListBean.getData());
        } else {
            bookListAdpater.setData(bookListBean.getData());
        }
        // A full page is 20 items. For example, page 0 returning 12 items calls setPage(0, 0),
        // which ends load-more, while 20 items calls setPage(0, 1).
        if (bookListBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getData(user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getData(user_id, page);
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_hository_recommend;
    }

    @Override
    public Object newP() {
        return null;
    }
    /**
     * page is final so the subscriber can pass the page that was requested on to getList or
     * setPage.
     */
    public void getData(String user_id, final int page) {
        Api.getApiService().getRecommendHistory(user_id,page)
                .compose(XApi.<BookListBean>getScheduler())
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(HistoryRecommendActivity.this.<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    public void onNext(BookListBean bookListBean) {
                        getList(bookListBean, page);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加载失败, 请检查您的网络连接");
                        // On failure the current page is also set as the last page, so no further
                        // load-more is offered. A refresh restarts from page 0.
                        xRecyclerView.setPage(page, page);
                    }
                });
    }
}
