/*
 * Builds a two-tab screen in which each tab is a BookCategoryFragment inside a ViewPager that is
 * linked to a sliding tab strip. No presenter is created, and the back button closes the activity.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.evredex.R;
import com.evredex.adapter.ViewPagerFragmentAdapter;
import com.evredex.fragment.BookCategoryFragment;
import com.evredex.present.activity.BookCategoryPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 男生女生分类
 */

public class BookCategoryActivity extends XActivity {


    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.book_viewPager)
    ViewPager bookViewPager;
    private List<String> titles;
    private List<Fragment> fragmentList;
    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    private FragmentManager manager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_category;
    }

    @Override
    public BookCategoryPresent newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // titles and fragmentList are filled in the same order, so the adapter pairs "男生" with the
        // fragment made from "1" and "女生" with the fragment made from "2".
        titles = new ArrayList<>();
        fragmentList = new ArrayList<>();
        titles.add("男生");
        titles.add("女生");
        manager = getSupportFragmentManager();
        fragmentList.add(BookCategoryFragment.newInstance("1"));
        fragmentList.add(BookCategoryFragment.newInstance("2"));
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(manager, fragmentList, titles);
        bookViewPager.setAdapter(viewPagerFragmentAdapter);
        // The tab strip reads its tabs from the pager's adapter, so the adapter must be set first.
        tablayout.setViewPager(bookViewPager);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
