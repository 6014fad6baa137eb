/*
 * Shows the paged list of editor-recommended books, with the same layout and paging rules as the
 * free list, but each request goes through HomeRecommendListPresent. initData sends the request
 * for page 0, wires the recycler view and puts the content behind a status layout that starts in
 * the loading state. Nothing in this class calls netEnd, netErorr or getDatas. They are public so
 * the result of getRecommendList can be passed back to switch the status view and fill the list.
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
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.bean.HomeRecommendListPresent;
import com.evredex.bean.homepage.HomeRecommendBean;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;
import com.evredex.view.status.MyStatusView;
import com.evredex.view.status.StatusLayout;

public class HomeRecommendListActivity extends XActivity<HomeRecommendListPresent> {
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
    private int page = 0;
    private MyStatusView myStatusView;
    private StatusLayout statusLayout;
    private String user_id;

    /**
     * Refresh asks for page 0, so getDatas replaces the rows. Load-more asks for the page the
     * recycler gives, so those rows are appended.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getRecommendList(user_id, 0,CommonUtils.getCHANNEL());
        }

        @Override
        public void onLoadMore(int page) {
            getP().getRecommendList(user_id, page,CommonUtils.getCHANNEL());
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
        // Sent before the recycler and status layout are set up. The page field is 0 here, and
        // nothing in this class changes it.
        getP().getRecommendList(user_id, page,CommonUtils.getCHANNEL());
        topTitle.setText("小编推荐");
        bookListAdpater = new BookNewListAdpater(this);
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.horizontalDivider(R.color.divider, R.dimen.divider2px);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(bookListAdpater);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // Retry restarts from page 0 whatever page failed.
        myStatusView = MyStatusView.getInstance(this, "没有数据", new MyStatusView.onRetryClickLister() {
            @Override
            public void onRetryClick() {
                Toast.makeText(HomeRecommendListActivity.this, "重新加载数据", Toast.LENGTH_LONG).show();
                getP().getRecommendList(user_id, 0,CommonUtils.getCHANNEL());
            }
        });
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
     * Paging example: page 0 with 20 rows calls setData and then setPage(0, 1), so load-more can
     * ask for page 1. If page 1 comes back empty, nothing is appended and setPage(1, 1) ends
     * paging.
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
     * The presenter returned here is what getP() gives in the listener, in initData and in the
     * retry handler.
     */
    @Override
    public HomeRecommendListPresent newP() {
        return new HomeRecommendListPresent();
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
