/*
 * Shows the user's inbox in a paged XRecyclerView. getNotifications fetches one page. On success
 * it stores that page number, and getDatas then replaces the list for page 0 or appends for later
 * pages, and tells the recycler whether another page may follow. Pull-to-refresh reloads page 0
 * and load-more requests the page the recycler passes in. The adapter receives this activity, and
 * delete removes one notification and then reloads page 0.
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
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.NotificationAdapter;
import com.evredex.bean.DeleteBean;
import com.evredex.bean.NotificationBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

public class NotificationActivity extends XActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.xRecycler)
    XRecyclerView xRecycler;

    private String user_id;
    /**
     * The last page loaded successfully. It is set only in onNext, just before getDatas reads it,
     * so a failed request leaves it unchanged.
     */
    private int page = 0;
    private NotificationAdapter notificationAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        notificationAdapter = new NotificationAdapter(this);
        notificationAdapter.setNotificationActivity(this);
        topTitle.setText("用户信箱");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user_id = CommonUtils.getUserID();
        xRecycler.onRefresh();
        xRecycler.verticalLayoutManager(this);
        xRecycler.setAdapter(notificationAdapter);
        xRecycler.setVerticalScrollBarEnabled(false);
        xRecycler.loadMoreFooterView(new LoadMoreFooterView(this));
        xRecycler.setOnRefreshAndLoadMoreListener(loadMoreListener);

        // The first load always asks for page 0.
        getNotifications(user_id, page);
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getNotifications(user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getNotifications(user_id, page);
        }
    };

    /**
     * Relies on page having just been set to the page that was fetched. Example: page 2 with 20
     * items gives setPage(2, 3), so load-more stays available; page 2 with 7 items gives
     * setPage(2, 2).
     */
    public void getDatas(NotificationBean notificationBean) {
        if (page > 0) {
            notificationAdapter.addData(notificationBean.getData());
        } else {
            notificationAdapter.setData(notificationBean.getData());
        }
        // fewer than a full page of 20 means there is nothing more to load
        if (notificationBean.getData().size() < 20)
            xRecycler.setPage(page, page);
        else
            xRecycler.setPage(page, page + 1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * The type is passed through to the API unchanged. Success reloads page 0, which replaces the
     * whole list; a failure leaves the list as it is.
     */
    public void delete(String notificationId, String type) {
        Api.getApiService().deleteNotification(user_id, notificationId, type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubcriber<DeleteBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(DeleteBean deleteBean) {
                        getNotifications(user_id, 0);
                    }
                });
    }


    /**
     * page is final so the callbacks can use it. On failure, setPage(page, page) ends the
     * recycler's loading state for that page and leaves the stored page unchanged.
     */
    public void getNotifications(String user_id, final int page) {
        Api.getApiService().getNotification(user_id, page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubcriber<NotificationBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加载失败, 请检查您的网络连接");
                        xRecycler.setPage(page, page);
                    }

                    @Override
                    public void onNext(NotificationBean notificationBean) {
                        NotificationActivity.this.page = page;
                        getDatas(notificationBean);
                    }
                });
    }

}
