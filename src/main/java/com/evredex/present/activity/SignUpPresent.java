/*
 * Runs phone sign-up for SignUpActivity in a fixed order. checkUser confirms the phone is not yet
 * registered and then calls sendCode, which asks the code service for a verification code.
 * userLogin then checks the form locally, and register submits it. The getPhone field links the
 * steps: sendCode sets it from the response, and userLogin refuses to go on until it is set and
 * matches the phone entered. A successful register closes the activity.
 */
package com.evredex.present.activity;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.SignUpActivity;
import com.evredex.bean.CodeBean;
import com.evredex.bean.EntityBean;
import com.evredex.bean.RegisterBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;

public class SignUpPresent extends XPresent<SignUpActivity> {
    /**
     * Holds the phone echoed back by the code service after a successful send. It stays null until
     * then and is overwritten each time a code is requested again.
     */
    private String getPhone;
    public void checkUser(final String phone) {
        Api.getApiService().checkUserIsExist(phone)
                .compose(XApi.<EntityBean>getApiTransformer())
                .compose(XApi.<EntityBean>getScheduler())
                .compose(getV().<EntityBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<EntityBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(EntityBean entityBean) {
                            // An is_exist value of "1" stops the flow with a toast; any other
                            // value, such as "0", goes on to request a code.
                            if (entityBean.getData().getIs_exist().equals("1")){
                                ToastUtils.showToast("该手机号已注册");
                            }else {
                                sendCode(phone);
                            }
                    }
                });
    }

    public void sendCode(final String phone) {
        Api.getCodeService().signUpCode(phone)
                .compose(XApi.<CodeBean>getApiTransformer())
                .compose(XApi.<CodeBean>getScheduler())
                .compose(getV().<CodeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(CodeBean codeBean) {
                            if (codeBean.getResult().equals("success")){
                                // Starts the view's countdown only when the server reports
                                // success.
                                getV().startCounting();
                                ToastUtils.showToast(codeBean.getMsg());
                                // Stores the phone the server confirmed; userLogin compares it
                                // against the phone submitted.
                                getPhone = codeBean.getData().getPhone();
                            }else {
                                ToastUtils.showToast(codeBean.getMsg());
                            }
                    }
                 });
    }

    public void userLogin(String phone, String pwd, String code, String imei, String source) {
        // A null stored phone means no code has been sent yet, so registration is blocked.
        if (getPhone == null){
            ToastUtils.showToast("请先获取验证码");
        }else if (getPhone.equals(phone) && !Kits.Empty.check(phone) && !Kits.Empty.check(pwd)){
            register(phone,pwd,code,imei,source);
        }else {
            Toast.makeText(getV(),
                    "验证码或手机号有误"
                    ,Toast.LENGTH_SHORT).show();
        }
    }

    public void register(String phone, String pwd, String code, String imei, String source) {
        Api.getApiService().register(phone,pwd,imei,source, CommonUtils.getCHANNEL(),code)
                .compose(XApi.<RegisterBean>getScheduler())
                .compose(XApi.<RegisterBean>getApiTransformer())
                .compose(getV().<RegisterBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<RegisterBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(RegisterBean registerBean){
                        // Comparing from the constant side sends a null result to the else branch
                        // instead of throwing.
                        if ("success".equals(registerBean.getResult())) {
                            getV().finish();
                        }else {
                            ToastUtils.showToast(registerBean.getMsg());
                        }
                    }
                });
    }

}
