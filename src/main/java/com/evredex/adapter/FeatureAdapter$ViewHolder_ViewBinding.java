/*
 * Links the four views of a feature row to its holder's fields and later clears them. The
 * constructor looks up each id under the row view and stores the view on the holder. The unbind
 * method nulls those same fields and drops the holder, so a second call to unbind throws.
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

public class FeatureAdapter$ViewHolder_ViewBinding<T extends FeatureAdapter.ViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public FeatureAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.itemFeatureTitle = Utils.findRequiredViewAsType(source, R.id.itemFeatureTitle, "field 'itemFeatureTitle'", TextView.class);
    target.itemFeatureImage = Utils.findRequiredViewAsType(source, R.id.itemFeatureImage, "field 'itemFeatureImage'", ImageView.class);
    target.itemFeatureReadAll = Utils.findRequiredViewAsType(source, R.id.itemFeatureReadAll, "field 'itemFeatureReadAll'", TextView.class);
    target.itemFeatureContent = Utils.findRequiredViewAsType(source, R.id.itemFeatureContent, "field 'itemFeatureContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemFeatureTitle = null;
    target.itemFeatureImage = null;
    target.itemFeatureReadAll = null;
    target.itemFeatureContent = null;

    this.target = null;
  }
}
