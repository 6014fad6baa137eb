/*
 * Shows one comment per row from a CommentsBean.DataBean: avatar, name, text, date, like and reply
 * counts, and a like icon. The delete control appears only on the current user's own comments.
 * Delete and like taps are forwarded to the host activity chosen by the last setter call. A row
 * tap opens the comment detail screen with the name given to setBookname.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.BookCommentsActivity;
import com.evredex.activity.BookDetailActivity;
import com.evredex.activity.CommentDetailActivity;
import com.evredex.activity.SpecialCommentsActivity;
import com.evredex.bean.CommentsBean;
import com.evredex.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DiscussAdapter extends SimpleRecAdapter<CommentsBean.DataBean,DiscussAdapter.ViewHolder>{

    public DiscussAdapter(Context context) {
        super(context);
    }

    @Override
    public DiscussAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * A value of 1 routes delete and like taps to bookDetailActivity, 3 to specialCommentsActivity,
     * and any other value to bookCommentsActivity. Whichever setter ran last decides, and the
     * chosen activity must be non-null.
     */
    private int hostType;
    private BookDetailActivity bookDetailActivity;
    private BookCommentsActivity bookCommentsActivity;
    private SpecialCommentsActivity specialCommentsActivity;
    /**
     * Each setter stores its own host and overwrites hostType, so the last call decides the
     * routing while earlier host references are kept.
     */
    public void setSpecialCommentsActivity(SpecialCommentsActivity specialCommentsActivity,int hostType) {
        this.specialCommentsActivity = specialCommentsActivity;
        this.hostType = hostType;
    }
    public void setBookCommentsActivity(BookCommentsActivity bookCommentsActivity,int hostType) {
        this.bookCommentsActivity = bookCommentsActivity;
        this.hostType = hostType;
    }
    public void setBookDetailActivity(BookDetailActivity bookDetailActivity,int hostType) {
        this.bookDetailActivity = bookDetailActivity;
        this.hostType = hostType;
    }
    private String my_id;

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_item;
    }

    public void setBookname(String bookname){
        this.bookname=bookname;
    }
    private String bookname;

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.discuss_img)
        CircleImageView discussImg;
        @BindView(R.id.discuss_writer)
        TextView discussWriter;
        @BindView(R.id.discuss_comment)
        TextView discussComment;
        @BindView(R.id.discuss_date)
        TextView discussDate;
        @BindView(R.id.discuss_num)
        TextView discussNum;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.up_linear)
        LinearLayout upLinear;
        @BindView(R.id.up_img)
        ImageView upImg;
        @BindView(R.id.up_num)
        TextView upNum;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final DiscussAdapter.ViewHolder holder, final int position) {

        // The current user's id, compared below with the comment's author id to decide whether
        // delete is shown.
        String user_id= CommonUtils.getUserID();

        // bean is read once at bind time and captured by the listeners, so taps act on the comment
        // shown when the row was bound.
        final CommentsBean.DataBean bean=data.get(position);

        //评论头像
        ILFactory.getLoader().loadNet(holder.discussImg,bean.getAvatar(),null);

        //评论者
        holder.discussWriter.setText(bean.getName());

        //评论内容
        holder.discussComment.setText(bean.getContent());

        //评论时间
        holder.discussDate.setText(bean.getCreate_date());

        //点赞数
        holder.upNum.setText(bean.getLike_num());

        //回复数
        holder.discussNum.setText(bean.getReply_num());

        //点赞
        if (bean.getIs_like().equals("1")){
            // Only the exact string "1" counts as liked; any other value shows the plain icon.
            holder.upImg.setImageResource(R.mipmap.like_small_red);
        }else {
            holder.upImg.setImageResource(R.mipmap.like_small);

        }


        // Visibility is set in both branches because the holder may have shown another user's
        // comment before.
        if(user_id.equals(bean.getU_id())){
            holder.delete.setVisibility(View.VISIBLE);
        }else {
            holder.delete.setVisibility(View.GONE);
        }

        //删除
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The host activity receives only the comment id and does the deletion; nothing in
                // this adapter removes the row.
                if(hostType==1){
                    bookDetailActivity.delete(bean.getC_id());
                }else if(hostType==3){
                    specialCommentsActivity.delete(bean.getC_id());
                }else {
                    bookCommentsActivity.delete(bean.getC_id());
                }

            }
        });

        //跳转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, CommentDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("cbid",bean.getCBID());
                // bookname is whatever setBookname last stored, or null if it was never called. It
                // is sent as "book_name" alongside cbid, u_id and c_id.
                bundle.putString("book_name",bookname);
                bundle.putString("u_id",bean.getU_id());
                bundle.putString("c_id",bean.getC_id());
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        //点赞评论
        holder.upLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception thrown while forwarding the like is caught and discarded, so a
                // failing like tap cannot crash the list.
                try {
                    if(hostType==1){
                        bookDetailActivity.followComment(bean.getC_id());
                    }else if(hostType==3){
                        specialCommentsActivity.followComment(bean.getC_id());
                    }else {
                        bookCommentsActivity.followComment(bean.getC_id());
                    }
                }catch (Exception e){

                }

            }
        });


    }
}
