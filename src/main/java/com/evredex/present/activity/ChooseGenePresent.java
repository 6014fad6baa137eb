/*
 * Drives the first-time gene selection screen: it loads the gene catalogue into the view and
 * submits the user's pick. A successful submission records a flag in shared preferences, moves on
 * to MainActivity and closes this screen. Requests use the library scheduler and API transformers
 * and are bound to the view's lifecycle, so callbacks stop once the activity is destroyed. Failed
 * catalogue loads change nothing on screen; a failed submission shows a fixed message.
 */
package com.evredex.present.activity;

import android.content.Intent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.ChooseGeneActivity;
import com.evredex.activity.MainActivity;
import com.evredex.bean.AllGenesBean;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.UserGenesBean;
import com.evredex.net.Api;
import com.evredex.utils.SharedPreferencesUtil;
import com.evredex.utils.ToastUtils;

public class ChooseGenePresent extends XPresent<ChooseGeneActivity> {

    /**
     * Unlike the gene-change screen's presenter, this does not follow up with a request for the
     * user's current genes.
     */
    public void getAllGenes(String user_id) {
        Api.getApiService().getAllGenes(user_id)
                .compose(XApi.<AllGenesBean>getScheduler())
                .compose(XApi.<AllGenesBean>getApiTransformer())
                .compose(getV().<AllGenesBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<AllGenesBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(AllGenesBean allGenesBean) {
                        getV().getGenes(allGenesBean);
                    }
                });
    }

    public void getUserGenes(String user_id) {
        Api.getApiService().getUserGenes(user_id)
                .compose(XApi.<UserGenesBean>getApiTransformer())
                .compose(XApi.<UserGenesBean>getScheduler())
                .compose(getV().<UserGenesBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserGenesBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(UserGenesBean userGenesBean) {

                    }
                });
    }

    public void changeGenes(String user_id, String genes) {
        Api.getApiService().changeGens(user_id,genes)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Reads "error modifying genes"; the user stays on this screen.
                        ToastUtils.showLongToast("修改基因出错");
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // Marks the choice as made under the key "isChoose" before leaving the
                        // screen.
                        SharedPreferencesUtil.getInstance().putBoolean("isChoose",true);
                        ToastUtils.showLongToast(changeBean.getMsg());
                        // MainActivity is started before finish(), so the user lands there and
                        // back navigation does not return to this screen.
                        getV().startActivity(new Intent(getV(),MainActivity.class));
                        getV().finish();

                    }
                });
    }
}
