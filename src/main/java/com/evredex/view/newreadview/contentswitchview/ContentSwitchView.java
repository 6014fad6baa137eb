/*
 * Owns one BookContentView and drives it through LoadDataListener. loadPage measures the page,
 * starts a tagged load on the view and asks the listener for the data, and the view's finish
 * callback returns through setDataFinish as updateProgress. nextPage and prePage load another page
 * within the chapter, ask the listener to change chapter at its edges, and show a toast at the
 * book's first or last page. setLoadDataListener must come before setInitData, because loadPage
 * calls the listener directly.
 */
package com.evredex.view.newreadview.contentswitchview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evredex.utils.ToastUtils;

/**
 * The new reader's page area. Holds the shown BookContentView and turns its pages:
 * tap the right third or swipe left for the next page, tap the left third or swipe right for the
 * previous one, tap the middle for the menu. Past a chapter's last/first page it asks for the next/previous chapter.
 */
public class ContentSwitchView extends FrameLayout implements BookContentView.SetDataListener {

    public interface LoadDataListener {
        void loadData(BookContentView bookContentView, long qTag, int chapterIndex, int pageIndex);

        void updateProgress(int chapterIndex, int pageIndex);

        void setPageLineCount(int pageLineCount);

        /** 翻页越过本章: 打开另一章, pageIndex -1 为首页, -2 为末页 */
        void changeChapter(int chapterIndex, int pageIndex);

        void showMenu();
    }

    private final BookContentView durPageView;
    private LoadDataListener loadDataListener;
    /**
     * Set by setInitData and again by each finished page, so the last-chapter test in nextPage
     * uses the latest count.
     */
    private int chapterCount;
    /**
     * A chapter and page requested before layout, replayed in onLayout; only the latest request is
     * kept.
     */
    private int[] waitLoad;
    private float downX;
    private final int touchSlop;

    public ContentSwitchView(Context context) {
        this(context, null);
    }

    public ContentSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        durPageView = new BookContentView(context);
        durPageView.setSetDataListener(this);
        addView(durPageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    public void setInitData(int durChapterIndex, int chapterCount, int durPageIndex) {
        this.chapterCount = chapterCount;
        loadPage(durChapterIndex, durPageIndex);
    }

    private void loadPage(int chapterIndex, int pageIndex) {
        // Before layout getLineCount would fall back to 1, so measuring and loading wait.
        if (durPageView.getContentWidth() <= 0) { //尚未完成布局, 布局后再加载
            waitLoad = new int[]{chapterIndex, pageIndex};
            return;
        }
        // The line count is reported before loadData, so it is known when the data request
        // arrives.
        loadDataListener.setPageLineCount(durPageView.getLineCount());
        // The tag travels with the request; data delivered under an older tag is ignored by the
        // page view.
        long tag = durPageView.loading(chapterIndex, pageIndex);
        loadDataListener.loadData(durPageView, tag, chapterIndex, pageIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (waitLoad != null && durPageView.getContentWidth() > 0) {
            // Cleared before posting so a second layout pass can't queue the same load twice;
            // posting runs loadPage after the current layout pass.
            final int[] load = waitLoad;
            waitLoad = null;
            post(new Runnable() {
                @Override
                public void run() {
                    loadPage(load[0], load[1]);
                }
            });
        }
    }

    @Override
    public void setDataFinish(BookContentView bookContentView, int durChapterIndex, int chapterCount, int durPageIndex, int pageCount) {
        this.chapterCount = chapterCount;
        if (loadDataListener != null) {
            loadDataListener.updateProgress(durChapterIndex, durPageIndex);
        }
    }

    public void loadError() {
        // Only a pending or already failed load can be marked failed; once a page has finished, a
        // late error leaves it on screen.
        if (durPageView.getState() != BookContentView.STATE_FINISH) {
            durPageView.loadError();
        }
    }

    public void nextPage() {
        // Page turns are ignored while a load is pending or has failed, so quick taps can't move
        // on before the current page arrives.
        if (durPageView.getState() != BookContentView.STATE_FINISH) return;
        if (durPageView.getDurPageIndex() < durPageView.getPageCount() - 1) {
            loadPage(durPageView.getDurChapterIndex(), durPageView.getDurPageIndex() + 1);
        } else if (durPageView.getDurChapterIndex() < chapterCount - 1) {
            // -1 asks for the first page of the next chapter; e.g. page index 11 of 12 in chapter
            // 3 leads to changeChapter(4, -1).
            loadDataListener.changeChapter(durPageView.getDurChapterIndex() + 1, -1);
        } else {
            ToastUtils.getSingleToast("没有下一页了", Toast.LENGTH_SHORT).show();
        }
    }

    public void prePage() {
        if (durPageView.getState() != BookContentView.STATE_FINISH) return;
        if (durPageView.getDurPageIndex() > 0) {
            loadPage(durPageView.getDurChapterIndex(), durPageView.getDurPageIndex() - 1);
        } else if (durPageView.getDurChapterIndex() > 0) {
            // -2 asks for the last page of the previous chapter.
            loadDataListener.changeChapter(durPageView.getDurChapterIndex() - 1, -2);
        } else {
            ToastUtils.getSingleToast("没有上一页了", Toast.LENGTH_SHORT).show();
        }
    }

    public Paint getContentPaint() {
        return durPageView.getPaint();
    }

    public int getContentWidth() {
        return durPageView.getContentWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Returning true on DOWN makes the matching UP arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // A horizontal move beyond touch slop counts as a swipe: leftward (negative dx)
                // turns to the next page, rightward to the previous one.
                if (Math.abs(dx) > touchSlop) {
                    if (dx < 0) nextPage();
                    else prePage();
                } else if (durPageView.getState() == BookContentView.STATE_ERROR && durPageView.getLoadChapterIndex() >= 0) {
                    // A tap anywhere on an error page retries the requested chapter and page;
                    // loadChapterIndex >= 0 means a load was requested at least once.
                    loadPage(durPageView.getLoadChapterIndex(), durPageView.getLoadPageIndex()); //点击重试
                } else if (event.getX() < getWidth() / 3f) {
                    // The width is split into thirds; on 1080 px, x < 360 goes back, x > 720 goes
                    // forward, and taps in between open the menu.
                    prePage();
                } else if (event.getX() > getWidth() * 2 / 3f) {
                    nextPage();
                } else if (loadDataListener != null) {
                    loadDataListener.showMenu();
                }
                return true;
            default:
                return true;
        }
    }
}
