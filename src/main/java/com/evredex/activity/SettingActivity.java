/*
 * Settings screen backed by flags in SharedPref. At start it reads the login state, the user id
 * and two switch values, shows the switches, and asks the presenter for about-read data. Each
 * switch listener writes its new state straight back to storage. The click handler opens web pages
 * or feedback, checks login before password change, and on confirmed logout blanks the stored
 * profile values and clears isLogin.
 */
package com.evredex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.Constant;
import com.evredex.R;
import com.evredex.bean.AboutReadBean;
import com.evredex.present.activity.SettingPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.ShSwitchView;

public class SettingActivity extends XActivity<SettingPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.auto_buy)
    ShSwitchView autoBuy;
    @BindView(R.id.shSwitch)
    ShSwitchView shSwitch;
    @BindView(R.id.check_update)
    TextView checkUpdate;
    @BindView(R.id.clear_cache)
    TextView clearCache;
    @BindView(R.id.change_pwd)
    TextView changePwd;
    @BindView(R.id.help_centre)
    TextView helpCentre;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.about_read)
    TextView aboutRead;
    @BindView(R.id.esc_login)
    TextView escLogin;
    /**
     * Read once in initData, so a login made while this screen is open is not reflected until it
     * is created again.
     */
    private boolean isLogin;
    private String user_id;
    /**
     * Filled from the first entry of the about-read response.
     */
    private String aboutUrl;
    private boolean isAddCase=false;
    private boolean isAutoBuy=false;

    @Override
    public void initData(Bundle savedInstanceState) {
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        user_id = CommonUtils.getUserID();
        isAutoBuy= SharedPref.getInstance(this).getBoolean("isAutomatic", false);
        // Defaults to true, so the auto-append switch shows on until the user turns it off.
        // Auto-buy defaults to off.
        isAddCase= SharedPref.getInstance(this).getBoolean("add_case", true);

        if (isAutoBuy) {
            autoBuy.setOn(true);
        } else {
            autoBuy.setOn(false);
        }

        if (isAddCase) {
            shSwitch.setOn(true);
        } else {
            shSwitch.setOn(false);
        }

        topTitle.setText(R.string.setting);
        search.setVisibility(View.GONE);
        // The reply arrives through getAboutRead.
        getP().getAboutRead(user_id);

        autoBuy.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // Reads the switch's own state rather than the callback flag and stores it under
                // "isAutomatic".
                if (SettingActivity.this.autoBuy.isOn()){
                    SharedPref.getInstance(SettingActivity.this).putBoolean("isAutomatic",true);
                }else {
                    SharedPref.getInstance(SettingActivity.this).putBoolean("isAutomatic",false);
                }
            }
        });

        /**
         * 自动追加
         */
        shSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // Stores the switch's current state under "add_case", the same key read at start.
                if (SettingActivity.this.shSwitch.isOn()){
                    SharedPref.getInstance(SettingActivity.this).putBoolean("add_case",true);
                }else {
                    SharedPref.getInstance(SettingActivity.this).putBoolean("add_case",false);
                }
            }
        });

        // Hidden at start, so the change_pwd branch below is not reached from this button while it
        // stays hidden.
        changePwd.setVisibility(View.GONE);
    }

    public void getAboutRead(AboutReadBean aboutReadBean) {
        // Needs the data list to hold at least one entry, because only the first url is read.
        aboutUrl = aboutReadBean.getData().get(0).getUrl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public SettingPresent newP() {
        return new SettingPresent();
    }


    @OnClick({R.id.clear_cache, R.id.back, R.id.check_update, R.id.change_pwd, R.id.help_centre, R.id.feedback, R.id.about_read, R.id.esc_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.change_pwd:
                // Password change requires the isLogin flag read at start. Otherwise a toast is
                // shown.
                if (isLogin) {
                    startActivity(new Intent(this, ChangePwdActivity.class));
                } else {
                    ToastUtils.showToast("您还未登录");
                }
                break;
            case R.id.help_centre:
                // Help and About both open WebActivity, passing the target address under "url" and
                // a page heading under "title".
                startActivity(new Intent(this, WebActivity.class).putExtra("url", Constant.WEB_HELP).putExtra("title","帮助中心"));
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.about_read:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", Constant.WEB_ABOUT_US).putExtra("title","关于我们"));
                break;
            case R.id.esc_login:
                // Cancel has no listener and only dismisses the dialog. Confirm overwrites each
                // stored profile value with an empty string instead of removing it, sets isLogin
                // to false and closes the screen.
                new AlertDialog.Builder(this)
                        .setMessage("退出登录?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPref.getInstance(SettingActivity.this).putString("user_id", "");
                                SharedPref.getInstance(SettingActivity.this).putString("name", "");
                                SharedPref.getInstance(SettingActivity.this).putString("username", "");
                                SharedPref.getInstance(SettingActivity.this).putString("password", "");
                                SharedPref.getInstance(SettingActivity.this).putString("avatar", "");
                                SharedPref.getInstance(SettingActivity.this).putString("score", "");
                                SharedPref.getInstance(SettingActivity.this).putString("source", "");
                                SharedPref.getInstance(SettingActivity.this).putString("sex", "");
                                SharedPref.getInstance(SettingActivity.this).putString("imei", "");
                                SharedPref.getInstance(SettingActivity.this).putString("reg_date", "");
                                SharedPref.getInstance(SettingActivity.this).putString("guid", "");
                                SharedPref.getInstance(SettingActivity.this).putString("lat", "");
                                SharedPref.getInstance(SettingActivity.this).putString("lng", "");
                                SharedPref.getInstance(SettingActivity.this).putBoolean("isLogin", false);
                                SettingActivity.this.finish();
                            }
                        })
                        .create()
                        .show();
                break;


        }
    }
}
