/*
 * Connects the eight view fields of SubjectDetailAdapter.ViewHolder to views found by id inside a
 * row, and clears them again on unbind. The constructor does every lookup at once. unbind nulls
 * each field and then its own target, so calling unbind a second time throws.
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

public class SubjectDetailAdapter$ViewHolder_ViewBinding<T extends SubjectDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // source or the view found is not of the given class.
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.writer = Utils.findRequiredViewAsType(source, R.id.writer, "field 'writer'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.bookIntro = Utils.findRequiredViewAsType(source, R.id.book_intro, "field 'bookIntro'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bookCover = null;
    target.bookName = null;
    target.writer = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.type = null;
    target.bookIntro = null;

    this.target = null;
  }
}
