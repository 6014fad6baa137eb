/*
 * Shows a ranking screen with two tabs. A ViewPager holds two BookRankFragment pages made with "1"
 * and "2" under the titles "男生" and "女生", and SlidingTabLayout is linked to it. The isGirl extra
 * opens the second tab. right_txt opens RankListActivity with the sex that matches the current
 * tab.
 */
package com.evredex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.evredex.R;
import com.evredex.adapter.ViewPagerFragmentAdapter;
import com.evredex.fragment.BookRankFragment;
import com.evredex.present.activity.BookRankPresent;

import java.util.ArrayList;
import java.util.List;

public class BookRankActivity extends XActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<String> titles;
    private List<Fragment> fragmentList;
    private FragmentManager manager;
    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        rightTxt.setText("更多榜单");
        titles = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // titles and fragmentList are paired by index, so the two lists must be kept the same
        // length and in the same order.
        titles.add("男生");
        titles.add("女生");
        manager = getSupportFragmentManager();
        fragmentList.add(BookRankFragment.newInstace("1"));
        fragmentList.add(BookRankFragment.newInstace("2"));
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(manager, fragmentList, titles);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        // Must run after the adapter is set, because the tab strip builds its tabs from the
        // pager's adapter.
        tablayout.setViewPager(viewPager);
        boolean isGirl = getIntent().getBooleanExtra("isGirl", false);
        if (isGirl){
            // Tab 1 is the page made with "2".
            viewPager.setCurrentItem(1);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_book_rank;
    }

    @Override
    public BookRankPresent newP() {
        // Returns no presenter, so nothing in this screen may call getP().
        return null;
    }

    @OnClick({R.id.back, R.id.right_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_txt:
                // Page 0 maps to sex "1" and any other page to "2", matching the values used to
                // build the fragments.
                if (viewPager.getCurrentItem()==0){
                    startActivity(new Intent(this,RankListActivity.class).putExtra("sex","1"));
                }else {
                    startActivity(new Intent(this,RankListActivity.class).putExtra("sex","2"));
                }
                break;
        }
    }
}
