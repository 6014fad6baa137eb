/*
 * Shows the chapter list of one book, whose id and name come from the intent. While the presenter
 * fetches chapters, a StatusLayout covers the list with a loading view. netEnd swaps in the
 * content and netError the retry view, and getChapters hands the chapter data to the adapter. A
 * retry repeats the fetch and shows the loading view again.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.ChaptersAdapter;
import com.evredex.bean.BookMixAToc;
import com.evredex.bean.homepage.BookDetailBean;
import com.evredex.present.activity.BookChaptersPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.status.MyStatusView;
import com.evredex.view.status.StatusLayout;

/**
 * 书籍详情目录
 */

public class BookChaptersActivity extends XActivity<BookChaptersPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.xRecycler)
    XRecyclerView xRecycler;
    @BindView(R.id.chapter_contain)
    LinearLayout chapterContain;
    private StatusLayout statusLayout;
    private String book_name;
    private ChaptersAdapter chaptersAdapter;
    private String cbid;
    private BookDetailBean.DataBean dataBean;
    private String user_id;
    private MyStatusView myStatusView;

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        book_name = getIntent().getStringExtra("book_name");
        topTitle.setText(book_name);
        cbid = getIntent().getStringExtra("cbid");
        dataBean = (BookDetailBean.DataBean) getIntent().getSerializableExtra("data");
        chaptersAdapter = new ChaptersAdapter(this);
        chaptersAdapter.setCbid(cbid);
        xRecycler.verticalLayoutManager(this);
        xRecycler.setAdapter(chaptersAdapter);
        xRecycler.setVerticalScrollBarEnabled(false);
        // Retry shows a toast and asks for the chapters again.
        myStatusView = MyStatusView.getInstance(this, "没有数据", new MyStatusView.onRetryClickLister() {
            @Override
            public void onRetryClick() {
                Toast.makeText(BookChaptersActivity.this, "重新加载数据", Toast.LENGTH_LONG).show();
                getP().getBookChapters(cbid, user_id);
                statusLayout.showLoading();
            }
        });
        // statusLayout is assigned after the retry callback is created. The callback reads the
        // field only when tapped, and by then it is set.
        statusLayout = new StatusLayout.Builder()
                .setContentView(chapterContain)
                .setStatusView(myStatusView)
                .build();
        // The loading view stays up until netEnd or netError is called.
        getP().getBookChapters(cbid, user_id);
        statusLayout.showLoading();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_book_chapters;
    }

    @Override
    public BookChaptersPresent newP() {
        return new BookChaptersPresent();
    }

    /**
     * Reveals chapterContain, the view wrapped as the layout's content.
     */
    public void netEnd() {
        statusLayout.showContent();
    }


    public void netError() {
        statusLayout.showRetry();
    }

    /**
     * Replaces the adapter's rows with the whole table of contents in one step, with no paging.
     */
    public void getChapters(BookMixAToc bookMixAToc) {
        chaptersAdapter.setData(bookMixAToc.getData());
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }


}
