package com.evredex.view.readview;

/**
 * Events of a BaseReadView; chapters are 1-based, pages 0-based.
 */
public interface OnReadStateChangeListener {

    void onChapterChanged(int chapter);

    void onPageChanged(int chapter, int page);

    /** The chapter's text is not cached; the view shows it once it is and init is called again. */
    void onLoadChapterFailure(int chapter);

    void onCenterClick();

    void onFlip();
}
