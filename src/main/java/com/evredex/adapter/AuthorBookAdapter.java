/*
 * Fills the item_book rows of a RecyclerView with one author's books, taken from one of two lists
 * inside an AuthorBooksBean. The type string given to the constructor picks the list: "end" reads
 * the finished list and any other value reads the continued list. getItemCount and
 * onBindViewHolder make the same choice, so positions stay within that list's size. Each bind
 * loads the cover and sets the texts. It also formats the word count with a status label and shows
 * up to three comma-separated tags, each styled from a random index into a fixed table. Finally it
 * sets a click that opens BookDetailActivity with the book's cbid.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.BookDetailActivity;
import com.evredex.bean.AuthorBooksBean;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Holds only a reference to the bean and reads the chosen list from it on every call, so list
 * sizes are always taken from the bean at call time.
 */
public class AuthorBookAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    /**
     * Compared with type.equals in both getItemCount and onBindViewHolder, so it must be non-null.
     * Only the exact string "end" selects the finished list.
     */
    private String type;
    private LayoutInflater layoutInflater;
    /**
     * Used both to build the inflater and to start BookDetailActivity when a row is clicked.
     */
    private Context mContext;
    private AuthorBooksBean authorBooksBean;
    public AuthorBookAdapter(Context mContext,String type,AuthorBooksBean authorBooksBean){
        this.mContext = mContext;
        // The inflater is created once here and reused for every row built in onCreateViewHolder.
        layoutInflater = LayoutInflater.from(mContext);
        this.authorBooksBean = authorBooksBean;
        this.type = type;
    }



    /**
     * viewType is ignored and every row uses item_book. Passing parent with attachToRoot false
     * gives the root view layout params from the parent. RecyclerView then attaches the view
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new ViewHolder(layoutInflater.inflate(R.layout.item_book,parent,false));
    }



    /**
     * Reads the bean at position from the list chosen by type and writes it into the holder's
     * views. Holders are reused across positions, so any view left untouched here keeps what an
     * earlier row put in it. For that reason each branch sets visibility on all three tag views,
     * and the click listener is replaced on every bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Always true for holders built by onCreateViewHolder, which only creates ViewHolder. The
        // casts below depend on it.
        if (holder instanceof ViewHolder){
            // Must stay in step with the same test in getItemCount. Otherwise position could run
            // past the end of the list read here.
            if (type.equals("end")){
                // Declared final so the anonymous click listener below can capture this row's
                // bean.
                final AuthorBooksBean.DataFinieshedBean finieshedBean = authorBooksBean.getData_finieshed().get(position);
                // The cover is fetched from coverurl by the loader that ILFactory supplies, with
                // null passed as the third argument.
                ILFactory.getLoader().loadNet(((ViewHolder) holder).bookCover,finieshedBean.getCoverurl(),null);
                ((ViewHolder) holder).bookIntro.setText(finieshedBean.getIntro());
                ((ViewHolder) holder).bookName.setText(finieshedBean.getTitle());
                ((ViewHolder) holder).writer.setText(finieshedBean.getAuthorname());
                // Word counts are shown in units of ten thousand with two decimals. For example,
                // allwords "123456" parses to 123456, and dividing by 10000.00 gives 12.3456,
                // formatted as "12.35". w is a double so the division is not integer division,
                // which would give 12.
                double w = 10000.00;
                DecimalFormat df = new DecimalFormat("0.00");
                // With no count the type line is set to empty text, which also clears a label left
                // by an earlier row.
                if (finieshedBean.getAllwords()==null){
                    ((ViewHolder) holder).type.setText("");
                }else{
                    // allwords must hold a decimal integer within int range, since
                    // Integer.parseInt throws on anything else.
                    int i = Integer.parseInt(finieshedBean.getAllwords());
                    String txtNum =df.format(i/w);
                    // Status codes "50", "30", "40" and "45" each get their own label before the
                    // count, and any other code shows the count alone. getStatus must be non-null
                    // whenever allwords is present.
                    if (finieshedBean.getStatus().equals("50")){
                        ((ViewHolder) holder).type.setText("已完结   "+txtNum+"万字");
                    }else if (finieshedBean.getStatus().equals("30")){
                        ((ViewHolder) holder).type.setText("连载中   "+txtNum+"万字");
                    }else if (finieshedBean.getStatus().equals("40")){
                        ((ViewHolder) holder).type.setText("暂停中   "+txtNum+"万字");
                    }else if (finieshedBean.getStatus().equals("45")){
                        ((ViewHolder) holder).type.setText("完结申请  "+txtNum+"万字");
                    }else {
                        ((ViewHolder) holder).type.setText(txtNum+"万字");
                    }
                }

                // Null or empty tokens hide all three tag views.
                if (finieshedBean.getTokens()==null||finieshedBean.getTokens().equals("")){
                    ((ViewHolder) holder).tag1.setVisibility(View.GONE);
                    ((ViewHolder) holder).tag2.setVisibility(View.GONE);
                    ((ViewHolder) holder).tag3.setVisibility(View.GONE);
                }else {
                    // Tokens are split on commas. String.split drops trailing empty strings, so
                    // "a,b," yields two tags, while ",a" yields two with an empty first one. Only
                    // lengths 1 to 3 are handled. With four or more tokens no branch below runs,
                    // and this call leaves the tag views unchanged.
                    String[] temp = finieshedBean.getTokens().split(",");
                    if (temp.length==3){
                        // nextInt(5) returns 0 to 4, and this index chooses tag1's style.
                        int random1 = new Random().nextInt(5);
                        int random2,random3;
                        // The offsets keep all three indices distinct and within 0 to 4. For
                        // example, random1 = 3 gives 3, 2, 1 and random1 = 1 gives 1, 2, 3, so the
                        // three tags always get three different styles.
                        if(random1>=3){
                            random2 = random1-1;
                            random3 = random1-2;
                        }else{
                            random2 = random1+1;
                            random3 = random1+2;
                        }
                        // Each index maps to one drawable and text colour pair. The same table is
                        // repeated for tag2 and tag3, so a change to one style has to be made in
                        // every copy.
                        if (random1 ==0) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ad5ff5"));
                        } else if (random1 ==1) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4595f0"));
                        }else if(random1 ==2) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ef462f"));
                        }else if(random1 ==3) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if(random1 ==4) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ffba41"));
                        }else if(random1 ==5) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#22d6d0"));
                        }
                        // tag2 is styled from random2 with the same index-to-style table.
                        if (random2==0){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ad5ff5"));
                        }else if(random2==1){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#4595f0"));
                        }else if (random2==2){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ef462f"));
                        }else if (random2==3){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if (random2==4){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ffba41"));
                        }else if (random2==5){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#22d6d0"));
                        }

                        // tag3 is styled from random3, which differs from both random1 and
                        // random2.
                        if (random3==0){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#ad5ff5"));
                        }else if(random3==1){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#4595f0"));
                        }else if (random3==2){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#ef462f"));
                        }else if (random3==3){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if (random3==4){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#ffba41"));
                        }else if (random3==5){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#22d6d0"));
                        }
                        ((ViewHolder) holder).tag1.setText(temp[0]);
                        ((ViewHolder) holder).tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tag2.setText(temp[1]);
                        ((ViewHolder) holder).tag2.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tag3.setText(temp[2]);
                        ((ViewHolder) holder).tag3.setVisibility(View.VISIBLE);
                    }else if (temp.length == 2){
                        // With two tags, random2 is one step from random1 toward the middle of 0
                        // to 4. For example, 4 gives 3 and 0 gives 1, so the two tags always
                        // differ in style.
                        int random1 = new Random().nextInt(5);
                        int random2;
                        if(random1>=3){
                            random2 = random1-1;
                        }else{
                            random2 = random1+1;
                        }
                        // tag1 takes the style for random1 from the shared table.
                        if (random1 ==0) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ad5ff5"));
                        } else if (random1 ==1) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4595f0"));
                        }else if(random1 ==2) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ef462f"));
                        }else if(random1 ==3) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if(random1 ==4) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ffba41"));
                        }else if(random1 ==5) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#22d6d0"));
                        }
                        // tag2 takes the style for random2. tag3 is hidden afterwards because
                        // there is no third token.
                        if (random2==0){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ad5ff5"));
                        }else if(random2==1){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#4595f0"));
                        }else if (random2==2){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ef462f"));
                        }else if (random2==3){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if (random2==4){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ffba41"));
                        }else if (random2==5){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#22d6d0"));
                        }
                        ((ViewHolder) holder).tag1.setText(temp[0]);
                        ((ViewHolder) holder).tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tag2.setText(temp[1]);
                        ((ViewHolder) holder).tag2.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tag3.setVisibility(View.GONE);
                    }else if (temp.length == 1){
                        // A single token gets one random style on tag1, and the other two tag
                        // views are hidden.
                        int random1 = new Random().nextInt(5);
                        if (random1 ==0) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ad5ff5"));
                        } else if (random1 ==1) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4595f0"));
                        }else if(random1 ==2) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ef462f"));
                        }else if(random1 ==3) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if(random1 ==4) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ffba41"));
                        }else if(random1 ==5) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#22d6d0"));
                        }
                        ((ViewHolder) holder).tag1.setText(temp[0]);
                        ((ViewHolder) holder).tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tag3.setVisibility(View.GONE);
                    }
                }
                // The listener is replaced on each bind, so a reused row opens the book it now
                // shows rather than the one it was first bound to.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The explicit intent targets BookDetailActivity inside this app.
                        Intent i = new Intent(mContext, BookDetailActivity.class);
                        Bundle b = new Bundle();
                        // The book id travels under the key "cbid", so the receiving screen has to
                        // read that same key.
                        b.putString("cbid",finieshedBean.getCBID());
                        i.putExtras(b);
                        // mContext is the context given to the constructor, so the new screen is
                        // started from there.
                        mContext.startActivity(i);
                    }
                });
            }else{
                // The other list, used for any type other than "end".
                final AuthorBooksBean.DataContinuedBean continuedBean = authorBooksBean.getData_continued().get(position);
                // Fills the same cover, intro, title and author views as the finished branch, read
                // from DataContinuedBean instead.
                ILFactory.getLoader().loadNet(((ViewHolder) holder).bookCover,continuedBean.getCoverurl(),null);
                ((ViewHolder) holder).bookIntro.setText(continuedBean.getIntro());
                ((ViewHolder) holder).bookName.setText(continuedBean.getTitle());
                ((ViewHolder) holder).writer.setText(continuedBean.getAuthorname());
                // This branch handles tags before the word count. The order has no effect because
                // the two steps write different views.
                if (continuedBean.getTokens()==null||continuedBean.getTokens().equals("")){
                    ((ViewHolder) holder).tag1.setVisibility(View.GONE);
                    ((ViewHolder) holder).tag2.setVisibility(View.GONE);
                    ((ViewHolder) holder).tag3.setVisibility(View.GONE);
                }else {
                    // Same split rules as for finished books: only 1 to 3 tokens update the tag
                    // views.
                    String[] temp = continuedBean.getTokens().split(",");
                    if (temp.length==3){
                        // Same distinct-index scheme as for finished books, so the three styles
                        // are three consecutive indices within 0 to 4.
                        int random1 = new Random().nextInt(5);
                        int random2,random3;
                        if(random1>=3){
                            random2 = random1-1;
                            random3 = random1-2;
                        }else{
                            random2 = random1+1;
                            random3 = random1+2;
                        }
                        // tag1 takes the style for random1 from the shared table.
                        if (random1 ==0) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ad5ff5"));
                        } else if (random1 ==1) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4595f0"));
                        }else if(random1 ==2) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ef462f"));
                        }else if(random1 ==3) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if(random1 ==4) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ffba41"));
                        }else if(random1 ==5) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#22d6d0"));
                        }
                        // tag2 takes the style for random2, always a different style from tag1.
                        if (random2==0){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ad5ff5"));
                        }else if(random2==1){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#4595f0"));
                        }else if (random2==2){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ef462f"));
                        }else if (random2==3){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if (random2==4){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ffba41"));
                        }else if (random2==5){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#22d6d0"));
                        }

                        // tag3 takes the style for random3, completing three different styles.
                        if (random3==0){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#ad5ff5"));
                        }else if(random3==1){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#4595f0"));
                        }else if (random3==2){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#ef462f"));
                        }else if (random3==3){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if (random3==4){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#ffba41"));
                        }else if (random3==5){
                            ((ViewHolder) holder).tag3.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag3.setTextColor(Color.parseColor("#22d6d0"));
                        }
                        ((ViewHolder) holder).tag1.setText(temp[0]);
                        ((ViewHolder) holder).tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tag2.setText(temp[1]);
                        ((ViewHolder) holder).tag2.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tag3.setText(temp[2]);
                        ((ViewHolder) holder).tag3.setVisibility(View.VISIBLE);
                    }else if (temp.length == 2){
                        // Unlike the finished list, the two indices here are drawn independently.
                        // Both tags can therefore get the same style, for example when random1 and
                        // random2 are both 2.
                        Random random = new Random();
                        int random1 = random.nextInt(5);
                        int random2 = random.nextInt(5);
                        // tag1 is styled from the first draw.
                        if (random1 ==0) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ad5ff5"));
                        } else if (random1 ==1) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4595f0"));
                        }else if(random1 ==2) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ef462f"));
                        }else if(random1 ==3) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if(random1 ==4) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ffba41"));
                        }else if(random1 ==5) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#22d6d0"));
                        }
                        // tag2 is styled from the second draw. tag3 is hidden afterwards since
                        // there are only two tokens.
                        if (random2==0){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ad5ff5"));
                        }else if(random2==1){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#4595f0"));
                        }else if (random2==2){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ef462f"));
                        }else if (random2==3){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if (random2==4){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#ffba41"));
                        }else if (random2==5){
                            ((ViewHolder) holder).tag2.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag2.setTextColor(Color.parseColor("#22d6d0"));
                        }
                        ((ViewHolder) holder).tag1.setText(temp[0]);
                        ((ViewHolder) holder).tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tag2.setText(temp[1]);
                        ((ViewHolder) holder).tag2.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tag3.setVisibility(View.GONE);
                    }else if (temp.length == 1){
                        // One token gets one random style on tag1, and tag2 and tag3 are hidden.
                        int random1 = new Random().nextInt(5);
                        if (random1 ==0) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape1);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ad5ff5"));
                        } else if (random1 ==1) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape2);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4595f0"));
                        }else if(random1 ==2) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape3);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ef462f"));
                        }else if(random1 ==3) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape4);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#4fcb6c"));
                        }else if(random1 ==4) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape5);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#ffba41"));
                        }else if(random1 ==5) {
                            ((ViewHolder) holder).tag1.setBackgroundResource(R.drawable.shape6);
                            ((ViewHolder) holder).tag1.setTextColor(Color.parseColor("#22d6d0"));
                        }
                        ((ViewHolder) holder).tag1.setText(temp[0]);
                        ((ViewHolder) holder).tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tag3.setVisibility(View.GONE);
                    }
                }
                // Same ten-thousand scaling as for finished books. For example, allwords "8000"
                // gives 0.8, shown as "0.80".
                double w = 10000.00;
                DecimalFormat df = new DecimalFormat("0.00");
                if (continuedBean.getAllwords()==null){
                    ((ViewHolder) holder).type.setText("");
                }else{
                    // allwords must be a decimal integer string within int range here as well.
                    int i = Integer.parseInt(continuedBean.getAllwords());
                    String txtNum =df.format(i/w);
                    // Only two labels are used here. "50" gets the first, and every other status,
                    // such as "30" or "40", gets the second. getStatus must be non-null whenever
                    // allwords is present.
                    if (continuedBean.getStatus().equals("50")){
                        ((ViewHolder) holder).type.setText("已完结   "+txtNum+"万字");
                    }else{
                        ((ViewHolder) holder).type.setText("连载中   "+txtNum+"万字");
                    }

                }
                // Same click behaviour as the finished branch, passing this row's continuedBean id
                // under "cbid".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, BookDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putString("cbid",continuedBean.getCBID());
                        i.putExtras(b);
                        mContext.startActivity(i);
                    }
                });
            }
        }
    }

    /**
     * The row count comes from the list that type selects, matching onBindViewHolder. An empty
     * list gives zero rows, and then onBindViewHolder is never called. The selected list must be
     * non-null.
     */
    @Override
    public int getItemCount() {
        if (type.equals("end")){
            return authorBooksBean.getData_finieshed().size();
        }else{
            return authorBooksBean.getData_continued().size();
        }
    }

    /**
     * Holds the eight views of one item_book row. ButterKnife fills the annotated fields through
     * AuthorBookAdapter$ViewHolder_ViewBinding, which looks each one up by the id given here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.book_cover)
        ImageView bookCover;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.writer)
        TextView writer;
        @BindView(R.id.tag1)
        TextView tag1;
        @BindView(R.id.tag2)
        TextView tag2;
        @BindView(R.id.tag3)
        TextView tag3;
        /**
         * Shows the status label and scaled word count, not the adapter's type string.
         */
        @BindView(R.id.type)
        TextView type;
        /**
         * Receives the book's intro text on every bind.
         */
        @BindView(R.id.book_intro)
        TextView bookIntro;

        ViewHolder(View view) {
            super(view);
            // Binding has to happen here, before onBindViewHolder reads any of these fields. The
            // Unbinder it returns is not kept, so unbind is never called for these holders.
            ButterKnife.bind(this, view);
        }
    }
}
