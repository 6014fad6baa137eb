/*
 * Lists the current user's genes in a vertical list with dividers. The activity has no presenter:
 * initData sets up the list and calls getGene. getGene fetches the gene list for the stored user
 * ID straight from the API service. On success it fills the adapter, and on failure it shows the
 * error message as a toast.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.GeneListAdpater;
import com.evredex.bean.HomeMyBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;

public class GeneActivity extends XActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.geneRec)
    XRecyclerView geneRec;
    GeneListAdpater geneListAdpater;
    @Override
    public void initData(Bundle savedInstanceState) {
        geneListAdpater = new GeneListAdpater(this);
        geneRec.verticalLayoutManager(this);
        geneRec.setAdapter(geneListAdpater);
        geneRec.horizontalDivider(R.color.divider, R.dimen.divider);
        topTitle.setText("基因");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getGene();
    }

    private void getGene() {
        String user_id = CommonUtils.getUserID();
        // The composed steps apply the API transformer and scheduler, then bind the subscription
        // to this activity's lifecycle so it ends when the activity does.
        Api.getApiService().getUserGeneList(user_id)
                .compose(XApi.<HomeMyBean>getApiTransformer())
                .compose(XApi.<HomeMyBean>getScheduler())
                .compose(GeneActivity.this.<HomeMyBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeMyBean>() {
                    @Override
                    public void onNext(HomeMyBean homeMyBean) {
                        // Each successful response replaces the whole list; there is no paging.
                        geneListAdpater.setData(homeMyBean.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gene;
    }

    @Override
    public Object newP() {
        // Returning null leaves this activity without a presenter, so getP() must not be used
        // here.
        return null;
    }
}
