/*
 * Shows paged search results for the "word" extra passed in the starting intent. It logs an
 * analytics event with the word, asks the presenter for page 0 and connects the list's refresh and
 * load-more callbacks to further presenter requests. The presenter delivers each page to getData
 * along with its page number. That method either replaces or appends items, falls back to the
 * default list when the main list is empty, and uses a page size of 20 to decide whether another
 * page can be loaded.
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
import com.evredex.bean.SearchDataBean;
import com.evredex.present.activity.SearchResultPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SearchResultActivity extends XActivity<SearchResultPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private XRecyclerView xRecyclerView;
    private String user_id;
    /**
     * Used only for the first request. Later page numbers come from the load-more callback.
     */
    private int page = 0;
    private BookNewListAdpater searchAdapter;
    private String word;

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        topTitle.setText("搜索结果");
        search.setVisibility(View.GONE);
        word = getIntent().getStringExtra("word");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("search_word", word);
        // Analytics event "search" carrying the searched word under the key search_word.
        MobclickAgent.onEvent(context, "search", map);

        getP().getResult(user_id, word, page);
        searchAdapter = new BookNewListAdpater(this);
        searchAdapter.searchWord(word);
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.horizontalDivider(R.color.divider, R.dimen.divider2px);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(searchAdapter);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchResultActivity.this.finish();
            }
        });
    }

    /**
     * A refresh always starts again from page 0. Load-more asks for whatever page number the list
     * passes in.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getResult(user_id, word, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getResult(user_id, word, page);
        }
    };

    /**
     * 获取数据
     *
     * @param searchDataBean
     */
    public void getData(SearchDataBean searchDataBean, int page) {

        // Page 0 replaces the adapter's items and later pages append. For example, 20 items on
        // page 0 give setPage(0, 1), which leaves one more page to load, while 7 items on page 2
        // give setPage(2, 2), which marks page 2 as the last.
        if (searchDataBean.getData().size() > 0) {
            if (page > 0) {
                searchAdapter.addData(searchDataBean.getData());
            } else {
                searchAdapter.setData(searchDataBean.getData());
            }
            if (searchDataBean.getData().size() < 20) {
                xRecyclerView.setPage(page, page);
            } else {
                xRecyclerView.setPage(page, page + 1);
            }

        } else {
            // When the main list is empty, the default list is shown instead, using the same
            // replace-or-append and size-20 rules.
            if (page > 0) {
                searchAdapter.addData(searchDataBean.getData_default());
            } else {
                searchAdapter.setData(searchDataBean.getData_default());
            }
            if (searchDataBean.getData_default().size() < 20) {
                xRecyclerView.setPage(page, page);
            } else {
                xRecyclerView.setPage(page, page + 1);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public SearchResultPresent newP() {
        return new SearchResultPresent();
    }
}
