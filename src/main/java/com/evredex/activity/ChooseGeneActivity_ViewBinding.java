/*
 * Connects ChooseGeneActivity's annotated fields and click method to the views in its layout, and
 * later disconnects them. The constructor looks up every required view by id and stores it into
 * the activity's fields. It also attaches click listeners to the skip text and the confirm button,
 * and both forward to the activity's single onClick. unbind must be called once after the
 * constructor. It nulls every field it set and detaches both listeners, and a second call throws.
 */
package com.evredex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.R;

/**
 * The type parameter lets the same binding serve ChooseGeneActivity or a subclass of it.
 */
public class ChooseGeneActivity_ViewBinding<T extends ChooseGeneActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and the next unbind call checks for that null.
   */
  protected T target;

  /**
   * Views with listeners are kept here so unbind can detach those listeners later.
   */
  private View rightTxtView;

  /**
   * The confirm button is kept only for its listener; the activity has no field for it.
   */
  private View sureView;

  @UiThread
  public ChooseGeneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name in its message if the id is missing or
    // the view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    View view;
    // The skip text is looked up once and serves both as the rightTxt field and as the click
    // source, so both share one view.
    view = Utils.findRequiredView(source, R.id.right_txt, "field 'rightTxt' and method 'onClick'");
    target.rightTxt = Utils.castView(view, R.id.right_txt, "field 'rightTxt'", TextView.class);
    rightTxtView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // passed on, so a double tap does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.man1 = Utils.findRequiredViewAsType(source, R.id.man1, "field 'man1'", CheckBox.class);
    target.man2 = Utils.findRequiredViewAsType(source, R.id.man2, "field 'man2'", CheckBox.class);
    target.man3 = Utils.findRequiredViewAsType(source, R.id.man3, "field 'man3'", CheckBox.class);
    target.man4 = Utils.findRequiredViewAsType(source, R.id.man4, "field 'man4'", CheckBox.class);
    target.man5 = Utils.findRequiredViewAsType(source, R.id.man5, "field 'man5'", CheckBox.class);
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg1'", LinearLayout.class);
    target.man6 = Utils.findRequiredViewAsType(source, R.id.man6, "field 'man6'", CheckBox.class);
    target.man7 = Utils.findRequiredViewAsType(source, R.id.man7, "field 'man7'", CheckBox.class);
    target.man8 = Utils.findRequiredViewAsType(source, R.id.man8, "field 'man8'", CheckBox.class);
    target.man9 = Utils.findRequiredViewAsType(source, R.id.man9, "field 'man9'", CheckBox.class);
    target.man10 = Utils.findRequiredViewAsType(source, R.id.man10, "field 'man10'", CheckBox.class);
    target.rg2 = Utils.findRequiredViewAsType(source, R.id.rg_2, "field 'rg2'", LinearLayout.class);
    target.woman1 = Utils.findRequiredViewAsType(source, R.id.woman1, "field 'woman1'", CheckBox.class);
    target.woman2 = Utils.findRequiredViewAsType(source, R.id.woman2, "field 'woman2'", CheckBox.class);
    target.woman3 = Utils.findRequiredViewAsType(source, R.id.woman3, "field 'woman3'", CheckBox.class);
    target.woman4 = Utils.findRequiredViewAsType(source, R.id.woman4, "field 'woman4'", CheckBox.class);
    target.woman5 = Utils.findRequiredViewAsType(source, R.id.woman5, "field 'woman5'", CheckBox.class);
    target.rg3 = Utils.findRequiredViewAsType(source, R.id.rg_3, "field 'rg3'", LinearLayout.class);
    target.woman6 = Utils.findRequiredViewAsType(source, R.id.woman6, "field 'woman6'", CheckBox.class);
    target.woman7 = Utils.findRequiredViewAsType(source, R.id.woman7, "field 'woman7'", CheckBox.class);
    target.woman8 = Utils.findRequiredViewAsType(source, R.id.woman8, "field 'woman8'", CheckBox.class);
    target.woman9 = Utils.findRequiredViewAsType(source, R.id.woman9, "field 'woman9'", CheckBox.class);
    target.woman10 = Utils.findRequiredViewAsType(source, R.id.woman10, "field 'woman10'", CheckBox.class);
    target.rg4 = Utils.findRequiredViewAsType(source, R.id.rg_4, "field 'rg4'", LinearLayout.class);
    // The confirm button gets only a listener, and it calls the same onClick as the skip text,
    // where view.getId() tells them apart.
    view = Utils.findRequiredView(source, R.id.sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so the activity no longer holds its views.
    target.back = null;
    target.topTitle = null;
    target.rightTxt = null;
    target.man1 = null;
    target.man2 = null;
    target.man3 = null;
    target.man4 = null;
    target.man5 = null;
    target.rg1 = null;
    target.man6 = null;
    target.man7 = null;
    target.man8 = null;
    target.man9 = null;
    target.man10 = null;
    target.rg2 = null;
    target.woman1 = null;
    target.woman2 = null;
    target.woman3 = null;
    target.woman4 = null;
    target.woman5 = null;
    target.rg3 = null;
    target.woman6 = null;
    target.woman7 = null;
    target.woman8 = null;
    target.woman9 = null;
    target.woman10 = null;
    target.rg4 = null;

    // Detaching the listeners drops each view's reference to the activity through the anonymous
    // listener.
    rightTxtView.setOnClickListener(null);
    rightTxtView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
