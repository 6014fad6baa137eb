/*
 * Shows a paged list from the collected book-comment request under the title "我的关注", fetching
 * straight from the API service without a presenter. getDatas issues a request for one page, bound
 * to the activity lifecycle, and passes the reply to getData. getData replaces or appends rows and
 * sets the load-more state. Refresh requests page 0 and load-more requests the page XRecyclerView
 * supplies, and both go through getDatas.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.BookCollectAdapter;
import com.evredex.bean.BookListBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

public class BookCommentCollectActivity extends XActivity {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    /**
     * Only the first request uses it, and it stays 0.
     */
    private int page = 0;
    private String user_id;
    private XRecyclerView xRecyclerView;
    private BookCollectAdapter bookCollectAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        bookCollectAdapter = new BookCollectAdapter(this);
        // Taken from the content layout first, since every step below configures it.
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setAdapter(bookCollectAdapter);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        // The first page is requested directly rather than through the listener.
        getDatas(user_id, page);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(this));
        topTitle.setText("我的关注");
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
            getDatas(user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getDatas(user_id, page);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_comment_collect;
    }

    /**
     * Returns null because requests go through getDatas, so getP() is not used here.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * Page 0 replaces the rows and later pages append. A page of under 20 rows is the last: page 2
     * with 8 rows gives setPage(2, 2), which stops load-more, while 20 rows give setPage(2, 3) so
     * another page can load.
     */
    public void getData(BookListBean bookListBean, int page) {
        if (page > 0) {
            bookCollectAdapter.addData(bookListBean.getData());
        } else {
            bookCollectAdapter.setData(bookListBean.getData());
        }

        if (bookListBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    /**
     * p is final so the callback can hand the requested page to getData, which decides between
     * replacing and appending. A failure is shown and ends the refresh or load-more; the list keeps
     * its current rows.
     */
    public void getDatas(String user_id, final int p) {
        Api.getApiService().getCollectBookCommentList(user_id, p).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加载失败, 请检查您的网络连接");
                        // Equal values make p the last page, so load-more stops until a refresh
                        // starts again from page 0.
                        xRecyclerView.setPage(p, p);
                    }

                    @Override
                    public void onNext(BookListBean bookListBean) {
                        getData(bookListBean, p);
                    }
                });
    }


}
