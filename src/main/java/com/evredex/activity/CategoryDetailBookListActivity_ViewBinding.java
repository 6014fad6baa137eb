/*
 * Wires the views of CategoryDetailBookListActivity's layout into the activity's fields and sends
 * clicks on seven of them to its onViewClicked method, using Butter Knife's Utils helpers. The
 * constructor finds each view by id inside source, casts it to the field's type and stores it on
 * target. The seven clickable views are also kept in private fields here. unbind undoes this: it
 * clears every target field, detaches the click listeners and drops target, so a second call
 * fails.
 */
package com.evredex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.evredex.R;

public class CategoryDetailBookListActivity_ViewBinding<T extends CategoryDetailBookListActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * The rank row is kept here as well as on target, because unbind nulls target.rankLinear before
   * it removes this view's click listener.
   */
  private View viewRankLinear;

  private View viewFilterLinear;

  private View viewSure;

  /**
   * The four category rows are kept for the same reason as the rank and filter rows: their
   * listeners are detached after the target fields are already null.
   */
  private View viewCategoryLinear1;

  private View viewCategoryLinear2;

  private View viewCategoryLinear3;

  private View viewCategoryLinear4;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException naming the field when the
   * id is missing from source or the view has another type, so a layout change fails here instead
   * of leaving a null field.
   */
  @UiThread
  public CategoryDetailBookListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each of the seven views that needs both a field and a listener.
    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.xRecycler = Utils.findRequiredViewAsType(source, R.id.xRecycler, "field 'xRecycler'", XRecyclerContentLayout.class);
    target.rankImg = Utils.findRequiredViewAsType(source, R.id.rank_img, "field 'rankImg'", ImageView.class);
    // The view is found untyped first, so the same View can be cast for the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.rank_linear, "field 'rankLinear' and method 'onViewClicked'");
    target.rankLinear = Utils.castView(view, R.id.rank_linear, "field 'rankLinear'", LinearLayout.class);
    viewRankLinear = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled. It passes the clicked view on, so onViewClicked must tell the seven views apart by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.filterImg = Utils.findRequiredViewAsType(source, R.id.filter_img, "field 'filterImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.filter_linear, "field 'filterLinear' and method 'onViewClicked'");
    target.filterLinear = Utils.castView(view, R.id.filter_linear, "field 'filterLinear'", LinearLayout.class);
    viewFilterLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.categoryLinear = Utils.findRequiredViewAsType(source, R.id.category_linear, "field 'categoryLinear'", RelativeLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", RecyclerView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", RecyclerView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", RecyclerView.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.update, "field 'update'", RecyclerView.class);
    target.words = Utils.findRequiredViewAsType(source, R.id.words, "field 'words'", RecyclerView.class);
    // The confirm text inside the filter panel also goes to the shared onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.popFilter = Utils.findRequiredViewAsType(source, R.id.pop_filter, "field 'popFilter'", FrameLayout.class);
    target.categoryTxt1 = Utils.findRequiredViewAsType(source, R.id.category_txt1, "field 'categoryTxt1'", TextView.class);
    target.categoryImg1 = Utils.findRequiredViewAsType(source, R.id.category_img1, "field 'categoryImg1'", ImageView.class);
    // Category rows 1 to 4 follow one pattern: the text and icon are plain fields, and only the
    // row container is clickable.
    view = Utils.findRequiredView(source, R.id.category_linear1, "field 'categoryLinear1' and method 'onViewClicked'");
    target.categoryLinear1 = Utils.castView(view, R.id.category_linear1, "field 'categoryLinear1'", LinearLayout.class);
    viewCategoryLinear1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.categoryTxt2 = Utils.findRequiredViewAsType(source, R.id.category_txt2, "field 'categoryTxt2'", TextView.class);
    target.categoryImg2 = Utils.findRequiredViewAsType(source, R.id.category_img2, "field 'categoryImg2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.category_linear2, "field 'categoryLinear2' and method 'onViewClicked'");
    target.categoryLinear2 = Utils.castView(view, R.id.category_linear2, "field 'categoryLinear2'", LinearLayout.class);
    viewCategoryLinear2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.categoryTxt3 = Utils.findRequiredViewAsType(source, R.id.category_txt3, "field 'categoryTxt3'", TextView.class);
    target.categoryImg3 = Utils.findRequiredViewAsType(source, R.id.category_img3, "field 'categoryImg3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.category_linear3, "field 'categoryLinear3' and method 'onViewClicked'");
    target.categoryLinear3 = Utils.castView(view, R.id.category_linear3, "field 'categoryLinear3'", LinearLayout.class);
    viewCategoryLinear3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.categoryTxt4 = Utils.findRequiredViewAsType(source, R.id.category_txt4, "field 'categoryTxt4'", TextView.class);
    target.categoryImg4 = Utils.findRequiredViewAsType(source, R.id.category_img4, "field 'categoryImg4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.category_linear4, "field 'categoryLinear4' and method 'onViewClicked'");
    target.categoryLinear4 = Utils.castView(view, R.id.category_linear4, "field 'categoryLinear4'", LinearLayout.class);
    viewCategoryLinear4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.categoryPop = Utils.findRequiredViewAsType(source, R.id.category_pop, "field 'categoryPop'", LinearLayout.class);
    target.categoryAllLinear = Utils.findRequiredViewAsType(source, R.id.category_allLinear, "field 'categoryAllLinear'", LinearLayout.class);
    target.rankTxt = Utils.findRequiredViewAsType(source, R.id.rank_txt, "field 'rankTxt'", TextView.class);
  }

  /**
   * Callable only once, because the check below throws when target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding the view tree after unbinding.
    target.back = null;
    target.topTitle = null;
    target.search = null;
    target.xRecycler = null;
    target.rankImg = null;
    target.rankLinear = null;
    target.filterImg = null;
    target.filterLinear = null;
    target.categoryLinear = null;
    target.category = null;
    target.status = null;
    target.price = null;
    target.update = null;
    target.words = null;
    target.sure = null;
    target.popFilter = null;
    target.categoryTxt1 = null;
    target.categoryImg1 = null;
    target.categoryLinear1 = null;
    target.categoryTxt2 = null;
    target.categoryImg2 = null;
    target.categoryLinear2 = null;
    target.categoryTxt3 = null;
    target.categoryImg3 = null;
    target.categoryLinear3 = null;
    target.categoryTxt4 = null;
    target.categoryImg4 = null;
    target.categoryLinear4 = null;
    target.categoryPop = null;
    target.categoryAllLinear = null;
    target.rankTxt = null;

    // Listeners are cleared through the private copies because the target fields above are already
    // null. Each anonymous listener holds target, so removing it also drops that reference from
    // the views.
    viewRankLinear.setOnClickListener(null);
    viewRankLinear = null;
    viewFilterLinear.setOnClickListener(null);
    viewFilterLinear = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCategoryLinear1.setOnClickListener(null);
    viewCategoryLinear1 = null;
    viewCategoryLinear2.setOnClickListener(null);
    viewCategoryLinear2 = null;
    viewCategoryLinear3.setOnClickListener(null);
    viewCategoryLinear3 = null;
    viewCategoryLinear4.setOnClickListener(null);
    viewCategoryLinear4 = null;

    // Marks the binding as cleared for the null check at the top of unbind.
    this.target = null;
  }
}
