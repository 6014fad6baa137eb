/*
 * Runs the forgotten-password flow: check that the phone number is registered, request a
 * verification code, then submit the new password with that code. checkUser chains into getcode
 * only when the account exists, and getcode starts the view's countdown on success. Requests use
 * the library scheduler and API transformers and are bound to the view's lifecycle.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.ForgetPwdActivity;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.CodeBean;
import com.evredex.bean.EntityBean;
import com.evredex.net.Api;
import com.evredex.utils.ToastUtils;

public class ForgetPwdPresent extends XPresent<ForgetPwdActivity> {
    public void checkUser(final String phone) {
        Api.getApiService().checkUserIsExist(phone)
                .compose(XApi.<EntityBean>getApiTransformer())
                .compose(XApi.<EntityBean>getScheduler())
                .compose(getV().<EntityBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<EntityBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(EntityBean entityBean) {
                        // is_exist is compared as the string "0"; any other value, such as "1",
                        // counts as registered. The toast reads "this phone number is not yet
                        // registered".
                        if (entityBean.getData().getIs_exist().equals("0")) {
                            ToastUtils.showToast("该手机号还未注册");
                        } else {
                            // phone is final so this callback can pass it on to getcode.
                            getcode(phone);
                        }
                    }
                });
    }

    public void changePwd(String phone, String pwd, String code) {
        Api.getApiService().updatePwd(phone, pwd, code)
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // The server's message is shown on every delivered response, but the
                        // screen closes only on a result of exactly "success".
                        ToastUtils.showToast(changeBean.getMsg());
                        if (changeBean.getResult().equals("success")) {
                            getV().finish();
                        }
                    }
                });
    }

    public void getcode(String phone) {
        // Uses the separate code service rather than the main API service.
        Api.getCodeService().forgetPwdCode(phone)
                .compose(XApi.<CodeBean>getApiTransformer())
                .compose(XApi.<CodeBean>getScheduler())
                .compose(getV().<CodeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(CodeBean codeBean) {
                        // startCounting runs before getCode, so the countdown begins as soon as a
                        // code request succeeds; a failed request shows nothing and starts no
                        // countdown.
                        getV().startCounting();
                        getV().getCode(codeBean);
                    }
                });
    }

}
