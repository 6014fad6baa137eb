/*
 * Finds the title, the header layout and the inner recycler view of a genre-list row and stores
 * them on its holder. The unbind method clears those three fields and forgets the holder. A second
 * call to unbind throws, because target is already null.
 */
package com.evredex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;

public class GeneListAdpater$ViewHolder_ViewBinding<T extends GeneListAdpater.ViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public GeneListAdpater$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.homePageGeneTitle = Utils.findRequiredViewAsType(source, R.id.homePageGeneTitle, "field 'homePageGeneTitle'", TextView.class);
    target.homePageGeneLinear = Utils.findRequiredViewAsType(source, R.id.homePageGeneLinear, "field 'homePageGeneLinear'", LinearLayout.class);
    // The inner list must be an XRecyclerView in the row layout. Any other type, or a missing id,
    // stops holder creation with an exception.
    target.homePageGeneRec = Utils.findRequiredViewAsType(source, R.id.homePageGeneRec, "field 'homePageGeneRec'", XRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homePageGeneTitle = null;
    target.homePageGeneLinear = null;
    target.homePageGeneRec = null;

    this.target = null;
  }
}
