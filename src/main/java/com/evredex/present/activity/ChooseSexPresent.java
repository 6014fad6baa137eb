/*
 * Registers the device by IMEI, then records the user's chosen sex. Registration stores the
 * returned user id and IMEI in SharedPref before passing the result to the view; choosing a sex
 * sets a preference flag and asks the view to open the main screen. Both requests run through the
 * library scheduler and API transformers, are bound to the view's lifecycle, and leave the screen
 * unchanged on failure.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.ChooseSexActivity;
import com.evredex.bean.ImeiRegisterBean;
import com.evredex.bean.UpInfoBean;
import com.evredex.net.Api;

public class ChooseSexPresent extends XPresent<ChooseSexActivity> {

    public void IMEIRegister(String imei, String source, String sn) {
        Api.getApiService().IMEIRegister(imei, source, sn)
                .compose(XApi.<ImeiRegisterBean>getScheduler())
                .compose(XApi.<ImeiRegisterBean>getApiTransformer())
                .compose(getV().<ImeiRegisterBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ImeiRegisterBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(ImeiRegisterBean imeiRegisterBean) {
                        // Saved under "uid" and "imei" before getUserId runs, so both values are
                        // already in SharedPref when the view handles the result.
                        SharedPref.getInstance(getV()).putString("uid", imeiRegisterBean.getData().getUser_id());
                        SharedPref.getInstance(getV()).putString("imei",imeiRegisterBean.getData().getImei());
                        getV().getUserId(imeiRegisterBean);

                    }
                });
    }






    public void chooseSex(String user_id, final String sex) {
        // The service takes sex first and user_id second, the reverse of this method's parameters.
        Api.getApiService().chooseSex(sex,user_id)
                .compose(XApi.<UpInfoBean>getApiTransformer())
                .compose(XApi.<UpInfoBean>getScheduler())
                .compose(getV().<UpInfoBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UpInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(UpInfoBean upInfoBean) {
                        SharedPref.getInstance(getV()).putBoolean("isChooseSex", true);
                        // sex is final so this callback can hand it to startMain.
                        getV().startMain(sex);
                    }
                });
    }


}
