/*
 * Loads the featured list straight from the API service into a FeatureAdapter, without a
 * presenter. initData wires up the recycler and then triggers a refresh. The refresh resets page
 * to 0 and getData fetches it, while load more fetches whichever page the recycler gives. A reply
 * whose result is "success" replaces the list for page 0 and appends to it for other pages, and a
 * failure shows the error message as a toast. onResume and onPause report the start and end of the
 * page to the analytics agent.
 */
package com.evredex.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.FeatureAdapter;
import com.evredex.bean.FeatureBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class FeaturedFragment extends XFragment {
    @BindView(R.id.featureRec)
    XRecyclerContentLayout featureRec;
    private FeatureAdapter adapter;
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feature;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new FeatureAdapter(getContext());
        featureRec.getRecyclerView().verticalLayoutManager(getContext());
        featureRec.getRecyclerView().horizontalDivider(R.color.divider,R.dimen.divider);
        featureRec.getRecyclerView().setAdapter(adapter);
        featureRec.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resets the field. getData works from its own final parameter, which shadows this
                // field.
                page = 0;
                getData(page);
            }

            @Override
            public void onLoadMore(int page) {
                // The recycler passes the next page to ask for.
                getData(page);
            }
        });
        featureRec.getRecyclerView().refreshData();
    }

    private void getData(final int page) {
        Api.getApiService()
                .getFeature(page + "", CommonUtils.getUserID())
                .compose(XApi.<FeatureBean>getApiTransformer())
                .compose(XApi.<FeatureBean>getScheduler())
                .compose(this.<FeatureBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<FeatureBean>() {
                    @Override protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override public void onNext(FeatureBean featureBean) {
                        // Any other result is dropped without a message, and the adapter keeps its
                        // current data.
                        if ("success".equals(featureBean.getResult())){
                            if (page==0){
                                adapter.setData(featureBean.getData());
                            }else {
                                adapter.addData(featureBean.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Returns null because this fragment has no presenter, and getP() is not called anywhere in
     * it.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause uses the same page name, so the start and end reports pair up.
        MobclickAgent.onPageStart("FeatureFragment");
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeatureFragment");
    }
}
