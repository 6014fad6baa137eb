/*
 * Attaches the nine views of one discussion row, including a circular avatar and a like area, to
 * the fields of a DiscussAdapter.ViewHolder, and detaches them later. The constructor looks up
 * each view by id under the row's root. unbind nulls the same fields and the stored target, so it
 * can succeed only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class DiscussAdapter$ViewHolder_ViewBinding<T extends DiscussAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DiscussAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, quoting the field description, if the id is missing from source or the view is not
    // of the stated class. discuss_item must therefore provide all nine ids with these types.
    target.discussImg = Utils.findRequiredViewAsType(source, R.id.discuss_img, "field 'discussImg'", CircleImageView.class);
    target.discussWriter = Utils.findRequiredViewAsType(source, R.id.discuss_writer, "field 'discussWriter'", TextView.class);
    target.discussComment = Utils.findRequiredViewAsType(source, R.id.discuss_comment, "field 'discussComment'", TextView.class);
    target.discussDate = Utils.findRequiredViewAsType(source, R.id.discuss_date, "field 'discussDate'", TextView.class);
    target.discussNum = Utils.findRequiredViewAsType(source, R.id.discuss_num, "field 'discussNum'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    // up_linear must be a LinearLayout, since that is where the adapter attaches the like tap.
    target.upLinear = Utils.findRequiredViewAsType(source, R.id.up_linear, "field 'upLinear'", LinearLayout.class);
    target.upImg = Utils.findRequiredViewAsType(source, R.id.up_img, "field 'upImg'", ImageView.class);
    target.upNum = Utils.findRequiredViewAsType(source, R.id.up_num, "field 'upNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.discussImg = null;
    target.discussWriter = null;
    target.discussComment = null;
    target.discussDate = null;
    target.discussNum = null;
    target.delete = null;
    target.upLinear = null;
    target.upImg = null;
    target.upNum = null;

    // Clearing the target is what makes any later unbind fail at the check above.
    this.target = null;
  }
}
