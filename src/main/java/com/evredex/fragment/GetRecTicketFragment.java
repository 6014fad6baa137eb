/*
 * Shows the current user's received tickets as a pull-to-refresh, load-more list that is fetched
 * one page at a time. initData wires the adapter, the footer and the listener, then requests page
 * 0. getdatas calls the API, and its subscriber hands each reply, together with the page it asked
 * for, to getRecTicket. getRecTicket replaces the rows for page 0, appends them for later pages,
 * and tells the recycler whether another page exists. A failed request leaves the list as it was.
 */
package com.evredex.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.GetRecTicketAdapter;
import com.evredex.bean.GetRecTicketBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;

/**
 * 收到的票 - 投票
 */
public class GetRecTicketFragment extends XFragment {
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private String user_id;
    private GetRecTicketAdapter getRecTicketAdapter;
    private XRecyclerView xRecyclerView;
    /**
     * Read only by the first request in initData, while it is still 0; later page numbers come
     * from the recycler's load-more callback, not from this field.
     */
    private int page = 0;//页数
    /**下拉刷新*/
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {//加载更多
        @Override
        public void onRefresh() {
            // Refresh always asks for page 0, which getRecTicket treats as replacing the rows
            // rather than appending to them.
            getdatas(user_id, 0);
        }
        @Override
        public void onLoadMore(int page) {
            // The page number here is supplied by XRecyclerView, which works it from the current
            // and total values last passed to setPage.
            getdatas(user_id, page);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {

        user_id = CommonUtils.getUserID();
        getRecTicketAdapter = new GetRecTicketAdapter(getActivity());
        //设置Recycler
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.setAdapter(getRecTicketAdapter);
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.onRefresh(); //第一次进来的时候刷新
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // Initial load of page 0, because the page field has not changed yet.
        getdatas(user_id, page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_get_rec_ticket;
    }

    @Override
    public Object newP() {
        return null;
    }


    public  void getRecTicket(GetRecTicketBean getRecTicketBean,int page){
        if (page > 0) { //往后翻页
            getRecTicketAdapter.addData(getRecTicketBean.getData());
        } else { //刷新
            getRecTicketAdapter.setData(getRecTicketBean.getData());
        }
        // A full page holds 20 rows, so a shorter page marks the end; for example, page 2 with 13
        // rows gives setPage(2, 2) and no more loads, while page 2 with 20 rows gives setPage(2,
        // 3).
        if (getRecTicketBean.getData().size()< 20) { //当数据小于20条的时候，没有更多数据了
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page+1);
        }
    }

    /**
     * The page is final so the anonymous subscriber can capture it, which ties each reply to the
     * page that was requested.
     */
    public void getdatas(String user_id, final int page){
        Api.getApiService().getRecTicket(user_id, page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubcriber<GetRecTicketBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }
                    @Override
                    public void onNext(GetRecTicketBean getRecTicketBean) {
                        getRecTicket(getRecTicketBean,page);
                    }
                });
    }
}
