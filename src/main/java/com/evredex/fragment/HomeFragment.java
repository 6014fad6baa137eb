/*
 * Builds the home screen: a search box that opens the search screen, and a tab strip over a
 * ViewPager whose pages depend on a server flag. initData starts the flag request and sets the
 * click listener. A flag of "1" gives two tabs, featured and store; any other value, or a failed
 * request, gives the store page alone with the tab strip hidden. Until the reply arrives the pager
 * has no pages.
 */
package com.evredex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.flyco.tablayout.SlidingTabLayout;
import com.evredex.R;
import com.evredex.activity.SearchActivity;
import com.evredex.bean.EntityBean;
import com.evredex.net.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends XFragment {


    @BindView(R.id.search_edit)
    TextView searchEdit;
    @BindView(R.id.homeTab)
    SlidingTabLayout homeTab;
    @BindView(R.id.homeViewPager)
    ViewPager homeViewPager;

    @Override
    public void initData(Bundle savedInstanceState) {

        getElitePage();

        // The search box works as a button: a tap opens SearchActivity instead of taking input
        // here.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    /**
     * The tabs are built only after the server replies; until then the ViewPager has no adapter.
     * After a failure the store page is shown alone.
     */
    private void getElitePage() {
        // bindToLifecycle ties the subscription to this fragment's lifecycle, so a late reply is
        // not delivered after the fragment is torn down.
        Api.getApiService().isShowElitePage()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubcriber<EntityBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Same single-page setup as the not-shown branch of onNext, so a network
                        // failure looks to the user exactly like the flag being off.
                        List<Fragment> list = new ArrayList<>();
                        list.add(new HomePageFragment());
                        homeViewPager.setAdapter(new XFragmentAdapter(getChildFragmentManager(), list, new String[]{"书城"}));
                        // SlidingTabLayout.setViewPager needs the pager's adapter already set, so
                        // it must come after setAdapter.
                        homeTab.setViewPager(homeViewPager);
                        // With only one page a tab strip has nothing to switch between, so it is
                        // hidden.
                        homeTab.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(EntityBean entityBean) {
                        //是否显示精选页："1"为显示
                        if (entityBean.getData().getIs_show().equals("1")){
                            // Title order must match the fragment list order below: index 0 is
                            // featured and index 1 is store, so featured is the page shown first.
                            String[] title = new String[]{
                                    "精选", "书城"
                            };
                            List<Fragment> list = new ArrayList<>();
                            list.add(new FeaturedFragment());
                            list.add(new HomePageFragment());
                            // The child fragment manager is used because these pages are nested
                            // inside this fragment.
                            homeViewPager.setAdapter(new XFragmentAdapter(getChildFragmentManager(), list, title));
                            homeTab.setViewPager(homeViewPager);
                        } else {
                            List<Fragment> list = new ArrayList<>();
                            list.add(new HomePageFragment());
                            homeViewPager.setAdapter(new XFragmentAdapter(getChildFragmentManager(), list, new String[]{"书城"}));
                            homeTab.setViewPager(homeViewPager);
                            homeTab.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public Object newP() {
        return null;
    }
}
