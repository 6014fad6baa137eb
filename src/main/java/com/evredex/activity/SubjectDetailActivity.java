/*
 * Displays one subject: a header with the name, cover image and intro text from the response,
 * above a list of items shown by BookNewListAdpater. initData asks SubjectDetailPresent for the
 * subject named by the "subjectId" extra. A StatusLayout around the content shows a loading view
 * until netEnd switches to the content or netError to the retry view, and retrying repeats the
 * same request. The response is applied through getSubjectDetail. The share button starts out
 * hidden; when shown, it opens a Umeng share popup.
 */
package com.evredex.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.bean.homepage.HomeSubjectDetailBean;
import com.evredex.present.activity.SubjectDetailPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.status.MyStatusView;
import com.evredex.view.status.StatusLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

public class SubjectDetailActivity extends XActivity<SubjectDetailPresent> {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private BookNewListAdpater subjectDetailAdapter;
    @BindView(R.id.top_img)
    ImageView topImg;

    /**
     * Read from the "subjectId" extra; used by the first request and by every retry.
     */
    private String subJectId;
    @BindView(R.id.sub_intro)
    TextView subIntro;
    private String user_id;
    private String subject_name;

    /**
     * Wraps the contain layout, so that the loading, content and retry states replace each other
     * in place.
     */
    private StatusLayout statusLayout;
    @BindView(R.id.contain)
    LinearLayout contain;
    private MyStatusView myStatusView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The search slot is reused as a share button: it gets the share icon and is then hidden.
        search.setImageResource(R.mipmap.share);
        search.setVisibility(View.GONE);
        user_id = CommonUtils.getUserID();

        subJectId = getIntent().getStringExtra("subjectId");
        getP().getSubjectDetail(subJectId, user_id);

        xRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        subjectDetailAdapter = new BookNewListAdpater(this);
        xRecyclerView.setAdapter(subjectDetailAdapter);
        xRecyclerView.horizontalDivider(R.color.divider, R.dimen.divider2px);
        // The list does not handle nested scrolling itself, and its scrollbar is turned off.
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setVerticalScrollBarEnabled(false);

        // Retry shows a toast and repeats the presenter request with the same subject id and user
        // id.
        myStatusView = MyStatusView.getInstance(this,"没有数据",new MyStatusView.onRetryClickLister() {
            @Override
            public void onRetryClick() {
                Toast.makeText(SubjectDetailActivity.this,"重新加载数据",Toast.LENGTH_LONG).show();
                getP().getSubjectDetail(subJectId,user_id);
            }
        });

        statusLayout = new StatusLayout.Builder().setContentView(contain).setStatusView(myStatusView).build();
        // The loading view stays up until netEnd or netError changes the state.
        statusLayout.showLoading();
    }

    /**
     * Switches from the loading or retry view to the content.
     */
    public void netEnd() {
        statusLayout.showContent();
    }

    public void netError() {
        statusLayout.showRetry();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject_detail;
    }



    /**
     * Fills the header from the subject part of the response and replaces the list's contents with
     * its items.
     */
    public void getSubjectDetail(HomeSubjectDetailBean homeSubjectDetailBean){
        topTitle.setText(homeSubjectDetailBean.getData().getSubject().getName());
        ILFactory.getLoader().loadNet(topImg, homeSubjectDetailBean.getData().getSubject().getCover(),null);
        subIntro.setText(homeSubjectDetailBean.getData().getSubject().getContent());

        subjectDetailAdapter.setData(homeSubjectDetailBean.getData().getItems());
    }

    @Override
    public SubjectDetailPresent newP() {
        return new SubjectDetailPresent();
    }

    /**
     * ButterKnife routes both header buttons here; search opens the share popup anchored to
     * itself.
     */
    @OnClick({R.id.back, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                Share(search);
                break;
        }
    }

    public void Share(View v) {
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp1);

        UMWeb web = new UMWeb("https://www.baidu.com/");
        web.setTitle(subject_name);
        web.setDescription("星河聚合小说阅读，免费海量热门小说");
        web.setThumb(new UMImage(SubjectDetailActivity.this, R.mipmap.sharelogo));

        View contentview = View.inflate(this, R.layout.share_pop, null);

        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout wechat = (LinearLayout) contentview.findViewById(R.id.dialog_weixin_share);
        LinearLayout wechatCricle = (LinearLayout) contentview.findViewById(R.id.dialog_weixin_circle_share);
        LinearLayout qq = (LinearLayout) contentview.findViewById(R.id.dialog_qq_share);

        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);

        // A background drawable is set alongside outside-touchable, so taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        // Each button shares the card to its platform and dismisses the popup, and the dismiss
        // listener then restores the opacity lowered to 0.3 above.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShareAction(SubjectDetailActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .share();

                popupWindow.dismiss();

            }
        });

        wechatCricle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(SubjectDetailActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();

                popupWindow.dismiss();

            }
        });

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(SubjectDetailActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();

                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().setAttributes(lp1);
            }
        });
    }

    /**
     * Reports share outcomes as toasts; on error it also logs the message when a throwable is
     * given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(SubjectDetailActivity.this, "分享评论成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SubjectDetailActivity.this, " 分享评论失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SubjectDetailActivity.this, "取消分享评论", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Umeng SDK finish shares that return from another app, so that umShareListener
        // receives the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
