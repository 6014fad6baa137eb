/*
 * Shows a paged list of PanSubjectListBean data for the current user, fetched through
 * SubjectListPresent in one of two modes. newInstace stores the mode under the "type" argument,
 * and initData reads it with the user ID, requests page 0 and sets up the recycler view. The
 * refresh and load-more listener makes the same mode choice, and getList takes each result with
 * the page it was fetched for.
 */
package com.evredex.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.PanSubjectListAdapter;
import com.evredex.bean.PanSubjectListBean;
import com.evredex.present.fragment.SubjectListPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;

public class SubjectListFragment extends XFragment<SubjectListPresent> {
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private PanSubjectListAdapter panSubjectListAdapter;
    private String user_id;
    private int page = 0;
    private XRecyclerView xRecyclerView;
    private String type;



    /**
     * Use this instead of the constructor, because initData reads the mode from the "type"
     * argument. Passing "new" selects getNewList, and any other string selects getOldList.
     */
    public static SubjectListFragment newInstace(String type){
        SubjectListFragment subjectListFragment = new SubjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        subjectListFragment.setArguments(bundle);
        return subjectListFragment;
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        type= getArguments().getString("type") ;
        // The first request uses page, which is still 0 here, and it is sent before the adapter
        // and listener below are set up.
        if (type.equals("new")){
            getP().getNewList(page,user_id);
        }else {
            getP().getOldList(page,user_id);
        }
        panSubjectListAdapter = new PanSubjectListAdapter(getActivity());
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.horizontalDivider(R.color.divider, R.dimen.divider2px);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(panSubjectListAdapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
    }


    /**
     * Refresh always restarts at page 0, so getList replaces the adapter's rows, while load-more
     * passes the page the list asks for, so getList appends.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (type.equals("new")){
                getP().getNewList(0,user_id);
            }else {
                getP().getOldList(0,user_id);
            }
        }

        @Override
        public void onLoadMore(int page) {
            if (type.equals("new")){
                getP().getNewList(page,user_id);
            }else {
                getP().getOldList(page,user_id);
            }
        }
    };

    @Override
    public SubjectListPresent newP() {
        return new SubjectListPresent();
    }

    /**
     * Page 0 replaces the shown rows and any later page appends to them. A full page is 20 items:
     * page 2 with 20 items sets (2, 3), so a further scroll asks for page 3, while page 2 with 7
     * items sets (2, 2) and no further page is requested.
     */
    public void getList(PanSubjectListBean panSubjectListBean, int page) {
        if (page > 0) {
            panSubjectListAdapter.addData(panSubjectListBean.getData());
        } else {
            panSubjectListAdapter.setData(panSubjectListBean.getData());
        }
        // A short page means there is nothing more to load
        if (panSubjectListBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }

    }


}
