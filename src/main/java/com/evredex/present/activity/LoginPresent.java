/*
 * Drives the two login flows of LoginActivity. Each method sends its inputs through the shared API
 * service, passes the response through the XApi scheduler and API transformer, and binds the
 * subscription to the activity lifecycle. On a "success" result both write the returned profile
 * into SharedPref, set isLogin, register the user id as the JPush alias, post UserLoginEvent and
 * BookCaseRefreshEvent, and close the activity. Any other result only shows the server message.
 * userLogin stores the larger profile and reports RESULT_OK to the caller, while threeLogin stores
 * four fields and sets no result.
 */
package com.evredex.present.activity;

import android.app.Activity;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.jpush.android.api.JPushInterface;

import com.evredex.activity.LoginActivity;
import com.evredex.bean.LoginBean;
import com.evredex.bean.ThreeLoginBean;
import com.evredex.event.BookCaseRefreshEvent;
import com.evredex.event.UserLoginEvent;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;

public class LoginPresent extends XPresent<LoginActivity>{
    public void userLogin(String user, String pwd) {
        Api.getApiService().login(user,pwd).
                compose(XApi.<LoginBean>getScheduler())
                .compose(XApi.<LoginBean>getApiTransformer())
                .compose(getV().<LoginBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<LoginBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A network or transformer failure shows up as a toast of the error
                        // message, and the activity stays open so the login can be tried again.
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                            // Only the exact string "success" counts as logged in; any other
                            // result value goes to the else branch.
                            if (loginBean.getResult().equals("success")) {
                                // Each profile field goes under its own SharedPref key and
                                // overwrites the value from any earlier login.
                                SharedPref.getInstance(getV()).putString("user_id",loginBean.getData().getUid());
                                SharedPref.getInstance(getV()).putString("name",loginBean.getData().getName());
                                SharedPref.getInstance(getV()).putString("username",loginBean.getData().getUsername());
                                SharedPref.getInstance(getV()).putString("avatar",loginBean.getData().getAvatar());
                                SharedPref.getInstance(getV()).putString("score",loginBean.getData().getScore());
                                SharedPref.getInstance(getV()).putString("source",loginBean.getData().getSource());
                                SharedPref.getInstance(getV()).putString("sex",loginBean.getData().getSex());
                                SharedPref.getInstance(getV()).putString("imei",loginBean.getData().getImei());
                                SharedPref.getInstance(getV()).putString("reg_date",loginBean.getData().getReg_date());
                                SharedPref.getInstance(getV()).putString("guid",loginBean.getData().getGuid());
                                SharedPref.getInstance(getV()).putString("lat",loginBean.getData().getLat());
                                SharedPref.getInstance(getV()).putString("lng",loginBean.getData().getLng());
                                SharedPref.getInstance(getV()).putBoolean("isLogin",true);
                                // String concatenation turns the uid into the alias text, so a
                                // null uid would become the alias "null".
                                JPushInterface.setAlias(getV(), ""+loginBean.getData().getUid(), null);
                                // Both events are posted before the activity finishes, so
                                // subscribers can refresh user state and the book case while this
                                // screen closes.
                                BusProvider.getBus().post(new UserLoginEvent());
                                BusProvider.getBus().post(new BookCaseRefreshEvent());
                                ToastUtils.showToast("登录成功");
                                // RESULT_OK tells the starting activity that login happened; it
                                // has to be set before finish() to be delivered.
                                getV().setResult(Activity.RESULT_OK, null);
                                getV().finish();
                            } else {
                                ToastUtils.showToast(loginBean.getMsg());
                            }

                    }
                });
    }

    /**
     * Logs each input, then sends it with the app channel from CommonUtils. Unlike userLogin, this
     * applies the API transformer before the scheduler.
     */
    public void threeLogin(String union_id, String imei,String avatar,String name) {
        XLog.a(union_id);
        XLog.a(imei);
        XLog.a(avatar);
        XLog.a(name);
        Api.getApiService().threeLogin(union_id,imei,avatar,name, CommonUtils.getCHANNEL())
                .compose(XApi.<ThreeLoginBean>getApiTransformer())
                .compose(XApi.<ThreeLoginBean>getScheduler())
                .compose(getV().<ThreeLoginBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ThreeLoginBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(ThreeLoginBean threeLoginBean){
                        if (threeLoginBean.getResult().equals("success")){
                            // Only user_id, name, avatar and sex are written here, so keys such as
                            // username or score keep whatever an earlier userLogin stored.
                            SharedPref.getInstance(getV()).putString("user_id",threeLoginBean.getData().getUser_id());
                            SharedPref.getInstance(getV()).putString("name",threeLoginBean.getData().getName());
                            SharedPref.getInstance(getV()).putString("avatar",threeLoginBean.getData().getAvatar());
                            SharedPref.getInstance(getV()).putString("sex",threeLoginBean.getData().getSex());
                            SharedPref.getInstance(getV()).putBoolean("isLogin",true);
                            JPushInterface.setAlias(getV(), ""+threeLoginBean.getData().getUser_id(), null);
                            BusProvider.getBus().post(new UserLoginEvent());
                            ToastUtils.showToast("登录成功");
                            BusProvider.getBus().post(new BookCaseRefreshEvent());
                            // No setResult call comes before finish(), so the caller receives the
                            // default RESULT_CANCELED even after a successful login.
                            getV().finish();
                        }else {
                            ToastUtils.showToast(threeLoginBean.getMsg());
                        }
                    }
                });
    }
}
