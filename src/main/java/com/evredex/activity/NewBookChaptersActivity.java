/*
 * Lists a book's chapters. The title and the "cbid" come from the launching Intent. The activity
 * has no presenter and fetches the chapter list itself through Api, using cbid and the current
 * user id. A StatusLayout wraps the list: it shows loading while the request runs, the content on
 * success, and a retry view on failure, whose button fetches again. A RecyclerViewBar slider is
 * attached to the same list for fast scrolling.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.R;
import com.evredex.adapter.ChaptersAdapter;
import com.evredex.bean.BookMixAToc;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.view.newreadview.RecyclerViewBar;
import com.evredex.view.status.MyStatusView;
import com.evredex.view.status.StatusLayout;

public class NewBookChaptersActivity extends XActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    public ChaptersAdapter chaptersAdapter;
    @BindView(R.id.fl_bg)
    LinearLayout flBg;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rvb_slider)
    RecyclerViewBar rvbSlider;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText(getIntent().getStringExtra("book_name"));
        // The adapter is given the same cbid that the request uses, read from the Intent.
        chaptersAdapter = new ChaptersAdapter(this);
        chaptersAdapter.setCbid(getIntent().getStringExtra("cbid"));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, replacing the data redraws the rows without item animations.
        rvList.setItemAnimator(null);
        rvList.setAdapter(chaptersAdapter);
        rvbSlider.setRecyclerView(rvList);
        // Built around rvList so it can swap the list for loading, empty or retry views. The retry
        // callback refetches and then shows loading.
        statusLayout = new StatusLayout.Builder().setContentView(rvList).setStatusView(MyStatusView.getInstance(this, "没有数据",new MyStatusView.onRetryClickLister(){
            @Override
            public void onRetryClick() {
                getBookChapters();
                statusLayout.showLoading();
            }
        })).build();
        // The response arrives later through the scheduler, so the loading view appears first and
        // is then replaced by content or retry.
        getBookChapters();
        statusLayout.showLoading();
    }
    public void getBookChapters(){
        // The request passes through the API transformer, then the scheduler, and is bound to the
        // activity's lifecycle. A failure shows the retry view; success hands the data to the
        // adapter and then shows the content.
        Api.getApiService().getBookChapters(getIntent().getStringExtra("cbid"), CommonUtils.getUserID())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubcriber<BookMixAToc>() {
                    @Override
                    protected void onFail(NetError error) {
                        netError();
                    }

                    @Override
                    public void onNext(BookMixAToc bookMixAToc) {
                        chaptersAdapter.setData(bookMixAToc.getData());
                        netEnd();
                    }
                });
    }

    private StatusLayout statusLayout;

    public void netEnd() {
        statusLayout.showContent();
    }
    public void netError() {
        statusLayout.showRetry();
    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_new_book_chapters;
    }

    /**
     * No presenter is used; all loading happens in getBookChapters.
     */
    @Override
    public XPresent newP() {
        return null;
    }


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
