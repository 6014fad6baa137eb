/*
 * Connects PanBookFragment's annotated fields to views found under a given root view and sends
 * clicks on eight of those views to the fragment's onClick. The constructor looks up each required
 * view by ID, casts it to the field's type and assigns it to the fragment. It also keeps its own
 * reference to every clickable view, so unbind can detach the listeners later. unbind sets every
 * bound field on the fragment to null, removes the listeners and drops the target. A second call
 * to unbind throws IllegalStateException.
 */
package com.evredex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evredex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PanBookFragment_ViewBinding<T extends PanBookFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null as its last step, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * These eight fields hold the clickable views, so unbind can clear their listeners without
   * searching the layout again.
   */
  private View view2131624405;

  private View view2131624469;

  private View view2131624472;

  private View view2131624475;

  private View view2131624490;

  private View view2131624491;

  private View view2131624492;

  private View view2131624493;

  @UiThread
  public PanBookFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onClick'");
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", TextView.class);
    view2131624405 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the fragment's switch on its ID chooses
        // the destination.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_class, "field 'bookClass' and method 'onClick'");
    target.bookClass = Utils.castView(view, R.id.book_class, "field 'bookClass'", LinearLayout.class);
    view2131624469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_rank, "field 'bookRank' and method 'onClick'");
    target.bookRank = Utils.castView(view, R.id.book_rank, "field 'bookRank'", LinearLayout.class);
    view2131624472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_bag, "field 'bookBag' and method 'onClick'");
    target.bookBag = Utils.castView(view, R.id.book_bag, "field 'bookBag'", LinearLayout.class);
    view2131624475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_ticket, "field 'recommendTicket' and method 'onClick'");
    target.recommendTicket = Utils.castView(view, R.id.recommend_ticket, "field 'recommendTicket'", TextView.class);
    view2131624490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_discount, "field 'freeDiscount' and method 'onClick'");
    target.freeDiscount = Utils.castView(view, R.id.free_discount, "field 'freeDiscount'", TextView.class);
    view2131624491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.essence_report, "field 'essenceReport' and method 'onClick'");
    target.essenceReport = Utils.castView(view, R.id.essence_report, "field 'essenceReport'", TextView.class);
    view2131624492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.big_god_report, "field 'bigGodReport' and method 'onClick'");
    target.bigGodReport = Utils.castView(view, R.id.big_god_report, "field 'bigGodReport'", TextView.class);
    view2131624493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views need no listener, so one call finds and casts each view. A missing or
    // mistyped view fails the whole binding just as above.
    target.hotXRecycler = Utils.findRequiredViewAsType(source, R.id.hot_xRecycler, "field 'hotXRecycler'", XRecyclerView.class);
    target.bookClassImg = Utils.findRequiredViewAsType(source, R.id.book_class_img, "field 'bookClassImg'", CircleImageView.class);
    target.bookClassTxt = Utils.findRequiredViewAsType(source, R.id.book_class_txt, "field 'bookClassTxt'", TextView.class);
    target.bookRankImg = Utils.findRequiredViewAsType(source, R.id.book_rank_img, "field 'bookRankImg'", CircleImageView.class);
    target.bookRankTxt = Utils.findRequiredViewAsType(source, R.id.book_rank_txt, "field 'bookRankTxt'", TextView.class);
    target.bookBagImg = Utils.findRequiredViewAsType(source, R.id.book_bag_img, "field 'bookBagImg'", CircleImageView.class);
    target.bookBagTxt = Utils.findRequiredViewAsType(source, R.id.book_bag_txt, "field 'bookBagTxt'", TextView.class);
    target.bookCover1 = Utils.findRequiredViewAsType(source, R.id.book_cover1, "field 'bookCover1'", ImageView.class);
    target.bookName1 = Utils.findRequiredViewAsType(source, R.id.book_name1, "field 'bookName1'", TextView.class);
    target.bookCover2 = Utils.findRequiredViewAsType(source, R.id.book_cover2, "field 'bookCover2'", ImageView.class);
    target.bookName2 = Utils.findRequiredViewAsType(source, R.id.book_name2, "field 'bookName2'", TextView.class);
    target.bookCover3 = Utils.findRequiredViewAsType(source, R.id.book_cover3, "field 'bookCover3'", ImageView.class);
    target.bookName3 = Utils.findRequiredViewAsType(source, R.id.book_name3, "field 'bookName3'", TextView.class);
    target.refreshableView = Utils.findRequiredViewAsType(source, R.id.refreshableView, "field 'refreshableView'", SmartRefreshLayout.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
    target.linear3 = Utils.findRequiredViewAsType(source, R.id.linear3, "field 'linear3'", LinearLayout.class);
    target.hotXRecycler1 = Utils.findRequiredViewAsType(source, R.id.hot_xRecycler1, "field 'hotXRecycler1'", XRecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.bookCover4 = Utils.findRequiredViewAsType(source, R.id.book_cover4, "field 'bookCover4'", ImageView.class);
    target.bookName4 = Utils.findRequiredViewAsType(source, R.id.book_name4, "field 'bookName4'", TextView.class);
    target.linear4 = Utils.findRequiredViewAsType(source, R.id.linear4, "field 'linear4'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy is checked, so the null test and the clearing that follows use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is cleared, so the fragment holds no views after unbinding. Fragment code
    // that runs later sees null here, which is why setUserVisibleHint checks scroll first.
    target.searchEdit = null;
    target.bookClass = null;
    target.bookRank = null;
    target.bookBag = null;
    target.recommendTicket = null;
    target.freeDiscount = null;
    target.essenceReport = null;
    target.bigGodReport = null;
    target.hotXRecycler = null;
    target.bookClassImg = null;
    target.bookClassTxt = null;
    target.bookRankImg = null;
    target.bookRankTxt = null;
    target.bookBagImg = null;
    target.bookBagTxt = null;
    target.bookCover1 = null;
    target.bookName1 = null;
    target.bookCover2 = null;
    target.bookName2 = null;
    target.bookCover3 = null;
    target.bookName3 = null;
    target.refreshableView = null;
    target.linear1 = null;
    target.linear2 = null;
    target.linear3 = null;
    target.hotXRecycler1 = null;
    target.scroll = null;
    target.bookCover4 = null;
    target.bookName4 = null;
    target.linear4 = null;

    // Each listener is removed before the reference is dropped, so no view keeps a listener that
    // points back to the fragment.
    view2131624405.setOnClickListener(null);
    view2131624405 = null;
    view2131624469.setOnClickListener(null);
    view2131624469 = null;
    view2131624472.setOnClickListener(null);
    view2131624472 = null;
    view2131624475.setOnClickListener(null);
    view2131624475 = null;
    view2131624490.setOnClickListener(null);
    view2131624490 = null;
    view2131624491.setOnClickListener(null);
    view2131624491 = null;
    view2131624492.setOnClickListener(null);
    view2131624492 = null;
    view2131624493.setOnClickListener(null);
    view2131624493 = null;

    // Clearing the target last marks the binding as released; any further unbind call fails at the
    // check above.
    this.target = null;
  }
}
