/*
 * Fills a HomePageHeadView's view fields from a given root view, and later clears them. The
 * constructor looks up each id under source with Butter Knife's Utils and assigns the found view,
 * already cast to the field's type, straight onto the target. unbind then sets every one of those
 * same fields to null and forgets the target. The binding instance is the only link between the
 * two steps, so its creator must keep it, and unbind may be called only once.
 */
package com.evredex.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;

/**
 * The type parameter lets subclasses of HomePageHeadView reuse this binding. Because the fields
 * are assigned directly from this class, they cannot be private in the target.
 */
public class HomePageHeadView_ViewBinding<T extends HomePageHeadView> implements Unbinder {
  /**
   * Holds the view whose fields were filled. It is null after unbind, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the main thread because it touches views. Every lookup is required: if an id is
   * absent under source, or the view found is not of the requested class, Butter Knife throws
   * IllegalStateException. The constructor then stops partway, and the fields assigned before the
   * failure stay assigned.
   */
  @UiThread
  public HomePageHeadView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message and has no effect on the lookup; for
    // example, a layout without viewPager fails here with a message naming field 'viewPager'.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BGABanner.class);
    // MarqueeView resolves from this same package, so it needs no import.
    target.homePageRadio = Utils.findRequiredViewAsType(source, R.id.homePageRadio, "field 'homePageRadio'", MarqueeView.class);
    target.singleBookImg = Utils.findRequiredViewAsType(source, R.id.singleBookImg, "field 'singleBookImg'", ImageView.class);
    target.singleBookName = Utils.findRequiredViewAsType(source, R.id.singleBookName, "field 'singleBookName'", TextView.class);
    target.singleBookIntro = Utils.findRequiredViewAsType(source, R.id.singleBookIntro, "field 'singleBookIntro'", TextView.class);
    target.singleBookAuthor = Utils.findRequiredViewAsType(source, R.id.singleBookAuthor, "field 'singleBookAuthor'", TextView.class);
    target.singleBookStatus = Utils.findRequiredViewAsType(source, R.id.singleBookStatus, "field 'singleBookStatus'", TextView.class);
    target.singleBookSize = Utils.findRequiredViewAsType(source, R.id.singleBookSize, "field 'singleBookSize'", TextView.class);
    target.homePageSingleBook = Utils.findRequiredViewAsType(source, R.id.homePageSingleBook, "field 'homePageSingleBook'", LinearLayout.class);
    // Only the XRecyclerView references are stored here; no adapter or layout manager is attached.
    target.homePageRecommandRec = Utils.findRequiredViewAsType(source, R.id.homePageRecommandRec, "field 'homePageRecommandRec'", XRecyclerView.class);
    // The resource id is written with an underscore while the field is camel case, and only this
    // line links the two, so renaming either side means editing it here.
    target.moreRecommend = Utils.findRequiredViewAsType(source, R.id.more_recommend, "field 'moreRecommend'", TextView.class);
    target.freeDeadTime = Utils.findRequiredViewAsType(source, R.id.freeDeadTime, "field 'freeDeadTime'", TextView.class);
    target.homePageFreeRec = Utils.findRequiredViewAsType(source, R.id.homePageFreeRec, "field 'homePageFreeRec'", XRecyclerView.class);
    target.singleBookFreeImg = Utils.findRequiredViewAsType(source, R.id.singleBookFreeImg, "field 'singleBookFreeImg'", ImageView.class);
    target.singleBookFreeName = Utils.findRequiredViewAsType(source, R.id.singleBookFreeName, "field 'singleBookFreeName'", TextView.class);
    target.singleBookFreeIntro = Utils.findRequiredViewAsType(source, R.id.singleBookFreeIntro, "field 'singleBookFreeIntro'", TextView.class);
    target.singleBookFreeAuthor = Utils.findRequiredViewAsType(source, R.id.singleBookFreeAuthor, "field 'singleBookFreeAuthor'", TextView.class);
    target.singleBookFreeStatus = Utils.findRequiredViewAsType(source, R.id.singleBookFreeStatus, "field 'singleBookFreeStatus'", TextView.class);
    target.singleBookFreeSize = Utils.findRequiredViewAsType(source, R.id.singleBookFreeSize, "field 'singleBookFreeSize'", TextView.class);
    target.homePageSingleBookFree = Utils.findRequiredViewAsType(source, R.id.homePageSingleBookFree, "field 'homePageSingleBookFree'", LinearLayout.class);
    target.moreFree = Utils.findRequiredViewAsType(source, R.id.moreFree, "field 'moreFree'", TextView.class);
    target.freeLinear = Utils.findRequiredViewAsType(source, R.id.freeLinear, "field 'freeLinear'", LinearLayout.class);
    target.homePageSubject = Utils.findRequiredViewAsType(source, R.id.homePageSubject, "field 'homePageSubject'", LinearLayout.class);
    target.homePageSubjectFirst = Utils.findRequiredViewAsType(source, R.id.homePageSubjectFirst, "field 'homePageSubjectFirst'", TextView.class);
    target.homePageSubjectImage = Utils.findRequiredViewAsType(source, R.id.homePageSubjectImage, "field 'homePageSubjectImage'", ImageView.class);
    target.homePageSubjectIntro = Utils.findRequiredViewAsType(source, R.id.homePageSubjectIntro, "field 'homePageSubjectIntro'", TextView.class);
    target.homePageSubjectLinear = Utils.findRequiredViewAsType(source, R.id.homePageSubjectLinear, "field 'homePageSubjectLinear'", LinearLayout.class);
    target.homePageSubjectRec = Utils.findRequiredViewAsType(source, R.id.homePageSubjectRec, "field 'homePageSubjectRec'", XRecyclerView.class);
    target.homePageMyFirstTitle = Utils.findRequiredViewAsType(source, R.id.homePageMyFirstTitle, "field 'homePageMyFirstTitle'", TextView.class);
    target.homePageMyFirst = Utils.findRequiredViewAsType(source, R.id.homePageMyFirst, "field 'homePageMyFirst'", LinearLayout.class);
    target.homePageMyFirstRec = Utils.findRequiredViewAsType(source, R.id.homePageMyFirstRec, "field 'homePageMyFirstRec'", XRecyclerView.class);
    target.homePageMySecondTitle = Utils.findRequiredViewAsType(source, R.id.homePageMySecondTitle, "field 'homePageMySecondTitle'", TextView.class);
    target.homePageMySecondLinear = Utils.findRequiredViewAsType(source, R.id.homePageMySecondLinear, "field 'homePageMySecondLinear'", LinearLayout.class);
    target.homePageMySecond = Utils.findRequiredViewAsType(source, R.id.homePageMySecond, "field 'homePageMySecond'", LinearLayout.class);
    target.homePageMySecondRec = Utils.findRequiredViewAsType(source, R.id.homePageMySecondRec, "field 'homePageMySecondRec'", XRecyclerView.class);
    target.homePageMyMore = Utils.findRequiredViewAsType(source, R.id.homePageMyMore, "field 'homePageMyMore'", TextView.class);
    target.homePageBoyLinear = Utils.findRequiredViewAsType(source, R.id.homePageBoyLinear, "field 'homePageBoyLinear'", LinearLayout.class);
    target.homePageMyBoyRec = Utils.findRequiredViewAsType(source, R.id.homePageMyBoyRec, "field 'homePageMyBoyRec'", XRecyclerView.class);
    target.homePageBoy = Utils.findRequiredViewAsType(source, R.id.homePageBoy, "field 'homePageBoy'", LinearLayout.class);
    // The field is spelled homePageGrilLinear. The id, the field and the matching null in unbind
    // all use that spelling, so they must change together.
    target.homePageGrilLinear = Utils.findRequiredViewAsType(source, R.id.homePageGrilLinear, "field 'homePageGrilLinear'", LinearLayout.class);
    target.homePageMyGirlRec = Utils.findRequiredViewAsType(source, R.id.homePageMyGirlRec, "field 'homePageMyGirlRec'", XRecyclerView.class);
    target.homePageGirl = Utils.findRequiredViewAsType(source, R.id.homePageGirl, "field 'homePageGirl'", LinearLayout.class);
    // This is the last lookup. Any new field needs a line here and a matching null in unbind, or
    // its view stays referenced after unbinding.
    target.homePageGoodBookLinear = Utils.findRequiredViewAsType(source, R.id.homePageGoodBookLinear, "field 'homePageGoodBookLinear'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides this to call it, so the nulling below and the
   * reset of target still happen.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so that the check and every assignment below use one reference.
    T target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each view reference lets the view tree be garbage collected while the
    // HomePageHeadView object may live on. Any use of these fields after this point sees null.
    target.viewPager = null;
    target.homePageRadio = null;
    target.singleBookImg = null;
    target.singleBookName = null;
    target.singleBookIntro = null;
    target.singleBookAuthor = null;
    target.singleBookStatus = null;
    target.singleBookSize = null;
    target.homePageSingleBook = null;
    target.homePageRecommandRec = null;
    target.moreRecommend = null;
    target.freeDeadTime = null;
    target.homePageFreeRec = null;
    target.singleBookFreeImg = null;
    target.singleBookFreeName = null;
    target.singleBookFreeIntro = null;
    target.singleBookFreeAuthor = null;
    target.singleBookFreeStatus = null;
    target.singleBookFreeSize = null;
    target.homePageSingleBookFree = null;
    target.moreFree = null;
    target.freeLinear = null;
    target.homePageSubject = null;
    target.homePageSubjectFirst = null;
    target.homePageSubjectImage = null;
    target.homePageSubjectIntro = null;
    target.homePageSubjectLinear = null;
    target.homePageSubjectRec = null;
    target.homePageMyFirstTitle = null;
    target.homePageMyFirst = null;
    target.homePageMyFirstRec = null;
    target.homePageMySecondTitle = null;
    target.homePageMySecondLinear = null;
    target.homePageMySecond = null;
    target.homePageMySecondRec = null;
    target.homePageMyMore = null;
    target.homePageBoyLinear = null;
    target.homePageMyBoyRec = null;
    target.homePageBoy = null;
    target.homePageGrilLinear = null;
    target.homePageMyGirlRec = null;
    target.homePageGirl = null;
    target.homePageGoodBookLinear = null;

    // Clearing target last is what makes the check above reject a second call.
    this.target = null;
  }
}
