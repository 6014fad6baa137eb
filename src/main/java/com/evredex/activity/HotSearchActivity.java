/*
 * Shows this week's hot-search book list, paged through HotSearchPresent. Unlike the two home
 * lists it has no loading or retry view, and the back button is wired with a plain click listener
 * instead of an annotation. initData asks for page 0 and sets up the recycler. getXrecyData
 * receives each page: it replaces the rows for page 0, appends any other page, and sets whether
 * another page exists.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.bean.BookListBean;
import com.evredex.present.activity.HotSearchPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;

//本周热搜
public class HotSearchActivity extends XActivity<HotSearchPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private XRecyclerView xRecyclerView;
    private BookNewListAdpater bookListAdpater;
    private String user_id;
    private int page = 0;

    /**
     * Refresh asks for page 0, so its rows replace the list. Load-more asks for the page the
     * recycler supplies, so its rows are appended.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getHotSearchBooks(user_id,0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getHotSearchBooks(user_id, page);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_search;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        // Nothing in this class calls getXrecyData. It is public so the result of this request can
        // be passed back in.
        getP().getHotSearchBooks(user_id,page);
        bookListAdpater = new BookNewListAdpater(this);
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.setAdapter(bookListAdpater);
        xRecyclerView.onRefresh();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));

        search.setVisibility(View.GONE);
        topTitle.setText("本周热搜榜");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public HotSearchPresent newP() {
        return new HotSearchPresent();
    }

    /**
     * A page under 20 rows is taken as the last one. For example, page 0 with 12 rows calls
     * setData and then setPage(0, 0), so load-more asks for nothing further.
     */
    public void getXrecyData(BookListBean bookListBean, int page){
        if (page > 0) {
            bookListAdpater.addData(bookListBean.getData());
        } else {
            bookListAdpater.setData(bookListBean.getData());
        }
        // 少于20条说明已是最后一页
        if (bookListBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }
}
