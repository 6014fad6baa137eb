/*
 * Attaches the nine views of one comment-vote row to the fields of a CommentVoteAdapter.ViewHolder
 * and later detaches them. The constructor finds each view by id under the row's root and stores
 * it on the target. unbind clears those fields and the stored target, so it can succeed only once
 * per binding.
 */
package com.evredex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evredex.R;

public class CommentVoteAdapter$ViewHolder_ViewBinding<T extends CommentVoteAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentVoteAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the given field description, if the id is absent from
    // source or the view is not of the stated class. The row layout must therefore contain all
    // nine ids with these widget types.
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.writer = Utils.findRequiredViewAsType(source, R.id.writer, "field 'writer'", TextView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", TextView.class);
    target.ticketNum = Utils.findRequiredViewAsType(source, R.id.ticket_num, "field 'ticketNum'", TextView.class);
    target.voteTicket = Utils.findRequiredViewAsType(source, R.id.vote_ticket, "field 'voteTicket'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bookCover = null;
    target.bookName = null;
    target.writer = null;
    target.txtNum = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.ticketNum = null;
    target.voteTicket = null;

    // Dropping the target reference is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
