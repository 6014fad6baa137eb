/*
 * Shows the famous-writer layout by calling setContentView in onCreate; initData loads nothing and
 * newP supplies no presenter.
 */
package com.evredex.activity;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.present.activity.FamousWriterPresent;

public class FamousWriterActivity extends XActivity<FamousWriterPresent> {

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_writer);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public FamousWriterPresent newP() {
        return null;
    }
}
