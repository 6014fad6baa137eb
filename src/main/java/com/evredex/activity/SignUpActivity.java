/*
 * Registration screen. At start it reads the device id and sets the source to "ANDROID". The
 * send-code button validates the phone number and asks the presenter to check the user. The
 * sign-up button validates the phone number, password length and password match before passing the
 * form to the presenter's userLogin. startCounting runs a 60-second countdown on the send-code
 * button, and onDestroy cancels it.
 */
package com.evredex.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.present.activity.SignUpPresent;
import com.evredex.utils.ToastUtils;

public class SignUpActivity extends XActivity<SignUpPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;

    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.pwd_again)
    EditText pwdAgain;
    @BindView(R.id.sign_up)
    TextView signUp;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    TextView sendCode;

    private String phone;
    private String pwd1;
    private String pwd2;
    private String codeStr;
    private String imei;
    private String source;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("注册");

        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device id requires the READ_PHONE_STATE permission.
        imei = TelephonyMgr.getDeviceId();
        source = "ANDROID";

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    public SignUpPresent newP() {
        return new SignUpPresent();
    }



    /**
     * Holds the running countdown, or null before the first call to startCounting.
     */
    private TimeCount timeCount;

    /**
     * Each call starts a new 60-second countdown on the send-code button, in place of any running one.
     */
    public void startCounting() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount();
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from updating the button after the activity is destroyed.
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @OnClick({R.id.back, R.id.send_code, R.id.sign_up})
    public void onViewClicked(View view) {
        // All four fields are read on every click, including back, so the values are current when
        // a branch uses them.
        phone = userPhone.getText().toString().trim();
        pwd1 = pwd.getText().toString().trim();
        pwd2 = pwdAgain.getText().toString().trim();
        codeStr = code.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send_code:
                if (Kits.Judge.isPhone(phone)) {
                    getP().checkUser(phone);

                } else {
                    ToastUtils.showToast("请输入正确的手机号");
                }
                break;
            case R.id.sign_up:
                if (Kits.Judge.isPhone(phone)) {
                    // Length is measured after trimming. For example, 5 or 14 characters are
                    // rejected, while anything from 6 to 13 passes.
                    if(pwd1.length()>13||pwd1.length()<6){
                        ToastUtils.showToast("请输入6到13的密码");
                    }else {
                        if(pwd1.equals(pwd2)){
                            // The verification code is forwarded trimmed, with no check of its own
                            // here.
                            getP().userLogin(phone,pwd1,codeStr,imei,source);
                        }else {
                            ToastUtils.showToast("两次输入密码不同");
                        }
                    }
                } else {
                    ToastUtils.showToast("请输入正确的手机号");
                }

                break;
        }
    }

    /**
     * 验证码倒计时，60秒，每秒刷新一次
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount() {
            // A total of 60,000 ms, ticking every 1,000 ms.
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45,500 ms left shows "45秒". The button stays disabled
            // until onFinish enables it again and restores its label.
            sendCode.setText(millisUntilFinished / 1000 + "秒");
            sendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            sendCode.setEnabled(true);
            sendCode.setText("获取验证码");
        }
    }

}
