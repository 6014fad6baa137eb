/*
 * ChaptersAdapter.ViewHolder finds its title text view and chapter image by id in the item view,
 * failing if either is missing or has the wrong type, and assigns them to the holder. unbind
 * clears both fields and the stored target.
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

public class ChaptersAdapter$ViewHolder_ViewBinding<T extends ChaptersAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChaptersAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.chapter_title, "field 'chapterTitle'", TextView.class);
    target.chapterImg = Utils.findRequiredViewAsType(source, R.id.chapter_img, "field 'chapterImg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.chapterTitle = null;
    target.chapterImg = null;

    this.target = null;
  }
}
