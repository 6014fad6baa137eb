/*
 * Shows a list of subjects, each with a name, introduction text and cover image, and opens the
 * subject's detail screen when a row is tapped. Each row's holder is built from item_subject, with
 * its views bound by id. onBindViewHolder fills the row from the inherited data list at the given
 * position and attaches the click handler.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.SubjectDetailActivity;
import com.evredex.bean.PanSubjectListBean;

public class PanSubjectListAdapter extends SimpleRecAdapter<PanSubjectListBean.DataBean, PanSubjectListAdapter.ViewHolder> {

    public PanSubjectListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_subject;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subject_name)
        TextView nameSubject;
        @BindView(R.id.introduce_subject)
        TextView introduceSubject;
        @BindView(R.id.cover_subject)
        ImageView coverSubject;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameSubject.setText(data.get(position).getName());
        holder.introduceSubject.setText(data.get(position).getContent());
        // The cover is passed as a URL to the shared image loader, with null as its third
        // argument.
        ILFactory.getLoader().loadNet(holder.coverSubject, data.get(position).getCover(), null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SubjectDetailActivity.class);
                // The id and the name travel in a Bundle under the keys subjectId and
                // subject_name. The detail screen receives them only under these exact keys.
                Bundle b = new Bundle();
                b.putString("subjectId", data.get(position).getSubject_id());
                b.putString("subject_name", data.get(position).getName());
                i.putExtras(b);
                context.startActivity(i);
            }
        });
    }
}
