/*
 * Shows a login screen that checks the phone and password locally before handing them to
 * LoginPresent.userLogin, and also offers WeChat and QQ sign-in through the Umeng social SDK. Both
 * platform routes fetch user info with one shared listener. That listener shows a progress dialog
 * while waiting and, on success, passes the platform fields and the saved "imei" value to the
 * presenter's threeLogin. The SDK's result comes back through onActivityResult, which must forward
 * it to UMShareAPI before the listener can fire.
 */
package com.evredex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.present.activity.LoginPresent;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LineEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

public class LoginActivity extends XActivity<LoginPresent> {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.user)
    LineEditText user;
    @BindView(R.id.pwd)
    LineEditText pwd;
    @BindView(R.id.login)
    TextView login;

    /**
     * Created in initData. The auth listener's onStart shows it, and onComplete, onError and
     * onCancel each dismiss it, so it must exist before any platform login starts.
     */
    ProgressDialog dialog;


    @Override
    public void initData(Bundle savedInstanceState) {
        rightTxt.setText("注册");
        topTitle.setText("登录");
        dialog = new ProgressDialog(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }


    /**
     * A single handler for all six clickable views; the switch picks the action by view id.
     */
    @OnClick({R.id.back, R.id.right_txt, R.id.login, R.id.forget_pwd, R.id.weixin_login, R.id.qq_login})
    public void onViewClicked(View view) {
        String phone;
        String pwd_str;
        switch (view.getId()) {
            case R.id.back:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
                finish();
                break;
            case R.id.right_txt:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.login:
                phone = user.getText().toString();
                pwd_str = pwd.getText().toString();
                // Accepts only a non-empty phone and a password of 6 to 14 characters inclusive.
                // For example, "12345" (5 characters) or a 15-character password shows the toast
                // and sends no request. The empty-password test is already covered by the length
                // check.
                if (phone.equals("") || pwd_str.equals("") || pwd_str.length() < 6 || pwd_str.length() > 14)
                    ToastUtils.showToast("请输入正确的账号和密码");
                else
                    getP().userLogin(phone, pwd_str);

                // Runs after either branch, so the keyboard closes whether or not the input passed
                // the check.
                InputMethodManager imm3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//隐藏软键盘
                imm3.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.weixin_login:
                weChatLogin();
                break;
            case R.id.qq_login:
                qqLogin();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the SDK cannot finish authorization, and umAuthListener would
        // never get its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by weChatLogin and qqLogin; the SHARE_MEDIA argument tells the platforms apart but is
     * not read here.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The dialog is dismissed before the presenter call, so it does not stay up while
            // threeLogin runs.
            dialog.dismiss();
            // The map keys come from the platform user info. The stored "imei" value falls back
            // to an empty string when it was never saved.
            getP().threeLogin(map.get("unionid"), SharedPref.getInstance(LoginActivity.this).getString("imei", ""), map.get("iconurl"), map.get("name"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    };

    public void weChatLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);

    }

    public void qqLogin() {
        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to authorize while fetching user info. The config is set on the API
        // instance before getPlatformInfo, so it applies to this QQ request.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
    }

}
