/*
 * Shows a paged list of UseRecTicketBean data for the current user, calling the API service
 * directly because newP supplies no presenter. initData sets up the recycler view and fetches page
 * 0. Refresh fetches page 0 again, and load-more fetches the page the list asks for. Every fetch
 * goes through getdatas, whose success path hands the result and its page to getRecTicket, which
 * fills the adapter and sets the paging state.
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
import com.evredex.adapter.UseRecTicketAdapter;
import com.evredex.bean.UseRecTicketBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

public class UseRecTicketFragment extends XFragment{
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private UseRecTicketAdapter useRecTicketAdapter;
    private XRecyclerView xRecyclerView;
    private String user_id ;
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_use_rec_ticket;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        useRecTicketAdapter = new UseRecTicketAdapter(getActivity());
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.setAdapter(useRecTicketAdapter);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // The first fetch runs last, after the adapter, listener and footer are attached.
        getdatas(user_id,page);
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getdatas(user_id,0);
        }

        @Override
        public void onLoadMore(int page) {
            getdatas(user_id,page);
        }
    };

    /**
     * Page 0 replaces the adapter's rows and higher pages append. Fewer than 20 items sets (page,
     * page), so no further page is requested: page 1 with 12 items gives (1, 1), while a full 20
     * gives (1, 2) and the next load-more asks for page 2.
     */
    public void getRecTicket(UseRecTicketBean useRecTicketBean, int page) {
        if (page > 0) {
            useRecTicketAdapter.addData(useRecTicketBean.getData());
        } else {
            useRecTicketAdapter.setData(useRecTicketBean.getData());
        }
        // A short page means there is nothing more to load
        if (useRecTicketBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }

    }

    /**
     * The XApi transformer and scheduler are applied, then bindToLifecycle ties the subscription
     * to this fragment's lifecycle. The page passed in is the one reported to getRecTicket on
     * success and to setPage on failure, so a failed load-more leaves the current page as the last
     * one.
     */
    public void getdatas(String user_id,  int page){
        Api.getApiService()
                .useRecTickket(user_id,page)
                .compose(XApi.<UseRecTicketBean>getApiTransformer())
                .compose(XApi.<UseRecTicketBean>getScheduler())
                .compose(UseRecTicketFragment.this.<UseRecTicketBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UseRecTicketBean>() {
                    @Override
                    protected void onFail(NetError error) {//请求网络失败过调用
                        ToastUtils.showToast(error.getMessage());
                        // The list keeps what it shows; pulling it down asks again.
                        xRecyclerView.setPage(page, page);
                    }

                    @Override
                    public void onNext(UseRecTicketBean useRecTicketBean) {//请求网络成功调用
                     getRecTicket(useRecTicketBean,page);
                    }
                });
    }

    /**
     * Returns no presenter, because every request goes through getdatas and nothing in this class
     * calls getP.
     */
    @Override
    public Object newP() {
        return null;
    }
}
