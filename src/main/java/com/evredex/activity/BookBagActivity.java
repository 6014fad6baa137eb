/*
 * Shows a paged list of books from the book-bag request, titled with the intent's "title" extra.
 * initData asks the presenter for page 0 and wires up the XRecyclerView inside the content layout.
 * Results come back through getData, which replaces or appends rows and sets the load-more state.
 * Pull-to-refresh asks for page 0 again, and load-more asks for the page XRecyclerView supplies.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.bean.BookListBean;
import com.evredex.present.activity.BookBagPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;

/**
 * 书包与完本
 */

public class BookBagActivity extends XActivity<BookBagPresent> {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private String user_id;
    private int page = 0;
    private BookNewListAdpater bookListAdpater;
    private XRecyclerView xRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_bag;
    }

    @Override
    public BookBagPresent newP() {
        return new BookBagPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        topTitle.setText(getIntent().getStringExtra("title"));
        getP().getBookBag(user_id, page);
        bookListAdpater = new BookNewListAdpater(this);
        xRecycler.onRefresh();
        // The list lives inside XRecyclerContentLayout and must be fetched before the adapter,
        // footer and listener are set on it.
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setAdapter(bookListAdpater);
        xRecycler.setVerticalScrollBarEnabled(false);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(this));
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getBookBag(user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getBookBag(user_id, page);
        }
    };

    /**
     * Page 0 replaces the rows and later pages append. Fewer than 20 rows marks the last page:
     * page 1 with 5 rows gives setPage(1, 1), which ends load-more, while a full 20 gives
     * setPage(1, 2).
     */
    public void getData(BookListBean bookListBean, int page) {
        if (page > 0) {
            bookListAdpater.addData(bookListBean.getData());
        } else {
            bookListAdpater.setData(bookListBean.getData());
        }

        if (bookListBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

}
