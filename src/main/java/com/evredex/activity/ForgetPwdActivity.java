/*
 * Lets the user reset a password by entering a phone number, a new password twice and a
 * verification code, and passes the reset to ForgetPwdPresent. The send-code button checks the
 * number's format and asks the presenter to look up the user. The presenter answers through
 * getCode, which stores the phone number the server returned. The confirm button needs that stored
 * number, two matching passwords and a valid length before it calls changePwd. TimeCount and
 * startCounting lock the send-code button for a 60-second countdown.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.bean.CodeBean;
import com.evredex.present.activity.ForgetPwdPresent;
import com.evredex.utils.ToastUtils;

public class ForgetPwdActivity extends XActivity<ForgetPwdPresent> {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.pwd_again)
    EditText pwdAgain;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.sure)
    TextView sure;
    private String phone;
    private String pwd1;
    private String pwd2;
    private String codeStr;
    /**
     * Null until getCode runs. The confirm branch stops while it is null and otherwise requires it
     * to equal the number typed now.
     */
    private String getPhone;//获取验证码的手机号

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("忘记密码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public ForgetPwdPresent newP() {
        return new ForgetPwdPresent();
    }

    //验证码的倒计时
    private class TimeCount extends CountDownTimer {
        public TimeCount() {
            // The timer runs 60000 ms and ticks every 1000 ms, so the label counts down from about
            // 60 seconds to 1.
            super(60000, 1000);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            sendCode.setText(millisUntilFinished / 1000 + "秒");
            // The button is disabled on every tick, so it stays locked for the whole countdown
            // until onFinish enables it again.
            sendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            sendCode.setEnabled(true);
            sendCode.setText("获取验证码");
        }
    }

    private TimeCount timer;

    //开启倒计时
    public void startCounting() {
        // Cancelling the old timer first means only one timer writes to sendCode; two running
        // timers would overwrite each other's labels.
        if (timer != null) {
            timer.cancel();
        }
        timer = new TimeCount();
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any ticks still pending so they do not update views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
    //验证码请求成功后记下手机号, 验证码由服务器在修改密码时校验
    public void getCode(CodeBean codeBean) {
        getPhone = codeBean.getData().getPhone();//手机号
    }

    @OnClick({R.id.back, R.id.sure, R.id.send_code})
    public void onViewClicked(View view) {
        // All four fields are read on every click, including back, so each branch works with the
        // current input.
        phone = userPhone.getText().toString().trim();
        pwd1 = pwd.getText().toString().trim();
        pwd2 = pwdAgain.getText().toString().trim();
        codeStr = code.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                if (!Kits.Judge.isPhone(phone)) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                if (getPhone == null) {
                    ToastUtils.showToast("请先获取验证码");
                    return;
                }
                // The typed number must match the one the code was requested for, so changing the
                // number after requesting a code blocks submission.
                if (!getPhone.equals(phone)) {
                    ToastUtils.showToast("请输入正确的验证码");
                    return;
                }
                if (pwd1.equals(pwd2)) {

                    // The bounds include both ends: 6 and 13 characters pass, while 5 or 14 fail.
                    // This check only runs once the two entries match.
                    if (pwd1.length() < 6 || pwd1.length() > 13) {
                        ToastUtils.showToast("请输入6到13位的密码");
                        return;
                    }
                    getP().changePwd(phone,pwd1,codeStr);
                } else {
                    ToastUtils.showToast("两次输入密码不一样");
                }
                break;
            case R.id.send_code:
                if (!Kits.Judge.isPhone(phone)) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                // No countdown starts here; the button is locked only when startCounting is
                // called.
                getP().checkUser(phone);//检查是否已经注册
                break;
        }
    }
}
