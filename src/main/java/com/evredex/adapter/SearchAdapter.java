/*
 * Binds search results into list rows built from R.layout.item_book. For each row it loads the
 * cover and lays out up to three comma-separated tags in randomly picked but distinct colour
 * styles. It also formats the word count in units of ten thousand with a status label, fills in
 * title, author and intro, and colours the search keyword in the field named by the result's
 * source. The keyword is shared adapter state set through searchWord and read on every bind. It
 * must be non-null before a row whose source is AUTHOR, INTRO or NAME is bound. Tapping a row
 * opens BookDetailActivity for that book.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.BookDetailActivity;
import com.evredex.bean.SearchDataBean;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * The element type is SearchDataBean.DataBean; the data list and context used below come from
 * SimpleRecAdapter.
 */
public class SearchAdapter extends SimpleRecAdapter<SearchDataBean.DataBean, SearchAdapter.ViewHolder> {

    /**
     * Stays null until searchWord is called, and is read on every bind.
     */
    private String word;

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book;
    }

    /**
     * Only stores the keyword and triggers no rebind, so rows already on screen keep their old
     * highlighting until they are bound again.
     */
    public void searchWord(String s) {
        this.word = s;
    }

    /**
     * Holders are recycled, so this method overwrites the text, colours and visibility left by
     * whichever item the holder showed before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Guards data.get(position) against an empty list; with no data the holder is left exactly
        // as it was.
        if (data.size() > 0) {
            final SearchDataBean.DataBean dataBean = data.get(position);
            // The cover is fetched from the item's cover URL through the loader that ILFactory
            // supplies.
            ILFactory.getLoader().loadNet(holder.bookCover, dataBean.getCoverurl(), null);
            if (dataBean.getTokens() != null && !dataBean.getTokens().equals("")) { //标签不为空
                // 复用的 ViewHolder 可能已隐藏标签，先恢复显示
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag3.setVisibility(View.VISIBLE);
                // Only the first three tokens are shown, so "a,b,c,d" puts a, b and c in tag1 to
                // tag3 and drops d.
                String[] temp = dataBean.getTokens().split(",");
                if (temp.length >= 3) {//三个及以上标签
                    Random rand = new Random();
                    // nextInt(5) yields 0 to 4, which picks one of the first five style pairs
                    // below.
                    int x = rand.nextInt(5);
                    int x1;
                    int x2;
                    // The offsets keep all three indices distinct and inside 0 to 4: x=4 gives 3
                    // and 2, x=3 gives 2 and 1, and x=1 gives 2 and 3, so no two tags share a
                    // style.
                    if (x >= 3) {
                        x1 = x - 1;
                        x2 = x - 2;
                    } else {
                        x1 = x + 1;
                        x2 = x + 2;
                    }
                    //标签颜色
                    if (x == 0) {
                        // Each index selects a drawable and text colour pair; the same
                        // index-to-style table is repeated below for tag2 with x1 and tag3 with
                        // x2.
                        holder.tag1.setBackgroundResource(R.drawable.shape1);
                        holder.tag1.setTextColor(Color.parseColor("#ad5ff5"));
                    } else if (x == 1) {
                        holder.tag1.setBackgroundResource(R.drawable.shape2);
                        holder.tag1.setTextColor(Color.parseColor("#4595f0"));
                    } else if (x == 2) {
                        holder.tag1.setBackgroundResource(R.drawable.shape3);
                        holder.tag1.setTextColor(Color.parseColor("#ef462f"));
                    } else if (x == 3) {
                        holder.tag1.setBackgroundResource(R.drawable.shape4);
                        holder.tag1.setTextColor(Color.parseColor("#4fcb6c"));
                    } else if (x == 4) {
                        holder.tag1.setBackgroundResource(R.drawable.shape5);
                        holder.tag1.setTextColor(Color.parseColor("#ffba41"));
                    } else if (x == 5) {
                        holder.tag1.setBackgroundResource(R.drawable.shape6);
                        holder.tag1.setTextColor(Color.parseColor("#22d6d0"));
                    }

                    if (x1 == 0) {
                        holder.tag2.setBackgroundResource(R.drawable.shape1);
                        holder.tag2.setTextColor(Color.parseColor("#ad5ff5"));
                    } else if (x1 == 1) {
                        holder.tag2.setBackgroundResource(R.drawable.shape2);
                        holder.tag2.setTextColor(Color.parseColor("#4595f0"));
                    } else if (x1 == 2) {
                        holder.tag2.setBackgroundResource(R.drawable.shape3);
                        holder.tag2.setTextColor(Color.parseColor("#ef462f"));
                    } else if (x1 == 3) {
                        holder.tag2.setBackgroundResource(R.drawable.shape4);
                        holder.tag2.setTextColor(Color.parseColor("#4fcb6c"));
                    } else if (x1 == 4) {
                        holder.tag2.setBackgroundResource(R.drawable.shape5);
                        holder.tag2.setTextColor(Color.parseColor("#ffba41"));
                    } else if (x1 == 5) {
                        holder.tag2.setBackgroundResource(R.drawable.shape6);
                        holder.tag2.setTextColor(Color.parseColor("#22d6d0"));
                    }

                    if (x2 == 0) {
                        holder.tag3.setBackgroundResource(R.drawable.shape1);
                        holder.tag3.setTextColor(Color.parseColor("#ad5ff5"));
                    } else if (x2 == 1) {
                        holder.tag3.setBackgroundResource(R.drawable.shape2);
                        holder.tag3.setTextColor(Color.parseColor("#4595f0"));
                    } else if (x2 == 2) {
                        holder.tag3.setBackgroundResource(R.drawable.shape3);
                        holder.tag3.setTextColor(Color.parseColor("#ef462f"));
                    } else if (x2 == 3) {
                        holder.tag3.setBackgroundResource(R.drawable.shape4);
                        holder.tag3.setTextColor(Color.parseColor("#4fcb6c"));
                    } else if (x2 == 4) {
                        holder.tag3.setBackgroundResource(R.drawable.shape5);
                        holder.tag3.setTextColor(Color.parseColor("#ffba41"));
                    } else if (x2 == 5) {
                        holder.tag3.setBackgroundResource(R.drawable.shape6);
                        holder.tag3.setTextColor(Color.parseColor("#22d6d0"));
                    }

                    // Text is set after styling; temp[2] exists because this branch requires at
                    // least three tokens.
                    holder.tag1.setText(temp[0]);
                    holder.tag2.setText(temp[1]);
                    holder.tag3.setText(temp[2]);
                } else if (temp.length == 2) {//两个标签
                    Random rand = new Random();
                    int x = rand.nextInt(5);
                    int x1;
                    if (x >= 3) {
                        x1 = x - 1;
                    } else {
                        x1 = x + 1;
                    }
                    //标签颜色
                    if (x == 0) {
                        holder.tag1.setBackgroundResource(R.drawable.shape1);
                        holder.tag1.setTextColor(Color.parseColor("#ad5ff5"));
                    } else if (x == 1) {
                        holder.tag1.setBackgroundResource(R.drawable.shape2);
                        holder.tag1.setTextColor(Color.parseColor("#4595f0"));
                    } else if (x == 2) {
                        holder.tag1.setBackgroundResource(R.drawable.shape3);
                        holder.tag1.setTextColor(Color.parseColor("#ef462f"));
                    } else if (x == 3) {
                        holder.tag1.setBackgroundResource(R.drawable.shape4);
                        holder.tag1.setTextColor(Color.parseColor("#4fcb6c"));
                    } else if (x == 4) {
                        holder.tag1.setBackgroundResource(R.drawable.shape5);
                        holder.tag1.setTextColor(Color.parseColor("#ffba41"));
                    } else if (x == 5) {
                        holder.tag1.setBackgroundResource(R.drawable.shape6);
                        holder.tag1.setTextColor(Color.parseColor("#22d6d0"));
                    }

                    if (x1 == 0) {
                        holder.tag2.setBackgroundResource(R.drawable.shape1);
                        holder.tag2.setTextColor(Color.parseColor("#ad5ff5"));
                    } else if (x1 == 1) {
                        holder.tag2.setBackgroundResource(R.drawable.shape2);
                        holder.tag2.setTextColor(Color.parseColor("#4595f0"));
                    } else if (x1 == 2) {
                        holder.tag2.setBackgroundResource(R.drawable.shape3);
                        holder.tag2.setTextColor(Color.parseColor("#ef462f"));
                    } else if (x1 == 3) {
                        holder.tag2.setBackgroundResource(R.drawable.shape4);
                        holder.tag2.setTextColor(Color.parseColor("#4fcb6c"));
                    } else if (x1 == 4) {
                        holder.tag2.setBackgroundResource(R.drawable.shape5);
                        holder.tag2.setTextColor(Color.parseColor("#ffba41"));
                    } else if (x1 == 5) {
                        holder.tag2.setBackgroundResource(R.drawable.shape6);
                        holder.tag2.setTextColor(Color.parseColor("#22d6d0"));
                    }

                    holder.tag1.setText(temp[0]);
                    holder.tag2.setText(temp[1]);
                    // tag3 is hidden but keeps its old text and style; the reset at the top of the
                    // tokens branch shows it again.
                    holder.tag3.setVisibility(View.GONE);
                } else if (temp.length == 1) { //只有一个标签
                    // With a single token only tag1 is styled, and the other two tags are hidden.
                    Random rand = new Random();
                    int x = rand.nextInt(5);

                    //标签颜色
                    if (x == 0) {
                        holder.tag1.setBackgroundResource(R.drawable.shape1);
                        holder.tag1.setTextColor(Color.parseColor("#ad5ff5"));
                    } else if (x == 1) {
                        holder.tag1.setBackgroundResource(R.drawable.shape2);
                        holder.tag1.setTextColor(Color.parseColor("#4595f0"));
                    } else if (x == 2) {
                        holder.tag1.setBackgroundResource(R.drawable.shape3);
                        holder.tag1.setTextColor(Color.parseColor("#ef462f"));
                    } else if (x == 3) {
                        holder.tag1.setBackgroundResource(R.drawable.shape4);
                        holder.tag1.setTextColor(Color.parseColor("#4fcb6c"));
                    } else if (x == 4) {
                        holder.tag1.setBackgroundResource(R.drawable.shape5);
                        holder.tag1.setTextColor(Color.parseColor("#ffba41"));
                    } else if (x == 5) {
                        holder.tag1.setBackgroundResource(R.drawable.shape6);
                        holder.tag1.setTextColor(Color.parseColor("#22d6d0"));
                    }

                    holder.tag1.setText(temp[0]);
                    holder.tag2.setVisibility(View.GONE);
                    holder.tag3.setVisibility(View.GONE);
                }
            } else {
                // Null or empty tokens hide all three tags; a later item that has tags makes them
                // visible again through the reset above.
                holder.tag1.setVisibility(View.GONE);
                holder.tag2.setVisibility(View.GONE);
                holder.tag3.setVisibility(View.GONE);
            }

            //小说类型，字数，状态
            //保留两位小数的转换
            double w = 10000.0;
            // "0.00" always prints two decimals, so 123456 words become 123456 / 10000.0 =
            // 12.3456, shown as "12.35".
            DecimalFormat df = new DecimalFormat("0.00");
            // Clearing the text keeps a recycled row from showing the previous item's count.
            if (dataBean.getAllwords() == null) {
                holder.type.setText("");
            } else {
                // parseInt throws NumberFormatException if allwords holds anything but an integer;
                // dividing the int by the double w keeps the fraction.
                int i = Integer.parseInt(dataBean.getAllwords());
                String txtNum = df.format(i / w);
                // Status codes 50, 30, 40 and 45 each put a label in front of the count; any other
                // status shows the count alone.
                if (dataBean.getStatus().equals("50")) {
                    holder.type.setText("已完结" + "   " + txtNum + "万字");
                } else if (dataBean.getStatus().equals("30")) {
                    holder.type.setText("连载中" + "   " + txtNum + "万字");
                } else if (dataBean.getStatus().equals("40")) {
                    holder.type.setText("暂停中" + "   " + txtNum + "万字");
                } else if (dataBean.getStatus().equals("45")) {
                    holder.type.setText("完结申请" + "  " + txtNum + "万字");
                } else {
                    holder.type.setText(txtNum + "万字");
                }
            }

            // Plain text is set first; the richText call below replaces one of these three fields
            // with a styled copy of the same text.
            holder.bookIntro.setText(dataBean.getIntro());
            holder.bookName.setText(dataBean.getTitle());
            holder.writer.setText(dataBean.getAuthorname());

            //对搜索字体进行变色
            if (dataBean.getSource().equals("AUTHOR")) { //作者
                // source names the field that matched the search, and only that field gets the
                // keyword coloured; any other source value leaves all three fields plain.
                richText(holder.writer, word, dataBean.getAuthorname());
            } else if (dataBean.getSource().equals("INTRO")) { //简介
                richText(holder.bookIntro, word, dataBean.getIntro());
            } else if (dataBean.getSource().equals("NAME")) {//书名
                richText(holder.bookName, word, dataBean.getTitle());
            }


            // A new listener is set on every bind so that it captures this position's dataBean,
            // replacing the one left from the holder's previous item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent carries the book's CBID under "cbid" and the fixed value
                    // "bookcase" under "from".
                    Intent i = new Intent(context, BookDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("cbid", dataBean.getCBID());
                    b.putString("from", "bookcase");
                    i.putExtras(b);
                    context.startActivity(i);
                }
            });

        }

    }

    /**
     * These fields must not be private, because SearchAdapter$ViewHolder_ViewBinding assigns them
     * directly.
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
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.book_intro)
        TextView bookIntro;

        ViewHolder(View view) {
            super(view);
            // Views are looked up once when the holder is created, not on every bind.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * @param textView -- 显示内容的控件
     * @param keyword  -- 需匹配的字符串，即搜索热词
     * @param text     -- 显示的详细内容
     */
    public static void richText(TextView textView, String keyword,
                                String text) {
        // With null text the view is not touched and keeps whatever onBindViewHolder set.
        if (text != null) {
            // 创建一个 SpannableStringBuilder对象
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // keyword is searched for literally, not as a pattern, and must be non-null. Only the
            // first occurrence is coloured.
            if (text.contains(keyword)) {
                int start;
                int end;

                // For text "abcab" and keyword "ab", start=0 and end=2, which colours characters 0
                // and 1. An empty keyword matches at 0 and produces an empty span.
                start = text.indexOf(keyword);
                end = start + keyword.length();
                // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading to characters inserted
                // at either edge of the match.
                builder.setSpan(new ForegroundColorSpan(
                                Color.parseColor("#ef462f")), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The builder is set even when nothing matched, which replaces the plain text with an
            // unstyled copy of it.
            textView.setText(builder);
        }
    }
}
