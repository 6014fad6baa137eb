/*
 * Connects BookDetailActivity's fields to views in source. The constructor looks up each view by
 * id, casts it to the field's type and stores it on target. For twelve clickable views it also
 * installs a DebouncingOnClickListener that forwards the tap to target.onClick. Each clickable
 * view is also kept in its own field here, so unbind can detach its listener later. unbind sets
 * every bound field on target to null, removes the twelve listeners and drops target, so the
 * activity must not touch these fields after it.
 */
package com.evredex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;

public class BookDetailActivity_ViewBinding<T extends BookDetailActivity> implements Unbinder {
  /**
   * Held until unbind and read there to reach the fields that must be cleared.
   */
  protected T target;

  /**
   * Like the other view fields below, this is kept only so that unbind can remove the click
   * listener set on this view.
   */
  private View view2131624228;

  private View view2131624707;

  private View view2131624188;

  private View view2131624225;

  private View view2131624226;

  private View view2131624227;

  private View view2131624207;

  private View view2131624211;

  private View view2131624216;

  private View view2131624224;

  private View view2131624215;

  private View view2131624220;

  @UiThread
  public BookDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in source. The description string names the
    // field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks the found view against LinearLayout.class, so a layout that uses a different
    // widget type for this id fails here rather than later.
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131624228 = view;
    // The debouncing listener drops a second tap that arrives before the first one is cleared on
    // the next main-thread pass. This keeps a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target.onClick with itself as the argument, so the
        // activity must switch on the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    view2131624707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are not clicked use findRequiredViewAsType, which finds and casts in one step and
    // stores no extra field.
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.writer, "field 'writer' and method 'onClick'");
    target.writer = Utils.castView(view, R.id.writer, "field 'writer'", TextView.class);
    view2131624188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The introduction text and its "more" and "up" views are bound one by one. Any toggling
    // between them is done by the activity.
    target.bookIntroduction = Utils.findRequiredViewAsType(source, R.id.book_introduction, "field 'bookIntroduction'", TextView.class);
    target.introductionMore = Utils.findRequiredViewAsType(source, R.id.introduction_more, "field 'introductionMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_case, "field 'addCase' and method 'onClick'");
    target.addCase = Utils.castView(view, R.id.add_case, "field 'addCase'", Button.class);
    view2131624225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_read, "field 'freeRead' and method 'onClick'");
    target.freeRead = Utils.castView(view, R.id.free_read, "field 'freeRead'", Button.class);
    view2131624226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.a_reward, "field 'aReward' and method 'onClick'");
    target.aReward = Utils.castView(view, R.id.a_reward, "field 'aReward'", Button.class);
    view2131624227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.introductionUp = Utils.findRequiredViewAsType(source, R.id.introduction_up, "field 'introductionUp'", TextView.class);
    // The whole intro row is clickable, while its child text views on either side are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.book_intro, "field 'bookIntro' and method 'onClick'");
    target.bookIntro = Utils.castView(view, R.id.book_intro, "field 'bookIntro'", LinearLayout.class);
    view2131624207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lookChapter = Utils.findRequiredViewAsType(source, R.id.look_chapter, "field 'lookChapter'", TextView.class);
    target.updateChapter = Utils.findRequiredViewAsType(source, R.id.update_chapter, "field 'updateChapter'", TextView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'updateTime'", TextView.class);
    // The chapter row is a RelativeLayout, so target.moreChapters must be declared with a type it
    // can be cast to.
    view = Utils.findRequiredView(source, R.id.more_chapters, "field 'moreChapters' and method 'onClick'");
    target.moreChapters = Utils.castView(view, R.id.more_chapters, "field 'moreChapters'", RelativeLayout.class);
    view2131624211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.robSofa = Utils.findRequiredViewAsType(source, R.id.rob_sofa, "field 'robSofa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_sofa, "field 'linearSofa' and method 'onClick'");
    target.linearSofa = Utils.castView(view, R.id.linear_sofa, "field 'linearSofa'", LinearLayout.class);
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list views are bound as XRecyclerView. Their adapters and layout managers are set by the
    // activity, not here.
    target.likeHotXRecycler = Utils.findRequiredViewAsType(source, R.id.like_hot_xRecycler, "field 'likeHotXRecycler'", XRecyclerView.class);
    target.readerReadXRecycler = Utils.findRequiredViewAsType(source, R.id.reader_read_xRecycler, "field 'readerReadXRecycler'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'onClick'");
    target.change = Utils.castView(view, R.id.change, "field 'change'", LinearLayout.class);
    view2131624224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailContain = Utils.findRequiredViewAsType(source, R.id.detail_contain, "field 'detailContain'", FrameLayout.class);
    // The write-comment and more-comments views both forward to target.onClick like the other
    // clickable views.
    view = Utils.findRequiredView(source, R.id.write_comment, "field 'writeComment' and method 'onClick'");
    target.writeComment = Utils.castView(view, R.id.write_comment, "field 'writeComment'", TextView.class);
    view2131624215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_comments, "field 'moreComments' and method 'onClick'");
    target.moreComments = Utils.castView(view, R.id.more_comments, "field 'moreComments'", LinearLayout.class);
    view2131624220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookComments = Utils.findRequiredViewAsType(source, R.id.book_comments, "field 'bookComments'", XRecyclerView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", TextView.class);
    target.ticketNum = Utils.findRequiredViewAsType(source, R.id.ticket_num, "field 'ticketNum'", TextView.class);
    target.readNum = Utils.findRequiredViewAsType(source, R.id.read_num, "field 'readNum'", TextView.class);
    target.unitprice = Utils.findRequiredViewAsType(source, R.id.unitprice, "field 'unitprice'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // The scroll view and the layout containers below it are bound for the activity's own layout
    // work, with no listeners.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.aboutWriter = Utils.findRequiredViewAsType(source, R.id.about_writer, "field 'aboutWriter'", LinearLayout.class);
    target.linearComments = Utils.findRequiredViewAsType(source, R.id.linear_comments, "field 'linearComments'", LinearLayout.class);
    target.totalLinear = Utils.findRequiredViewAsType(source, R.id.total_linear, "field 'totalLinear'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's views be freed while the activity object itself still
    // exists.
    target.back = null;
    target.search = null;
    target.bookCover = null;
    target.bookName = null;
    target.writer = null;
    target.bookIntroduction = null;
    target.introductionMore = null;
    target.addCase = null;
    target.freeRead = null;
    target.aReward = null;
    target.topTitle = null;
    target.introductionUp = null;
    target.bookIntro = null;
    target.lookChapter = null;
    target.updateChapter = null;
    target.updateTime = null;
    target.moreChapters = null;
    target.robSofa = null;
    target.linearSofa = null;
    target.likeHotXRecycler = null;
    target.readerReadXRecycler = null;
    target.change = null;
    target.detailContain = null;
    target.writeComment = null;
    target.moreComments = null;
    target.bookComments = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.ticketNum = null;
    target.readNum = null;
    target.unitprice = null;
    target.totalPrice = null;
    target.status = null;
    target.scroll = null;
    target.aboutWriter = null;
    target.linearComments = null;
    target.totalLinear = null;

    // Each listener is removed before its reference is dropped, so the views no longer call
    // target.onClick after unbinding.
    view2131624228.setOnClickListener(null);
    view2131624228 = null;
    view2131624707.setOnClickListener(null);
    view2131624707 = null;
    view2131624188.setOnClickListener(null);
    view2131624188 = null;
    view2131624225.setOnClickListener(null);
    view2131624225 = null;
    view2131624226.setOnClickListener(null);
    view2131624226 = null;
    view2131624227.setOnClickListener(null);
    view2131624227 = null;
    view2131624207.setOnClickListener(null);
    view2131624207 = null;
    view2131624211.setOnClickListener(null);
    view2131624211 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624224.setOnClickListener(null);
    view2131624224 = null;
    view2131624215.setOnClickListener(null);
    view2131624215 = null;
    view2131624220.setOnClickListener(null);
    view2131624220 = null;

    // Cleared last so that the state check at the top of unbind fails on any later call.
    this.target = null;
  }
}
