/*
 * Lists the user's recharge records in a paged recycler with pull-to-refresh and load-more. Every
 * fetch goes through getReChargeRecord, which calls the API for one page and passes the result to
 * getRecord. getRecord replaces or extends the adapter data and tells the recycler whether a
 * further page exists. The recycler's listener drives later pages, and a refresh always restarts
 * at page 0.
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
import com.evredex.adapter.ReChargeRecordAdapter;
import com.evredex.bean.ReChargeRecordBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

public class ReChargeRecordActivity extends XActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private ReChargeRecordAdapter reChargeRecordAdapter;
    private String user_id;
    private XRecyclerView xRecyclerView;
    /**
     * Only used for the first request in initData; later pages come from the number the recycler
     * passes to onLoadMore.
     */
    private int page = 0;
    /**
     * Pull-to-refresh always asks for page 0, while load-more uses the page number supplied by the
     * recycler, which getRecord sets through setPage.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getReChargeRecord(user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getReChargeRecord(user_id, page);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        reChargeRecordAdapter = new ReChargeRecordAdapter(this);
        xRecyclerView = xRecycler.getRecyclerView();
        getReChargeRecord(user_id, page);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setAdapter(reChargeRecordAdapter);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(this));
        xRecyclerView.onRefresh();
        topTitle.setText("充值记录");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_re_charge_record;
    }

    @Override
    public Object newP() {
        return null;
    }


    /**
     * The page is final so the callbacks can use it. On failure a toast is shown and setPage is
     * called with the requested page as both values, so the recycler is given no page after it.
     */
    public void getReChargeRecord(String user_id, final int page) {
        Api.getApiService().getReChargeRecord(user_id, page)
                .compose(XApi.<ReChargeRecordBean>getApiTransformer())
                .compose(XApi.<ReChargeRecordBean>getScheduler())
                .compose(this.<ReChargeRecordBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReChargeRecordBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加载失败, 请检查您的网络连接");
                        xRecyclerView.setPage(page, page);
                    }

                    @Override
                    public void onNext(ReChargeRecordBean reChargeRecordBean) {
                        getRecord(reChargeRecordBean, page);
                    }
                });
    }

    /**
     * Page 0 replaces the adapter's list and any later page appends to it. The page size is taken
     * as 20: a full page of 20 records at page 2 gives setPage(2, 3), so load-more can ask for
     * page 3, while 12 records give setPage(2, 2) and no further page.
     */
    public void getRecord(ReChargeRecordBean reChargeRecordBean, int page) {
        if (page > 0) {
            reChargeRecordAdapter.addData(reChargeRecordBean.getData());
        } else {
            reChargeRecordAdapter.setData(reChargeRecordBean.getData());
        }
        if (reChargeRecordBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }
}
