/*
 * Binds BookCaseFragment's four view fields to views looked up by id in the source view, and
 * clears them again on unbind. findRequiredViewAsType fails, citing the given field description,
 * when a view is missing or has the wrong type. Because target is set to null at the end of the
 * first unbind, a second unbind throws IllegalStateException.
 */
package com.evredex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.evredex.R;

public class BookCaseFragment_ViewBinding<T extends BookCaseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BookCaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", TextView.class);
    target.xRecycler = Utils.findRequiredViewAsType(source, R.id.xRecycler, "field 'xRecycler'", XRecyclerContentLayout.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", TextView.class);
    target.allChoose = Utils.findRequiredViewAsType(source, R.id.all_choose, "field 'allChoose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.searchEdit = null;
    target.xRecycler = null;
    target.finish = null;
    target.allChoose = null;

    this.target = null;
  }
}
