/*
 * Shows the books the user read recently, with a loading, content or retry state around the list
 * and a button that clears the history. getReadHistory fetches one page. On success it switches
 * the status layout to content and passes the books to getDatas, which fills the adapter and sets
 * paging; on failure it shows the retry view. Clearing the history on the server reloads page 0,
 * and the search icon is hidden on this screen.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.bean.HomeRecommendListPresent;
import com.evredex.bean.StringBean;
import com.evredex.bean.homepage.HomeRecommendBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;
import com.evredex.view.status.MyStatusView;
import com.evredex.view.status.StatusLayout;

/**
 * 最近阅读
 */
public class ReadHistoryActivity extends XActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    @BindView(R.id.contain)
    LinearLayout contain;

    private BookNewListAdpater bookListAdpater;
    /**
     * Wraps the contain view so that loading, content and retry states can be swapped; it is built
     * at the end of initData and shows loading until the first response.
     */
    private MyStatusView myStatusView;
    private StatusLayout statusLayout;
    private String user_id;
    private int page = 0;
    private XRecyclerView xRecyclerView;

    /**
     * Refresh always starts at page 0; load-more takes the page number the recycler holds, which
     * getDatas sets through setPage.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getReadHistory(user_id, 0, CommonUtils.getCHANNEL());
        }

        @Override
        public void onLoadMore(int page) {
            getReadHistory(user_id, page, CommonUtils.getCHANNEL());
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        search.setVisibility(View.GONE);
        user_id = CommonUtils.getUserID();
        getReadHistory(user_id, page, CommonUtils.getCHANNEL());
        topTitle.setText("最近阅读");
        bookListAdpater = new BookNewListAdpater(this);
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.horizontalDivider(R.color.divider, R.dimen.divider2px);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(bookListAdpater);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // The status view's retry button shows a toast and then reloads page 0 of the history.
        myStatusView = MyStatusView.getInstance(this, "没有数据", new MyStatusView.onRetryClickLister() {
            @Override
            public void onRetryClick() {
                Toast.makeText(ReadHistoryActivity.this, "重新加载数据", Toast.LENGTH_LONG).show();
                getReadHistory(user_id, 0, CommonUtils.getCHANNEL());
            }
        });
        // The loading state is shown at once. netEnd replaces it after a successful fetch, and
        // netErorr replaces it after any failed fetch or clear.
        statusLayout = new StatusLayout.Builder().setContentView(contain).setStatusView(myStatusView).build();
        statusLayout.showLoading();

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear(user_id);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_recommend_list;
    }

    public void netEnd() {
        statusLayout.showContent();
    }

    public void netErorr() {
        statusLayout.showRetry();
    }

    @Override
    public HomeRecommendListPresent newP() {
        return null;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Page 0 replaces the adapter data and later pages append. A page shorter than 20 items, for
     * example 5, gives setPage(page, page), so no further page is offered, while exactly 20 gives
     * setPage(page, page + 1).
     */
    public void getDatas(HomeRecommendBean bookNewList, int page) {
        if (page > 0) {
            bookListAdpater.addData(bookNewList.getData());
        } else {
            bookListAdpater.setData(bookNewList.getData());
        }
        if (bookNewList.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    /**
     * The page number is sent as a decimal string, so page 2 becomes "2". The page is final so the
     * success callback can pass the same page number on to getDatas.
     */
    public void getReadHistory(final String user_id, final int page, String channel) {
        Api.getApiService().getReadHistory(user_id, "" + page)
                .compose(XApi.<HomeRecommendBean>getApiTransformer())
                .compose(XApi.<HomeRecommendBean>getScheduler())
                .compose(this.<HomeRecommendBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeRecommendBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        netErorr();
                    }

                    @Override
                    public void onNext(HomeRecommendBean bookNewList) {
                        netEnd();
                        getDatas(bookNewList, page);
                    }
                });
    }

    /**
     * After the server answers, its message is shown and the page field is reset before page 0 is
     * fetched again, so the list is rebuilt from the server's current state; a failure switches to
     * the retry view.
     */
    public void clear(final String user_id) {
        Api.getApiService().clearHistory(user_id)
                .compose(XApi.<StringBean>getApiTransformer())
                .compose(XApi.<StringBean>getScheduler())
                .compose(this.<StringBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<StringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        netErorr();
                    }

                    @Override
                    public void onNext(StringBean stringBean) {
                        ToastUtils.showToast(stringBean.getMsg());
                        page = 0;
                        getReadHistory(user_id, page, CommonUtils.getCHANNEL());
                    }
                });
    }
}
