/*
 * Connects an author-list row holder to its views and later releases them: the constructor looks
 * up four views in the row by id, each required to exist with the stated type, and stores them on
 * the holder, while unbind() clears those fields and the stored target.
 */
package com.evredex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evredex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthorListAdapter$ViewHolder_ViewBinding<T extends AuthorListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AuthorListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.authorImg = Utils.findRequiredViewAsType(source, R.id.author_img, "field 'authorImg'", CircleImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.authorIntro = Utils.findRequiredViewAsType(source, R.id.author_intro, "field 'authorIntro'", TextView.class);
    target.authorLinear = Utils.findRequiredViewAsType(source, R.id.author_linear, "field 'authorLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorImg = null;
    target.authorName = null;
    target.authorIntro = null;
    target.authorLinear = null;

    this.target = null;
  }
}
