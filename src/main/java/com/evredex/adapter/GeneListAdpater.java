/*
 * Lists genre groups, each row showing a group name above a nested grid of that group's books.
 * Each holder builds its own inner HomeRecommendAdapter once, when the holder is created.
 * onBindViewHolder only swaps that adapter's list and the title, so a recycled row reuses its
 * inner grid. Tapping the row's header layout, not the whole row, opens GeneBooksActivity for that
 * group, passing its g_id and name.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.activity.GeneBooksActivity;
import com.evredex.bean.HomeMyBean;

public class GeneListAdpater extends SimpleRecAdapter<HomeMyBean.DataBean, GeneListAdpater.ViewHolder> {

    public GeneListAdpater(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        // The holder is static, so it has no reference to the outer adapter and needs the context
        // passed in to build its inner adapter.
        return new ViewHolder(itemView, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gene_list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.homePageGeneRec)
        XRecyclerView homePageGeneRec;
        @BindView(R.id.homePageGeneLinear)
        LinearLayout homePageGeneLinear;
        @BindView(R.id.homePageGeneTitle)
        TextView homePageGeneTitle;
        HomeRecommendAdapter adapter;

        ViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
            adapter = new HomeRecommendAdapter(context);
            // The inner grid gets a count of 4 here, once per holder, before the adapter is
            // attached.
            homePageGeneRec.gridLayoutManager(context, 4);
            homePageGeneRec.setAdapter(adapter);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.adapter.setList(data.get(position).getItems());
        holder.homePageGeneTitle.setText(data.get(position).getName());
        holder.homePageGeneLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GeneBooksActivity.class);
                intent.putExtra("g_id", data.get(position).getG_id());
                intent.putExtra("name", data.get(position).getName());
                context.startActivity(intent);
            }
        });
    }
}
