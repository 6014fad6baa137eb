/*
 * Shows one notification. On start it reads the notification id and type from the launching intent
 * and the stored user id. It then requests that notification's detail from the API and puts the
 * first returned item's title into the top bar and its content into the body text. No presenter is
 * used, so the request is made from the activity itself and bound to its lifecycle.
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

import com.evredex.R;
import com.evredex.bean.NotificationDetailBEan;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;

/**
 * 通知详情
 */
public class NotificationDetailActivity extends XActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.text)
    TextView text;
    /**
     * Filled once in initData and passed unchanged to getDetail; the two intent extras are null if
     * the launcher did not supply them.
     */
    private String user_id;
    private String noticfId;
    private String type;

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        noticfId = getIntent().getStringExtra("noticfId");
        type = getIntent().getStringExtra("type");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getDetail(user_id, noticfId, type);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_noticfication_detail_actiivty;
    }

    @Override
    public Object newP() {
        return null;
    }


    /**
     * Only the first element of the response's data list is shown, so a response with several
     * items displays just one; a failure shows a toast with the error message.
     */
    public void getDetail(String user_id, String notificationId, String type) {
        Api.getApiService().getNoticfiDetail(user_id, notificationId, type)
                .compose(XApi.<NotificationDetailBEan>getScheduler())
                .compose(XApi.<NotificationDetailBEan>getApiTransformer())
                .compose(this.<NotificationDetailBEan>bindToLifecycle())
                .subscribe(new ApiSubcriber<NotificationDetailBEan>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(NotificationDetailBEan notificationDetailBEan) {
                        topTitle.setText(notificationDetailBEan.getData().get(0).getTitle());
                        text.setText(notificationDetailBEan.getData().get(0).getContent());
                    }
                });
    }

}
