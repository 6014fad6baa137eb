package com.evredex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.evredex.R;
import com.evredex.bean.AboutReadBean;
import com.evredex.present.activity.WelcomePresent;

public class WelcomeActivity extends XActivity<WelcomePresent> {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.jump)
    TextView jump;
    private String user_id = "0";
    private boolean isJump = false;

    @Override
    public int getLayoutId() {
        // A window feature must be requested before the content view is set. getLayoutId runs
        // before the layout is inflated, so the request sits here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        window.setFlags(flag, flag);
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When launched from the launcher while the app's task already exists, this duplicate
        // splash closes and the existing task comes back.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        getP().getImg(user_id);
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isJump = true;
                Intent mainIntent = new Intent(WelcomeActivity.this, ChooseSexActivity.class);
                startActivity(mainIntent);
                finish();
            }
        });

    }

    /*停顿1.5S跳转*/
    public void startMain() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isJump stops the timer from opening ChooseSexActivity a second time after skip
                // was pressed, and isFinishing stops it after the user left with back.
                if (!isJump && !isFinishing()) {
                    Intent mainIntent = new Intent(WelcomeActivity.this, ChooseSexActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }
        }, 1500);
    }

    /*加载图片*/
    public void Loaded(AboutReadBean aboutReadBean) {
        // Only the first image is used, with a 0.3-scale thumbnail shown while it loads. The 1.5 s
        // countdown starts only after this data arrives, also when it holds no image.
        if (!aboutReadBean.getData().isEmpty()) {
            Glide.with(this).load(aboutReadBean.getData().get(0).getUrl()).thumbnail(0.3f).into(img);
        }
        startMain();
    }

    @Override
    public WelcomePresent newP() {
        return new WelcomePresent();
    }
}
