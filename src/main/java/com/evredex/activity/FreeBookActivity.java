/*
 * Shows a screen of free and discounted books: a horizontal strip of today's free books sits in a
 * header above a paged vertical list. initData asks FreeBookPresent for both data sets and sets up
 * the list. The presenter returns the results through topThree for the header and getXrecyData for
 * the list. XRecyclerView holds the paging state: getXrecyData tells it whether another page
 * exists, and its refresh and load-more callbacks request page 0 or the next page. The mPos and
 * mCurPos fields record the latest touch gesture on the header strip.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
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
import com.evredex.adapter.ScrollBookAdapter;
import com.evredex.bean.BookListBean;
import com.evredex.present.activity.FreeBookPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;

public class FreeBookActivity extends XActivity<FreeBookPresent> {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private BookNewListAdpater bookListAdpater;
    private XRecyclerView xRecyclerView;
    private String user_id;
    /**
     * Only the first request uses this field; later pages come from the load-more callback's
     * argument.
     */
    private int page = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        search.setVisibility(View.GONE);
        user_id = CommonUtils.getUserID();
        topTitle.setText("免费折扣");
        xRecyclerView = xRecycler.getRecyclerView();
        // The adapter and the header are created further down in this method, so topThree and
        // getXrecyData must not run before initData returns.
        getP().getTodyFree(user_id);
        getP().getFreeEssenceBooks(user_id, page);
        bookListAdpater = new BookNewListAdpater(this);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecycler.onRefresh();
        xRecyclerView.setAdapter(bookListAdpater);
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecycler.setVerticalScrollBarEnabled(false);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));

        // The header is inflated once here. topThree finds its child views through headView, so it
        // depends on this header existing.
        headView = View.inflate(this, R.layout.three_book_linear,null);
        xRecyclerView.addHeaderView(headView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    View headView;
    public void topThree(BookListBean bookListBean) {
        XRecyclerView topXr = (XRecyclerView) headView.findViewById(R.id.top_xrecy);
        TextView todayFree= (TextView) headView.findViewById(R.id.three_book_txt);
        // Empty data hides the header's caption, but the strip is still set up with the empty
        // list.
        if (bookListBean.getData().size() == 0) {
            todayFree.setVisibility(View.GONE);
        }
        // Records where a touch starts and where it last moved. Every path returns false, so the
        // strip's own scrolling still handles the touch. The direction branches take no action.
        topXr.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Horizontal swipes need more than 25 px of movement, and the vertical
                        // branches need less than 35 px. For example, a press at x=100 with a last
                        // move at x=130 gives +30, which counts as a rightward swipe. A tap with
                        // no move compares against the previous gesture's end point.
                        if (mCurPosX - mPosX > 0
                                && (Math.abs(mCurPosX - mPosX) > 25)) {
                            //向右滑动
                        } else if (mCurPosX - mPosX < 0
                                && (Math.abs(mCurPosX - mPosX) > 25)) {
                            //向左滑动

                        } else if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) < 35)) {
                            //向下滑动
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) < 35)) {
                            //向上滑动
                        }
                        return false;
                    default:
                        break;
                }

                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ScrollBookAdapter scrollBookAdapter = new ScrollBookAdapter(this);
        topXr.setLayoutManager(linearLayoutManager);
        topXr.setAdapter(scrollBookAdapter);
        scrollBookAdapter.setList(bookListBean.getData());
    }

    /**
     * Page 0 replaces the adapter's contents; higher pages are appended.
     */
    public void getXrecyData(BookListBean bookListBean, int page) {
        if (page > 0) {
            bookListAdpater.addData(bookListBean.getData());
        } else {
            bookListAdpater.setData(bookListBean.getData());
        }
        // A full page is 20 items. Fewer than 20 marks the last page, so setPage(page, page) stops
        // load-more. For example, page 2 returning 20 items calls setPage(2, 3), which allows
        // another load.
        if (bookListBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts at page 0, so getXrecyData replaces the list instead of
            // appending.
            getP().getFreeEssenceBooks(user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getFreeEssenceBooks(user_id, page);
        }
    };
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_book;
    }

    @Override
    public FreeBookPresent newP() {
        return new FreeBookPresent();
    }
}
