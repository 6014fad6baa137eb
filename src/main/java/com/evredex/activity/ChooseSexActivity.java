/*
 * Decides at start whether the user still has to pick a sex. If a stored flag says the choice was
 * made, it goes straight to the main screen. Otherwise it registers the device with the presenter,
 * sending the device ID, an "ANDROID" source and a channel. The presenter hands the resulting user
 * id back through getUserId. Each of the three choices sends that user id with a code, and
 * startMain opens the main screen carrying the chosen sex.
 */
package com.evredex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.bean.ImeiRegisterBean;
import com.evredex.present.activity.ChooseSexPresent;
import com.evredex.utils.CommonUtils;

/**
 * 选择性别
 */
public class ChooseSexActivity extends XActivity<ChooseSexPresent> {
    @BindView(R.id.man_img)
    LinearLayout manImg;
    @BindView(R.id.woman_img)
    LinearLayout womanImg;
    @BindView(R.id.choose_all)
    TextView chooseAll;

    /**
     * Null until getUserId runs, so a click before registration returns sends a null id.
     */
    private String user_id;
    private String source = "ANDROID";

    @Override
    public void initData(Bundle savedInstanceState) {
        CommonUtils.counterUseTime();
        // The saved flag defaults to false, so the first run always registers the device.
        boolean isChooseSex = SharedPref.getInstance(this).getBoolean("isChooseSex", false);
        if (isChooseSex) {
            startActivity(new Intent(ChooseSexActivity.this, MainActivity.class));
            finish();
        } else {

            // A failed device ID lookup, such as a missing permission, leaves the ID empty; the
            // device is registered either way.
            String szImei = "";
            try {
                TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                //唯一设备ID
                szImei = TelephonyMgr.getDeviceId();
            } catch (Exception e) {
            }
            getP().IMEIRegister(szImei, source, CommonUtils.getCHANNEL());
        }
    }

    /**
     * Called with the registration result; every later chooseSex call uses the id stored here.
     */
    public void getUserId(ImeiRegisterBean imeiRegisterBean) {
        user_id = imeiRegisterBean.getData().getUser_id();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choos_sex;
    }

    @Override
    public ChooseSexPresent newP() {
        return new ChooseSexPresent();
    }

    /**
     * The sex value travels to MainActivity under the extra key "sex".
     */
    public void startMain(String sex) {
        Intent i = new Intent(ChooseSexActivity.this, MainActivity.class);
        Bundle b = new Bundle();
        b.putString("sex", sex);
        i.putExtras(b);
        startActivity(i);
        finish();
    }

    @OnClick({R.id.man_img, R.id.woman_img, R.id.choose_all})
    public void onClick(View view) {
        // Each layout choice maps to a code sent with the user id: man is "1", woman is "2", and
        // the all option is "3".
        switch (view.getId()) {
            case R.id.man_img:
                getP().chooseSex(user_id, "1");
                break;
            case R.id.woman_img:
                getP().chooseSex(user_id, "2");
                break;
            case R.id.choose_all:
                getP().chooseSex(user_id, "3");
                break;
        }
    }
}
