/*
 * Shows the user's recommendation-ticket records as a paged list. Each page is fetched straight
 * from the API service with no presenter, which is why newP returns null. initData sets up the
 * list and asks for page 0. Refresh and load-more call getdatas again, and each response reaches
 * getRecTicket together with the page it asked for. The header's right text opens the same
 * get-more-tickets web page that TipActivity links to.
 */
package com.evredex.activity;

import android.content.Intent;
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

import com.evredex.Constant;
import com.evredex.R;
import com.evredex.adapter.UseRecTicketAdapter;
import com.evredex.bean.UseRecTicketBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;

public class UserRecommendTicketActivity extends XActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.xrecy_rec_ticket)
    XRecyclerContentLayout xrecyRecTicket;

    private String user_id;
    private UseRecTicketAdapter useRecTicketAdapter;
    private XRecyclerView xRecyclerView;
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_recommend_ticket;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rightTxt.setText("获取更多");
        user_id = CommonUtils.getUserID();
        useRecTicketAdapter = new UseRecTicketAdapter(this);
        xRecyclerView = xrecyRecTicket.getRecyclerView();
        xRecyclerView.setAdapter(useRecTicketAdapter);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // Page 0 is requested once here. Later pages arrive only through loadMoreListener.
        getdatas(user_id, page);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(UserRecommendTicketActivity.this, WebActivity.class).putExtra("url", Constant.WEB_MORE_TICKET).putExtra("title", "获取更多推荐票"));

            }
        });
    }

    /**
     * Page 0 replaces the adapter's rows and later pages are appended. Fewer than 20 rows passes
     * the page twice so no later page is offered. For example, page 1 with 20 rows allows page 2,
     * and page 2 with 5 rows ends paging.
     */
    public void getRecTicket(UseRecTicketBean useRecTicketBean, int page) {
        if (page > 0) {
            useRecTicketAdapter.addData(useRecTicketBean.getData());
        } else {
            useRecTicketAdapter.setData(useRecTicketBean.getData());
        }
        if (useRecTicketBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }

    }

    /**
     * Refresh asks for page 0 again, which replaces the list. Load-more asks for the page number
     * the list supplies.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getdatas(user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getdatas(user_id, page);
        }
    };

    /**
     * page is final so the callback can hand the page it requested to getRecTicket.
     * bindToLifecycle ties the subscription to this activity's lifecycle.
     */
    public void getdatas(String user_id, final int page) {
        Api.getApiService()
                .useRecTickket(user_id, page)
                .compose(XApi.<UseRecTicketBean>getApiTransformer())
                .compose(XApi.<UseRecTicketBean>getScheduler())
                .compose(this.<UseRecTicketBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UseRecTicketBean>() {
                    // A failed request shows nothing and leaves the current rows as they are.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(UseRecTicketBean useRecTicketBean) {
                        getRecTicket(useRecTicketBean, page);

                    }
                });
    }

    @Override
    public Object newP() {
        return null;
    }
}
