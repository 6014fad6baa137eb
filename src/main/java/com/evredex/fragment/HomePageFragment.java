/*
 * Store page: a header view that loads its own content and banners, placed above a vertical, paged
 * list of books fetched through HomepagePresent. initData builds the header and list, registers
 * refresh and load-more on the SmartRefreshLayout, loads the header for the current user, and asks
 * the presenter for page 0. Results come back through getGoodBook, which stops both refresh
 * indicators, then replaces the rows or appends to them. The page field is the counter shared by
 * the listener and the first load. onResume and onPause report this page to the Umeng analytics
 * SDK, and onResume re-reads the user id.
 */
package com.evredex.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.adapter.HomeRecommendAdapter;
import com.evredex.adapter.HomeSubjectAdapter;
import com.evredex.bean.BookListBean;
import com.evredex.present.fragment.HomepagePresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.HomePageHeadView;
import com.umeng.analytics.MobclickAgent;

/**
 * 书城
 */

public class HomePageFragment extends XFragment<HomepagePresent> {


    @BindView(R.id.homePageMyGoodBookRec)
    XRecyclerView homePageMyGoodBookRec;
    @BindView(R.id.homePageGoodBookMore)
    TextView homePageGoodBookMore;
    @BindView(R.id.refreshableView)
    public SmartRefreshLayout refreshableView;

    private HomeSubjectAdapter homeSubjectAdapter;

    private BookNewListAdpater homeRecommendGoodBookAdapter;

    private String user_id;

    private HomeRecommendAdapter homeRecommendFreeAdapter;
    private HomeRecommendAdapter homeRecommendMyBoyAdapter;
    private HomeRecommendAdapter homeRecommendMyGirlAdapter;
    private HomeRecommendAdapter homeRecommendMyFirstAdapter;
    private BookNewListAdpater homeRecommendMySecondAdapter;
    private HomeRecommendAdapter homeRecommendAdapter;
    /**
     * 头部
     */
    private HomePageHeadView head;
    final int SUCCESS = 0x01;
    final int FAILED = 0;

    @Override
    public void initData(Bundle savedInstanceState) {

        // The header must exist before it is added to the list below, and before its refresh and
        // banner calls further down.
        head = new HomePageHeadView(getContext());
        homeRecommendGoodBookAdapter = new BookNewListAdpater(getContext());

        homePageMyGoodBookRec.verticalLayoutManager(getContext());
        homePageMyGoodBookRec.horizontalDivider(R.color.divider,R.dimen.divider2px);
        homePageMyGoodBookRec.setAdapter(homeRecommendGoodBookAdapter);

        //添加头部
        homePageMyGoodBookRec.addHeaderView(head);
        homePageMyGoodBookRec.setFocusableInTouchMode(false);

        /**
         * 为书城每日好书添加刷新和加载监听
         */
        refreshableView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pre-increment, so the first load-more after the initial page 0 asks for page 1,
                // the next for page 2, and so on.
                ++page;
                getP().getHomeGoodBook(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads the header and resets the counter to 0, so the list is replaced
                // and the next load-more asks for page 1 again.
                head.refresh(user_id);
                page = 0;
                getP().getHomeGoodBook(page);
            }

        });

        // The listener reads user_id when it fires, not when it is registered, so it sees this
        // value and any later update from onResume.
        user_id = CommonUtils.getUserID();
        head.refresh(user_id);
        head.getHomeBanners(user_id, CommonUtils.getCHANNEL());

        // Initial list request; page is still 0 here, so getGoodBook replaces the rows rather than
        // appending.
        getP().getHomeGoodBook(page);

    }
    /**
     * Shared page counter: incremented by load-more, reset by refresh, and read by the first load.
     */
    private int page=0;
    /**
     * Both finish calls run on every reply, so whichever gesture started an indicator is ended;
     * page 0 replaces the adapter's rows and any other page appends to them.
     */
    public void getGoodBook(BookListBean dataBean, int page) {
        refreshableView.finishLoadmore();
        refreshableView.finishRefresh();
        if (page == 0) { //刷新
            homeRecommendGoodBookAdapter.setData(dataBean.getData());
        } else { //往后翻页
            homeRecommendGoodBookAdapter.addData(dataBean.getData());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public HomepagePresent newP() {
        return new HomepagePresent();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so a login made on another screen is used by the next
        // pull-to-refresh.
        user_id = CommonUtils.getUserID();
        // The same page name is passed to onPageStart here and onPageEnd in onPause, so Umeng
        // pairs the two calls into one visit.
        MobclickAgent.onPageStart("BookStorgeFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BookStorgeFragment");
    }
}
