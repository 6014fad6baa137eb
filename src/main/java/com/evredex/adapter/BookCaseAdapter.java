/*
 * Bookshelf grid adapter: one cell per book plus a trailing add cell that posts CaseAddEvent. The
 * selection is kept as a list of CBIDs, and each check box is derived from it at bind time. A long
 * press on a book enters check mode once and posts ShowDeleteEvent(true). In check mode a tap
 * toggles the book's CBID; otherwise it opens NewReadActivity with that cbid. The owner reads
 * getBookIds and resets the modes with setShowCheckBox and setisLong.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.NewReadActivity;
import com.evredex.bean.BookCaseBooksBean;
import com.evredex.event.CaseAddEvent;
import com.evredex.event.ShowDeleteEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架网格。最后一格是“添加书籍”，点击去淘书；长按进入删除模式，显示勾选框。
 */
public class BookCaseAdapter extends SimpleRecAdapter<BookCaseBooksBean.DataBean, BookCaseAdapter.ViewHolder> {

    private boolean isShowCheckBox = false;
    /**
     * Once set by a long press, only setisLong clears it. Until then further long presses post no
     * new event, so the owner must reset it when leaving delete mode.
     */
    private boolean isLong = false;
    /**
     * CBIDs of the checked books.
     */
    private List<String> bookIds = new ArrayList<>();

    public BookCaseAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book_case;
    }

    @Override
    public int getItemCount() {
        // The extra one is the add cell at position data.size(), so an empty shelf still shows a
        // single cell.
        return data.size() + 1;
    }

    public void setIsChooseAll(boolean isChooseAll) {
        // The list is cleared first, so choosing all twice adds no duplicates. With false, the
        // selection just ends up empty.
        bookIds.clear();
        if (isChooseAll) {
            for (BookCaseBooksBean.DataBean bean : data) {
                bookIds.add(bean.getCBID());
            }
        }
        notifyDataSetChanged();
    }

    public void setClearCheckBox(boolean clear) {
        if (clear) {
            bookIds.clear();
            notifyDataSetChanged();
        }
    }

    public void setShowCheckBox(boolean show) {
        isShowCheckBox = show;
        // Hiding the boxes also drops the selection, so delete mode always starts with nothing
        // checked.
        if (!show) {
            bookIds.clear();
        }
        notifyDataSetChanged();
    }

    public void setisLong(boolean isLong) {
        this.isLong = isLong;
    }

    public List<String> getBookIds() {
        return bookIds;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are reused between book cells and the add cell. For that reason every visibility
        // and both listeners are set explicitly. The long press is removed here so the add cell
        // cannot start delete mode.
        if (position == data.size()) {
            holder.bookCaseCover.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the title's space in the add cell.
            holder.bookCaseTitle.setVisibility(View.INVISIBLE);
            holder.bookCaseCheck.setVisibility(View.GONE);
            holder.bookCaseAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getBus().post(new CaseAddEvent());
                }
            });
            return;
        }
        final BookCaseBooksBean.DataBean bean = data.get(position);
        holder.bookCaseAdd.setVisibility(View.GONE);
        holder.bookCaseCover.setVisibility(View.VISIBLE);
        holder.bookCaseTitle.setVisibility(View.VISIBLE);
        ILFactory.getLoader().loadNet(holder.bookCaseCover, bean.getCoverurl(), null);
        holder.bookCaseTitle.setText(bean.getTitle());
        holder.bookCaseCheck.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        // The check state comes from the CBID list, not the holder, so a recycled cell shows the
        // right state.
        holder.bookCaseCheck.setChecked(bookIds.contains(bean.getCBID()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowCheckBox) {
                    // This toggles by CBID and updates only this check box, without notifying the
                    // adapter.
                    if (bookIds.contains(bean.getCBID())) {
                        bookIds.remove(bean.getCBID());
                        holder.bookCaseCheck.setChecked(false);
                    } else {
                        bookIds.add(bean.getCBID());
                        holder.bookCaseCheck.setChecked(true);
                    }
                } else {
                    context.startActivity(new Intent(context, NewReadActivity.class).putExtra("cbid", bean.getCBID()));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isLong) {
                    isLong = true;
                    setShowCheckBox(true);
                    BusProvider.getBus().post(new ShowDeleteEvent(true));
                }
                // Returning true consumes the long press, so no click fires after it, even when
                // check mode was already on.
                return true;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_case_cover)
        ImageView bookCaseCover;
        @BindView(R.id.book_case_title)
        TextView bookCaseTitle;
        @BindView(R.id.book_case_check)
        CheckBox bookCaseCheck;
        @BindView(R.id.book_case_add)
        ImageView bookCaseAdd;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
