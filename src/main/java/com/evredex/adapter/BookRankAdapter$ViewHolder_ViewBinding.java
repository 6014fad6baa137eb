/*
 * Copies the six views of a ranked book row into the fields of a BookRankAdapter.ViewHolder and
 * clears them again on unbind. ButterKnife.bind finds this class by the holder's binary name plus
 * "_ViewBinding".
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

public class BookRankAdapter$ViewHolder_ViewBinding<T extends BookRankAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BookRankAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup must find a view of the given class; the quoted field text names the
    // field in the error otherwise.
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.writer = Utils.findRequiredViewAsType(source, R.id.writer, "field 'writer'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
    target.bookIntro = Utils.findRequiredViewAsType(source, R.id.book_intro, "field 'bookIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bookCover = null;
    target.bookName = null;
    target.writer = null;
    target.tag1 = null;
    target.tag2 = null;
    target.bookIntro = null;

    this.target = null;
  }
}
