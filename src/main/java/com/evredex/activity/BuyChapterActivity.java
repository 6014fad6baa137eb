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
import com.evredex.adapter.BuyChapterAdapter;
import com.evredex.bean.BuyChapterBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

/**
 * Paged list of consumption records. It has no presenter (newP returns null) and calls the API
 * service directly.
 */
public class BuyChapterActivity extends XActivity {
    private int page = 0;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    @BindView(R.id.right_txt)
    TextView rightTxt;

    private String user_id;
    private BuyChapterAdapter buyChapterAdapter;
    private XRecyclerView xRecyclerView;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("消费记录");
        user_id = CommonUtils.getUserID();

        buyChapterAdapter = new BuyChapterAdapter(this);
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.setAdapter(buyChapterAdapter);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // Loads the first page, page 0.
        getBuyRecord(user_id,page);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getBuyRecord(user_id,0);
        }

        @Override
        public void onLoadMore(int page) {
            getBuyRecord(user_id,page);
        }
    };

    /**
     * Page 0 replaces the list and later pages append to it.
     */
    public void getRecord(BuyChapterBean data, int page) {
        if (page>0){
            buyChapterAdapter.addData(data.getData());
        }else {
            buyChapterAdapter.setData(data.getData());
        }
        // Fewer than 20 rows marks the last page: setPage(page, page) stops further load-more. A
        // full page, for example page 2 with 20 rows, gives setPage(2, 3) so page 3 can load.
        if (data.getData().size()<20){
            xRecyclerView.setPage(page, page);
        }else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    @Override
    protected void onResume() {
        SharedPref.getInstance(this).getBoolean("needRed",false);
        super.onResume();
    }

    /**
     * The page parameter shadows the field. onNext passes this request's page, so each response is
     * placed at the page it asked for.
     */
    public void getBuyRecord(String user_id,int page){
        Api.getApiService().buyChapterRecord(user_id,page)
                .compose(XApi.<BuyChapterBean>getScheduler())
                .compose(XApi.<BuyChapterBean>getApiTransformer())
                .compose(this.<BuyChapterBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BuyChapterBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加载失败, 请检查您的网络连接");
                        xRecyclerView.setPage(page, page);
                    }

                    @Override
                    public void onNext(BuyChapterBean data) {
                        getRecord(data,page);
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_chapter;
    }

    @Override
    public Object newP() {
        return null;
    }
}
