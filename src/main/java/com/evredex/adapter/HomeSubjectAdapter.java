/*
 * Shows featured subject cards with cover and name, and tapping one opens SubjectDetailActivity
 * for that subject. The parent SimpleRecAdapter handles layout inflation and holder creation.
 * onBindViewHolder reads the bean at the row's position from the inherited data list.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.evredex.bean.BookBean;

/**
 * 首页精选专题网格，点击进入专题详情
 */
public class HomeSubjectAdapter extends SimpleRecAdapter<BookBean, HomeSubjectAdapter.ViewHolder> {

    public HomeSubjectAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_subject;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookBean bean = data.get(position);
        // Subjects reuse BookBean but read its cover and name fields, not the coverurl and title
        // fields that the book grids read.
        ILFactory.getLoader().loadNet(holder.homeSubjectCover, bean.getCover(), null);
        holder.homeSubjectName.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes under subjectId and the name under subject_name; the two keys use
                // different casing styles, so each must be kept exactly as written.
                Intent i = new Intent(context, SubjectDetailActivity.class);
                i.putExtra("subjectId", bean.getSubject_id());
                i.putExtra("subject_name", bean.getName());
                context.startActivity(i);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_subject_cover)
        ImageView homeSubjectCover;
        @BindView(R.id.home_subject_name)
        TextView homeSubjectName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
