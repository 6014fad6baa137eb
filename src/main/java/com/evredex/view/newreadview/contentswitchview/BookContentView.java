/*
 * Shows a single page of text and tracks its load. loading() starts a load with a fresh tag,
 * remembers the requested chapter and page and shows the loading label. updateData fills the
 * title, content and page index only when given the current tag, then reports to SetDataListener,
 * and loadError shows the error label. getPaint, getContentWidth and getLineCount expose the
 * content TextView's measurements for sizing the text loaded into it.
 */
package com.evredex.view.newreadview.contentswitchview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evredex.R;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One page of the new reader: chapter name, the page's lines and "page/pages".
 * Each load gets a new tag; data arriving for an older tag is dropped.
 */
public class BookContentView extends FrameLayout {
    /**
     * Loading shows the loading label, finish means the shown page is complete, and error shows
     * the error label.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_ERROR = 2;

    public interface SetDataListener {
        void setDataFinish(BookContentView bookContentView, int durChapterIndex, int chapterCount, int durPageIndex, int pageCount);
    }

    /**
     * Shared by all instances, so tags are unique across every page view; pre-increment makes the
     * first tag 1, never the initial qTag of 0.
     */
    private static long tagSeed = 0;

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_page_content)
    TextView tvPageContent;
    @BindView(R.id.tv_page_index)
    TextView tvPageIndex;
    @BindView(R.id.tv_page_loading)
    TextView tvPageLoading;
    @BindView(R.id.tv_page_error)
    TextView tvPageError;

    private long qTag;
    private int state = STATE_LOADING;
    /**
     * -1 until the first updateData; this is the displayed page's position, unchanged while a new
     * load is pending.
     */
    private int durChapterIndex = -1;
    private int durPageIndex;
    private int pageCount;
    /**
     * The requested position, kept apart from the displayed one so a failed load can be retried
     * with the same indices.
     */
    private int loadChapterIndex = -1;
    private int loadPageIndex;
    private SetDataListener setDataListener;

    public BookContentView(Context context) {
        this(context, null);
    }

    public BookContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.view_new_read_page, this);
        ButterKnife.bind(this, view);
    }

    public void setSetDataListener(SetDataListener setDataListener) {
        this.setDataListener = setDataListener;
    }

    public long getqTag() {
        return qTag;
    }

    /** 开始加载某章某页, 返回本次加载的标记 */
    public long loading(int chapterIndex, int pageIndex) {
        // A newer load overwrites qTag, so updateData drops replies to any earlier load.
        qTag = ++tagSeed;
        loadChapterIndex = chapterIndex;
        loadPageIndex = pageIndex;
        state = STATE_LOADING;
        tvPageLoading.setVisibility(VISIBLE);
        tvPageError.setVisibility(GONE);
        return qTag;
    }

    public void loadError() {
        state = STATE_ERROR;
        tvPageLoading.setVisibility(GONE);
        tvPageError.setVisibility(VISIBLE);
    }

    public void updateData(long tag, String durChapterName, List<String> lineContent, int durChapterIndex, int chapterCount, int durPageIndex, int pageCount) {
        // E.g. loading returned 5 and then 6: data arriving with tag 5 is ignored.
        if (tag != qTag) return;
        StringBuilder text = new StringBuilder();
        // Lines are joined with no separator, so any line break must already be in the strings.
        for (String line : lineContent) {
            text.append(line);
        }
        tvPageTitle.setText(durChapterName);
        tvPageContent.setText(text.toString());
        // The page index is zero-based here and shown one-based: page 0 of 12 shows "1/12".
        tvPageIndex.setText((durPageIndex + 1) + "/" + pageCount);
        this.durChapterIndex = durChapterIndex;
        this.durPageIndex = durPageIndex;
        this.pageCount = pageCount;
        state = STATE_FINISH;
        tvPageLoading.setVisibility(GONE);
        tvPageError.setVisibility(GONE);
        // The listener runs after the state is FINISH, so it sees the page as ready.
        if (setDataListener != null) {
            setDataListener.setDataFinish(this, durChapterIndex, chapterCount, durPageIndex, pageCount);
        }
    }

    public int getState() {
        return state;
    }

    public int getDurChapterIndex() {
        return durChapterIndex;
    }

    public int getDurPageIndex() {
        return durPageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getLoadChapterIndex() {
        return loadChapterIndex;
    }

    public int getLoadPageIndex() {
        return loadPageIndex;
    }

    public Paint getPaint() {
        return tvPageContent.getPaint();
    }

    public int getContentWidth() {
        // The width available for text, without padding; 0 or less before layout.
        return tvPageContent.getWidth() - tvPageContent.getPaddingLeft() - tvPageContent.getPaddingRight();
    }

    /** 正文区一页能放下的行数 */
    public int getLineCount() {
        // Usable height divided by line height, rounded down and at least 1; e.g. 900 px with 48
        // px lines gives 18 lines.
        int height = tvPageContent.getHeight() - tvPageContent.getPaddingTop() - tvPageContent.getPaddingBottom();
        return Math.max(1, height / tvPageContent.getLineHeight());
    }
}
