/*
 * Lists the books of a category given by the "type" argument, with a banner ViewPager as the list
 * header and paged loading. initData sets up the recycler, then asks BookCategoryPresent for the
 * banners and the first page, and the presenter answers through getBanners and getBookList. A
 * refresh reloads page 0, and load more requests the page the recycler supplies. getBookList uses
 * the page number and the size of the result to decide whether more pages remain.
 */
package com.evredex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.BookCategoryBooksAdapter;
import com.evredex.adapter.ViewpagerAdapter;
import com.evredex.bean.BookCateGoryList;
import com.evredex.bean.homepage.HomeBannersBean;
import com.evredex.present.activity.BookCategoryPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;

public class BookCategoryFragment extends XFragment<BookCategoryPresent> {
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private int page = 0;
    private ViewpagerAdapter viewpagerAdapter;
    private BookCategoryBooksAdapter bookCategoryBooksAdapter;
    private String user_id;
    private XRecyclerView xRecyclerView;
    private String sex;
    View headView;
    ViewPager viewPager;
    /**
     * Stores the type string under the key "type", which initData reads back into sex. Without
     * this argument bundle, getArguments() returns null and initData fails.
     */
    public static BookCategoryFragment newInstance(String type) {
        BookCategoryFragment newFragment = new BookCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_category;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();

        headView = View.inflate(getActivity(), R.layout.viewpager, null);
        viewPager = headView.findViewById(R.id.viewPager);


        bookCategoryBooksAdapter = new BookCategoryBooksAdapter(getActivity());
        sex = getArguments().getString("type");


        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.setAdapter(bookCategoryBooksAdapter);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        // The banner pager is a header, so it scrolls together with the book list.
        xRecyclerView.addHeaderView(headView);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));

        getP().getBanners(sex, user_id);
        // The page field is still 0 here, so the first reply replaces the adapter data.
        getP().getBooks(user_id, sex, page);


    }
    public void getBookList(BookCateGoryList bookCateGoryList, int page) {
        // Page 0 replaces the list, and later pages append to it.
        if (page>0){
            bookCategoryBooksAdapter.addData(bookCateGoryList.getData());
        }else {
            bookCategoryBooksAdapter.setData(bookCateGoryList.getData());
        }

        // A result of fewer than 20 items marks the last page. With 15 items on page 2 the call is
        // setPage(2, 2), while a full 20 items gives setPage(2, 3) and leaves one more page to
        // load.
        if (bookCateGoryList.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    public void getBanners(HomeBannersBean homeBannersBean) {
        viewpagerAdapter = new ViewpagerAdapter(getActivity(), homeBannersBean.getData(), false);
        viewPager.setAdapter(viewpagerAdapter);
        // Starts on index 1 without animation. Each tick below then advances one item from
        // wherever the pager currently is.
        viewPager.setCurrentItem(1, false);
        // Handler() binds to the looper of the thread that calls getBanners, so setCurrentItem
        // runs on that thread rather than on the sleeping worker.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        };
        // 每5秒切换到下一张轮播图
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loops forever, sending one message every 5000 ms. An interrupt is only printed
                // and the loop goes on, and each call to getBanners starts another such thread.
                while (true) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    public BookCategoryPresent newP() {

        return new BookCategoryPresent();
    }


    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            // A refresh always asks for page 0, so getBookList replaces the data.
            getP().getBooks(user_id, sex, 0);
        }

        @Override
        public void onLoadMore(int page) {
            // Uses the page number supplied by the recycler.
            getP().getBooks(user_id, sex, page);
        }
    };
}
