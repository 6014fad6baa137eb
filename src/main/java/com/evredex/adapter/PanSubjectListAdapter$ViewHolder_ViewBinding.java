/*
 * Binds a subject row's name, introduction and cover views to its holder by id, and clears them on
 * unbind. The field names differ from the layout ids; for example, nameSubject is bound to
 * subject_name. The lookup goes by id, and the quoted field name appears only in the error raised
 * when a view is missing.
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

public class PanSubjectListAdapter$ViewHolder_ViewBinding<T extends PanSubjectListAdapter.ViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public PanSubjectListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameSubject = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'nameSubject'", TextView.class);
    target.introduceSubject = Utils.findRequiredViewAsType(source, R.id.introduce_subject, "field 'introduceSubject'", TextView.class);
    target.coverSubject = Utils.findRequiredViewAsType(source, R.id.cover_subject, "field 'coverSubject'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameSubject = null;
    target.introduceSubject = null;
    target.coverSubject = null;

    this.target = null;
  }
}
