/*
 * Fills single-book rows with cover, name, author, intro, status and word count, and opens
 * BookDetailActivity with the book's cbid on tap. Status and word formatting are delegated to
 * CommonUtils. After searchWord stores a non-empty keyword, each bind colours its first match in
 * the one field that the item's getSource() names. The keyword is shared by all rows and stays set
 * until searchWord is called again.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.BookDetailActivity;
import com.evredex.bean.BookBean;
import com.evredex.utils.CommonUtils;

public class BookNewListAdpater extends SimpleRecAdapter<BookBean, BookNewListAdpater.ViewHolder> {

    /**
     * An empty word turns highlighting off, so rows bind as plain text until searchWord sets a
     * keyword.
     */
    private String word = "";

    public BookNewListAdpater(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_single_book;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.singleBookImg)
    ImageView singleBookImg;
    @BindView(R.id.singleBookName)
    TextView singleBookName;
    @BindView(R.id.singleBookIntro)
    TextView singleBookIntro;
    @BindView(R.id.singleBookAuthor)
    TextView singleBookAuthor;
    @BindView(R.id.singleBookStatus)
    TextView singleBookStatus;
    @BindView(R.id.singleBookSize)
    TextView singleBookSize;
    @BindView(R.id.homePageSingleBook)
    LinearLayout homePageSingleBook;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only stores the keyword; it affects rows bound after the call.
     */
    public void searchWord(String keyWord){
        this.word=keyWord;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final BookNewListAdpater.ViewHolder holder, final int position) {

        ILFactory.getLoader().loadNet(holder.singleBookImg,data.get(position).getCoverurl(),null);
        // A null title falls back to getName(), so every item shows one of the two.
        if (data.get(position).getTitle()!=null){
            holder.singleBookName.setText(data.get(position).getTitle());
        }  else {
            holder.singleBookName.setText(data.get(position).getName());
        }

        holder.singleBookAuthor.setText(data.get(position).getAuthorname());
        holder.singleBookIntro.setText(data.get(position).getIntro());
        CommonUtils.formatStatus(holder.singleBookStatus,data.get(position).getStatus());
        CommonUtils.formatWords(holder.singleBookSize,data.get(position).getAllwords());

        // The listener reads data.get(position) when tapped, using the position captured at bind
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BookDetailActivity.class);
                i.putExtra("cbid", data.get(position).getCBID());
                context.startActivity(i);
            }
        });
        // Highlighting runs after the plain text is set, so richText overwrites that field with a
        // styled copy.
        if (!word.isEmpty()){
            // "AUTHOR", "INTRO" and "NAME" each choose one field to highlight. Any other source
            // leaves all fields plain.
            if (data.get(position).getSource().equals("AUTHOR")){
                richText(holder.singleBookAuthor,word,data.get(position).getAuthorname());
            }else if (data.get(position).getSource().equals("INTRO")){
                richText(holder.singleBookIntro,word,data.get(position).getIntro());
            }else if (data.get(position).getSource().equals("NAME")){
                // For "NAME" the title is highlighted. If the title is null, richText does nothing
                // and the getName() fallback stays shown.
                richText(holder.singleBookName,word,data.get(position).getTitle());
            }

        }
    }


    /**
     * 将文字中第一次出现的关键词标红后设置到TextView。
     */
    public static void richText(TextView tv, String keyword, String text) {
        // Null text leaves the TextView with whatever it showed before.
        if(text!=null) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // keyword is found literally with indexOf, not as a pattern. For example, "ab" in
            // "xaby" colours the range 1 to 3 with the end exclusive.
            if (text.contains(keyword)) {
                int start = text.indexOf(keyword);
                int end = start + keyword.length();
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ef462f")), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // The text is set even without a match, in which case it has no coloured span.
            tv.setText(style);
        }

    }

}
