package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.R;
import com.evredex.bean.ChangeBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ChangePwdActivity extends XActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.pwd_again)
    EditText pwdAgain;


    private String pwdStr, pwdStr2;
    private Map<String, String> map;
    private String user_id, password;

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        // Stored password, or "" if none was saved (a login saves none; the server refuses an unchanged one).
        password = SharedPref.getInstance(this).getString("password", "");

        topTitle.setText("修改密码");
        rightTxt.setText("确定");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Sends the given fields through upUserInfo. The subscription is bound to this activity's
     * lifecycle, so it ends when the activity is destroyed.
     */
    public void upInfo(Map<String, String> map1) {
        Api.getApiService()
                .upUserInfo(map1)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(this.<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // The screen closes only when the result is exactly "success". Any other
                        // result leaves it open with the server's message.
                        if (changeBean.getResult().equals("success")) {
                            ToastUtils.showToast(changeBean.getMsg());

                            finish();
                        } else {
                            ToastUtils.showToast(changeBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Both buttons share this handler. The map and both field values are rebuilt on every click,
     * including back.
     */
    @OnClick({R.id.back, R.id.right_txt})
    public void onViewClicked(View view) {
        map = new HashMap<>();
        pwdStr = pwd.getText().toString().trim();
        // Only the first field is trimmed, so the confirmation must match the trimmed value
        // exactly.
        pwdStr2 = pwdAgain.getText().toString();

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_txt:
                // Checks run in this order: the new password differs from the stored one (none is
                // stored since login keeps none, so an empty one goes on to the length check), its
                // trimmed length is 6 to 13, and it equals the confirmation. The first failing
                // check shows its toast and nothing is sent.
                if (!password.equals(pwdStr) || pwdStr.isEmpty()) {
                    if (pwdStr.length() <= 13 && pwdStr.length() >= 6) {

                        if (!pwdStr.equals(pwdStr2)) {
                            ToastUtils.showToast("两次密码不一样");
                            return;
                        }
                        if (pwdStr.equals("")) {
                            ToastUtils.showToast("密码不能为空");
                            return;
                        }

                        // Only the new password and the user ID are sent.
                        map.put("PASSWORD", pwdStr);
                        map.put("USER_ID", user_id);
                        upInfo(map);
                    } else {
                        ToastUtils.showToast("密码长度应为6到13位");
                    }
                } else {
                    ToastUtils.showToast("输入的密码与原密码不能相同");
                }

                break;
        }
    }
}
