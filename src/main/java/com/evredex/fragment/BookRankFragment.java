/*
 * Shows a ranked book list for the sex passed as an argument, with dividers and paged loading
 * through BookRankPresent. initData sets up the recycler and requests page 0, and the presenter
 * answers through getBookList. A refresh asks for page 0 again, and load more asks for the page
 * the recycler supplies.
 */
package com.evredex.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.bean.BookListBean;
import com.evredex.present.fragment.BookRankPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;

public class BookRankFragment extends XFragment<BookRankPresent> {
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private int page = 0;
    private BookNewListAdpater bookListAdpater;
    private String user_id;
    private XRecyclerView xRecyclerView;
    private String sex;

    /**
     * Saves the sex under the key "sex", which initData reads back, so the fragment needs this
     * argument bundle.
     */
    public static BookRankFragment newInstace(String sex) {
        BookRankFragment bookRankFragment = new BookRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sex", sex);
        bookRankFragment.setArguments(bundle);
        return bookRankFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        sex = getArguments().getString("sex");
        bookListAdpater = new BookNewListAdpater(getActivity());
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.horizontalDivider(R.color.divider, R.dimen.divider2px);
        xRecyclerView.setAdapter(bookListAdpater);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // The page field is 0 here, so the first reply replaces the list.
        getP().getBookList(sex, user_id, page);


    }

    @Override
    public BookRankPresent newP() {

        return new BookRankPresent();
    }

    public void getBookList(BookListBean bookListBean, int page) {
        // Page 0 replaces the list and later pages append. Fewer than 20 results make this page
        // the last one: 8 results on page 3 give setPage(3, 3), while a full 20 give setPage(3,
        // 4).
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


    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            // A refresh restarts at page 0.
            getP().getBookList(sex, user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getBookList(sex, user_id, page);
        }
    };
}
