/*
 * Hosts a swipeable pager of two subject lists, labelled by a sliding tab bar, with a back button
 * that closes the screen. initData builds the fragment list and the title list in step and hands
 * both to the pager adapter. Only then does it attach the tab bar to the pager, so the tabs take
 * their labels from the pager.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.evredex.R;
import com.evredex.adapter.ViewPagerFragmentAdapter;
import com.evredex.fragment.SubjectListFragment;

import java.util.ArrayList;
import java.util.List;

public class PanSubjectActivity extends XActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.book_viewPager)
    ViewPager bookViewPager;
  private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    private FragmentManager manager;
    /**
     * Parallel to titles: the fragment at index i is shown under the title at index i, so both
     * lists must be added to in the same order.
     */
    private List<Fragment> fragmentList;
    private List<String> titles;
    @Override
    public void initData(Bundle savedInstanceState) {
        titles = new ArrayList<>();
        fragmentList = new ArrayList<>();
        titles.add("最新");
        titles.add("经典");
        manager = getSupportFragmentManager();
        fragmentList.add(SubjectListFragment.newInstace("new"));
        fragmentList.add(SubjectListFragment.newInstace("old"));
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(manager,fragmentList,titles);
        bookViewPager.setAdapter(viewPagerFragmentAdapter);
        tablayout.setViewPager(bookViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pan_subeject;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
