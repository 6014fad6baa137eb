/*
 * Shows the paged list of limited-time free books, requesting each page straight from the API
 * service instead of through a presenter. initData sends the request for page 0, wires the
 * recycler view and puts the content behind a status layout that starts in the loading state. A
 * successful response switches that layout to content and passes the data to getDatas, which fills
 * the list and sets paging. A failure switches it to the retry view, whose button asks for page 0
 * again.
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
import com.evredex.bean.homepage.HomeRecommendBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;
import com.evredex.view.status.MyStatusView;
import com.evredex.view.status.StatusLayout;

public class HomeFreeListActivity extends XActivity{
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.contain)
    LinearLayout contain;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private XRecyclerView xRecyclerView;
    private BookNewListAdpater bookListAdpater;
    /**
     * Read only by the first request in initData. Later page numbers come from the load-more
     * callback, so this field stays 0.
     */
    private int page = 0;
    private MyStatusView myStatusView;
    private StatusLayout statusLayout;
    private String user_id;

    /**
     * Refresh always asks for page 0, so getDatas replaces the rows. Load-more passes the page the
     * recycler asks for, so those rows are appended.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getHomeFreeList(user_id, 0,CommonUtils.getCHANNEL());
        }

        @Override
        public void onLoadMore(int page) {
            getHomeFreeList(user_id, page,CommonUtils.getCHANNEL());
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_recommend_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        search.setVisibility(View.GONE);
        user_id = CommonUtils.getUserID();
        getHomeFreeList(user_id, page,CommonUtils.getCHANNEL());
        topTitle.setText("限时免费");
        bookListAdpater = new BookNewListAdpater(this);
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.horizontalDivider(R.color.divider, R.dimen.divider2px);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(bookListAdpater);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // Retry asks for page 0, so after any failure the list reloads from the start and not from
        // the page that failed.
        myStatusView = MyStatusView.getInstance(this, "没有数据", new MyStatusView.onRetryClickLister() {
            @Override
            public void onRetryClick() {
                Toast.makeText(HomeFreeListActivity.this, "重新加载数据", Toast.LENGTH_LONG).show();
                getHomeFreeList(user_id, 0,CommonUtils.getCHANNEL());
            }
        });
        // Built after the first request has been sent. netEnd and netErorr switch this layout when
        // a response arrives.
        statusLayout = new StatusLayout.Builder().setContentView(contain).setStatusView(myStatusView).build();
        statusLayout.showLoading();
    }

    public void netEnd() {
        statusLayout.showContent();
    }

    public void netErorr() {
        statusLayout.showRetry();
    }

    /**
     * A page above 0 is appended to the rows already shown, and page 0 replaces them. A page of
     * fewer than 20 rows ends paging: page 2 with 7 rows gives setPage(2, 2). Page 2 with 20 rows
     * gives setPage(2, 3), which lets load-more ask for page 3.
     */
    public void getDatas(HomeRecommendBean homeRecommendBean, int page){
        if (page > 0) {
            bookListAdpater.addData(homeRecommendBean.getData());
        } else {
            bookListAdpater.setData(homeRecommendBean.getData());
        }
        // 少于20条说明已是最后一页
        if (homeRecommendBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    /**
     * No presenter is created. This class never calls getP and makes its requests in
     * getHomeFreeList.
     */
    @Override
    public HomeRecommendListPresent newP() {
        return null;
    }


    /**
     * page is final because the subscriber reads it when the response arrives, to choose between
     * replacing and appending in getDatas.
     */
    public void getHomeFreeList(String user_id, final int page, String channel){
        // Applies the library's API transformer and scheduler, then binds the subscription to this
        // activity's lifecycle so it ends with the activity.
        Api.getApiService().getHomeFreeList(user_id, page,channel)
                .compose(XApi.<HomeRecommendBean>getApiTransformer())
                .compose(XApi.<HomeRecommendBean>getScheduler())
                .compose(this.<HomeRecommendBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeRecommendBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        netErorr();
                    }

                    // The content view is shown before the rows are filled in.
                    @Override
                    public void onNext(HomeRecommendBean homeRecommendBean) {
                        netEnd();
                        getDatas(homeRecommendBean,page);
                    }
                });
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
