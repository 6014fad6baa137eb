/*
 * Asks the server whether MainActivity should show the FreeDialog for a user, and shows the dialog
 * when the server says so.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.MainActivity;
import com.evredex.bean.StringBean;
import com.evredex.net.Api;
import com.evredex.view.FreeDialog;

public class MainPresent extends XPresent<MainActivity> {
    /**
     * Fetches the pop-up flag for user_id through the XApi scheduler and transformer, bound to the
     * activity lifecycle; a failure changes nothing on screen.
     */
    public void isPop(String user_id) {
        Api.getApiService().isPop(user_id)
                .compose(XApi.<StringBean>getScheduler())
                .compose(XApi.<StringBean>getApiTransformer())
                .compose(getV().<StringBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<StringBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(StringBean stringBean) {
                            // Only a data value of exactly "1" opens the dialog and writes
                            // isPoped=true; any other value leaves both untouched.
                            if (stringBean.getData().equals("1")){
                                FreeDialog dialog = new FreeDialog(getV());
                                dialog.show();
                                //希望弹窗一次
                                SharedPref.getInstance(getV()).putBoolean("isPoped",true);
                            }
                    }
                });
    }
}
