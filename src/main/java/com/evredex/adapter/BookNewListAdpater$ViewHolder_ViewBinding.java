/*
 * Copies the seven views of a single-book row, including the row's LinearLayout container, into
 * the fields of a BookNewListAdpater.ViewHolder, and releases them in unbind. ButterKnife.bind in
 * the holder's constructor finds this class by the holder's binary name plus "_ViewBinding". The
 * constructor resolves every id under source.
 */
package com.evredex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evredex.R;

public class BookNewListAdpater$ViewHolder_ViewBinding<T extends BookNewListAdpater.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BookNewListAdpater$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and must match the stated view class; the quoted field text names
    // the field in the resulting exception when it does not.
    target.singleBookImg = Utils.findRequiredViewAsType(source, R.id.singleBookImg, "field 'singleBookImg'", ImageView.class);
    target.singleBookName = Utils.findRequiredViewAsType(source, R.id.singleBookName, "field 'singleBookName'", TextView.class);
    target.singleBookIntro = Utils.findRequiredViewAsType(source, R.id.singleBookIntro, "field 'singleBookIntro'", TextView.class);
    target.singleBookAuthor = Utils.findRequiredViewAsType(source, R.id.singleBookAuthor, "field 'singleBookAuthor'", TextView.class);
    target.singleBookStatus = Utils.findRequiredViewAsType(source, R.id.singleBookStatus, "field 'singleBookStatus'", TextView.class);
    target.singleBookSize = Utils.findRequiredViewAsType(source, R.id.singleBookSize, "field 'singleBookSize'", TextView.class);
    target.homePageSingleBook = Utils.findRequiredViewAsType(source, R.id.homePageSingleBook, "field 'homePageSingleBook'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a successful unbind target is null, so calling unbind again throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.singleBookImg = null;
    target.singleBookName = null;
    target.singleBookIntro = null;
    target.singleBookAuthor = null;
    target.singleBookStatus = null;
    target.singleBookSize = null;
    target.homePageSingleBook = null;

    this.target = null;
  }
}
