/*
 * Shows a ranking screen with a ListView of rank categories and the books of the chosen rank in a
 * recycler inside a pull-to-refresh layout. The presenter first loads the categories and calls
 * back getRanks, which selects the first rank and asks for its books. The presenter then hands
 * each page of books to getBookList. The shared fields rank_id and page decide what every refresh,
 * load-more and category tap asks for, and sex comes from the launching intent.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.adapter.BookRankAdapter;
import com.evredex.adapter.RanksAdapter;
import com.evredex.bean.BookListBean;
import com.evredex.bean.RanksBean;
import com.evredex.present.activity.RankListPresent;
import com.evredex.utils.CommonUtils;

public class RankListActivity extends XActivity<RankListPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.xRecycler)
    XRecyclerView xRecyclerView;

    private BookRankAdapter bookRankAdapter;
    private BookNewListAdpater bookListAdpater;
    private RanksAdapter ranksAdapter;

    private String rank_id;
    private String sex;
    private String user_id;
    /**
     * Zero-based page of the current rank; reset to 0 on refresh or on a category change, and
     * increased by one on each load-more.
     */
    private int page = 0;

    public void scroll() {
        xRecyclerView.scrollToPosition(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sex = getIntent().getStringExtra("sex");
        user_id = CommonUtils.getUserID();
        search.setVisibility(View.GONE);
        topTitle.setText("排行榜");
        getP().getRankList(user_id);
        ranksAdapter = new RanksAdapter(this);
        bookListAdpater = new BookNewListAdpater(this);
        bookRankAdapter = new BookRankAdapter(this);
        listView.setAdapter(ranksAdapter);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.horizontalDivider(R.color.divider, R.dimen.divider2px);
        xRecyclerView.setAdapter(bookRankAdapter);

        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getBooks(rank_id, user_id, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                getBooks(rank_id, user_id, page);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    public RankListPresent newP() {
        return new RankListPresent();
    }

    /**
     * Called with the category list. The first category becomes the default selection, so its data
     * list must hold at least one entry. The click listener captures this ranks object, so a tap
     * at position 3 loads the books of the fourth category from page 0 and scrolls the book list
     * back to the top.
     */
    public void getRanks(final RanksBean ranks) {
        ranksAdapter.setList(ranks.getData());
        rank_id = ranks.getData().get(0).getR_id();
        getBooks(rank_id, user_id, page);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ranksAdapter.setClick(position);
                rank_id = ranks.getData().get(position).getR_id();
                page = 0;
                getBooks(rank_id, user_id, page);
                scroll();
            }
        });
    }

    /**
     * Forwards to the presenter together with the sex filter read from the intent in initData.
     */
    public void getBooks(String rank_id, String user_id, final int page) {
        getP().getBooks(rank_id, sex, user_id, page);
    }

    /**
     * Both refresh spinners are stopped first, whatever triggered the load. Page 0 replaces the
     * list and any later page appends to it. A page of fewer than 10 books is treated as the last:
     * with 7 books load-more is switched off, while with 10 it stays on so the next swipe asks for
     * page + 1.
     */
    public void getBookList(BookListBean bookListBean, int page) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        if (page > 0) {
            bookRankAdapter.addData(bookListBean.getData());
        } else {
            bookRankAdapter.setData(bookListBean.getData());
        }
        if (bookListBean.getData().size() < 10) {
            refresh.setEnableLoadmore(false);
        } else {
            refresh.setEnableLoadmore(true);
        }
    }


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
