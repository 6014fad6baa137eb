/*
 * Shows the payment layout only; initData is empty and no presenter is created, so the screen
 * loads no data.
 */
package com.evredex.activity;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;

public class PayActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public Object newP() {
        return null;
    }
}
