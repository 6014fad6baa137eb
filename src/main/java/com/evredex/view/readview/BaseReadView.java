/*
 * Reads a chapter's cached file into indented paragraphs, breaks them into pages of screen-width
 * lines, and keeps curChapter, pageIndex and the current page's text offsets in step. Every change
 * of position, whether from init, jumpToChapter, paging or resizing, goes through open or
 * relayout, which rebuild pages via layoutPages; pageChanged then saves the page's start and end
 * offsets and informs the listener. When a chapter file is missing, open records it as pending and
 * reports a load failure, and the next init retries it. Chapters are numbered from 1, so chapter n
 * is chapters.get(n - 1).
 */
package com.evredex.view.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evredex.R;
import com.evredex.bean.BookMixAToc;
import com.evredex.manager.CacheManager;
import com.evredex.manager.SettingManager;
import com.evredex.manager.ThemeManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The legacy reader's page view: lays the cached text of one chapter (CacheManager) out in pages,
 * turns pages on taps (left / right third), drags and volume keys, crosses into the neighbour
 * chapters, and saves the position in SettingManager. A tap in the middle third is a centre click.
 * Subclasses draw the pages, with the drag offset.
 */
public abstract class BaseReadView extends View {
    /**
     * Set by open: true once a chapter's text is loaded, false when the requested chapter is
     * missing.
     */
    public boolean isPrepared;

    protected final String bookId;
    protected final List<BookMixAToc.DataBean> chapters;
    protected final OnReadStateChangeListener listener;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until layoutPages succeeds, which needs both text and a laid-out size; nextPage,
     * prePage and onDraw do nothing while it is null.
     */
    protected List<Page> pages;
    protected int pageIndex;
    protected int curChapter;
    /** how far the current page is dragged sideways */
    protected float dragX;

    private String content;
    /**
     * Character offset into content; layoutPages opens the page that contains it.
     */
    private int startPos;
    /**
     * One-shot flag set when paging back into the previous chapter; layoutPages jumps to the last
     * page and clears it.
     */
    private boolean toLastPage;
    /**
     * Last chapter reported to onChapterChanged, so a chapter is reported only when it differs
     * from the previous report.
     */
    private int notifiedChapter;
    /**
     * Chapter whose text was missing, or 0 when none; init reopens it, using pendingToEnd for the
     * page.
     */
    private int pendingChapter;
    private boolean pendingToEnd;
    private String time;
    /**
     * -1 means no level has arrived yet, and drawPage then omits the battery text.
     */
    private int battery = -1;
    private final int margin;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    protected static class Page {
        int start;
        int end;
        final List<String> lines = new ArrayList<>();
    }

    public BaseReadView(Context context, String bookId, List<BookMixAToc.DataBean> chapters,
                        OnReadStateChangeListener listener) {
        super(context);
        this.bookId = bookId;
        this.chapters = chapters;
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp; at density 2 the margin is 30 px, body text 32 px and info text 24 px.
        margin = (int) (15 * density);
        textPaint.setTextSize(16 * density);
        infoPaint.setTextSize(12 * density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.chapter_content_day));
        infoPaint.setColor(ContextCompat.getColor(context, R.color.chapter_title_day));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        time = new SimpleDateFormat("HH:mm").format(new Date());
    }

    /** Opens the saved position (or the chapter whose text was missing, once it is cached). */
    public void init(int theme) {
        setTheme(theme);
        // A pending chapter takes precedence over the saved progress, and it opens at offset 0.
        if (pendingChapter > 0) {
            open(pendingChapter, 0, pendingToEnd);
        } else {
            // pos[0] is used as the chapter and pos[1] as the character offset to open at.
            int[] pos = SettingManager.getInstance().getReadProgress(bookId);
            open(pos[0], pos[1], false);
        }
    }

    public void chapterinit(int theme, int chapter) {
        setTheme(theme);
        open(chapter, 0, false);
    }

    /** Opens a chapter at its first page; the chapter shown keeps its page. The caller checks the chapter itself. */
    public void jumpToChapter(int chapter) {
        // Re-selecting the chapter already shown keeps its page; a chapter that failed to load is
        // still reopened.
        if (chapter == curChapter && isPrepared) {
            return;
        }
        // Recording the chapter first keeps open from firing onChapterChanged for a jump the
        // caller made itself.
        notifiedChapter = chapter;
        open(chapter, 0, false);
    }

    public void nextPage() {
        if (pages == null) {
            return;
        }
        if (pageIndex < pages.size() - 1) {
            pageIndex++;
            pageChanged();
        } else if (curChapter < chapters.size()) {
            open(curChapter + 1, 0, false);
        }
    }

    public void prePage() {
        if (pages == null) {
            return;
        }
        if (pageIndex > 0) {
            pageIndex--;
            pageChanged();
        } else if (curChapter > 1) {
            // Paging back across a chapter boundary opens the previous chapter at its last page.
            open(curChapter - 1, 0, true);
        }
    }

    /** As ReadActivity passes it: 100 - battery level. */
    public void setBattery(int battery) {
        this.battery = battery;
        invalidate();
    }

    public void setTime(String time) {
        this.time = time;
        invalidate();
    }

    public void setFontSize(int px) {
        textPaint.setTextSize(px);
        // relayout keeps the first character of the current page on screen after the text size
        // changes.
        relayout();
    }

    public void setTextColor(int textColor, int titleColor) {
        textPaint.setColor(textColor);
        infoPaint.setColor(titleColor);
        invalidate();
    }

    public void setTheme(int theme) {
        ThemeManager.setReaderTheme(theme, this);
        SettingManager.getInstance().saveReadTheme(theme);
    }

    private void open(int chapter, int pos, boolean toEnd) {
        // Out-of-range chapters are ignored silently, which is how paging stops at both ends of
        // the book.
        if (chapter < 1 || chapter > chapters.size()) {
            return;
        }
        String text = readChapter(chapter);
        if (text == null) {
            // The previous chapter's pages and curChapter stay as they were; onChapterChanged for
            // the missing chapter fires before onLoadChapterFailure.
            isPrepared = false;
            pendingChapter = chapter;
            pendingToEnd = toEnd;
            notifyChapter(chapter);
            listener.onLoadChapterFailure(chapter);
            return;
        }
        pendingChapter = 0;
        curChapter = chapter;
        content = text;
        startPos = pos;
        toLastPage = toEnd;
        isPrepared = true;
        // Pages are cleared before layout so that, if the view has no size yet, the old chapter's
        // pages are not drawn with the new text; onSizeChanged lays it out later.
        pages = null;
        layoutPages();
        notifyChapter(chapter);
        pageChanged();
    }

    private void notifyChapter(int chapter) {
        if (chapter != notifiedChapter) {
            notifiedChapter = chapter;
            listener.onChapterChanged(chapter);
        }
    }

    private void pageChanged() {
        // Before layout there is no page, so startPos is saved as both the start and the end
        // offset.
        Page page = pages == null ? null : pages.get(pageIndex);
        SettingManager.getInstance().saveReadProgress(bookId, curChapter,
                page == null ? startPos : page.start, page == null ? startPos : page.end);
        listener.onPageChanged(curChapter, pageIndex);
        invalidate();
    }

    private void relayout() {
        if (pages != null) {
            // Remembering the current page's first character lets layoutPages reopen the page
            // containing it.
            startPos = pages.get(pageIndex).start;
        }
        pages = null;
        layoutPages();
        invalidate();
    }

    private float lineHeight() {
        return textPaint.getTextSize() * 1.5f;
    }

    private void layoutPages() {
        int width = getWidth() - 2 * margin;
        // Four info-text heights are reserved for the title and status rows; e.g. height 1000,
        // margin 30 and info size 24 leave 844 px, and 32 px text (48 px lines) gives 17 lines per
        // page.
        float height = getHeight() - 2 * margin - 4 * infoPaint.getTextSize();
        if (content == null || width <= 0 || height <= 0) {
            return;
        }
        int perPage = Math.max(1, (int) (height / lineHeight()));
        List<Page> list = new ArrayList<>();
        Page page = new Page();
        int offset = 0;
        // offset advances by each paragraph's length plus one for the removed newline, so page
        // start and end are indexes into content.
        for (String para : content.split("\n")) {
            int i = 0;
            while (i < para.length()) {
                // breakText returns how many characters fit the width; the minimum of 1 keeps the
                // loop moving when a single character is wider than the line.
                int n = Math.max(1, textPaint.breakText(para, i, para.length(), true, width, null));
                // A new page starts only when another line is needed, so the last page never ends
                // up empty unless the whole text is empty.
                if (page.lines.size() == perPage) {
                    list.add(page);
                    page = new Page();
                    page.start = offset + i;
                }
                page.lines.add(para.substring(i, i + n));
                i += n;
                page.end = offset + i;
            }
            offset += para.length() + 1;
        }
        list.add(page);
        pages = list;
        pageIndex = 0;
        if (toLastPage) {
            pageIndex = list.size() - 1;
        } else {
            // Chooses the last page whose start is at or before startPos; e.g. page starts 0, 400
            // and 820 with startPos 500 give pageIndex 1.
            while (pageIndex < list.size() - 1 && list.get(pageIndex + 1).start <= startPos) {
                pageIndex++;
            }
        }
        toLastPage = false;
    }

    /** The chapter's cached text, one indented paragraph a line; null when not cached. */
    private String readChapter(int chapter) {
        File file = CacheManager.getInstance().getChapterFile(bookId, chapter);
        if (file == null) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream, so the loop stops there.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            // Text is decoded as UTF-8 and split on LF or CRLF; ideographic spaces become plain
            // spaces before trimming, blank lines are dropped, and each kept line is indented with
            // two ideographic spaces.
            for (String line : out.toString("UTF-8").split("\r?\n")) {
                line = line.replace('\u3000', ' ').trim();
                if (line.length() > 0) {
                    sb.append(sb.length() > 0 ? "\n" : "").append("\u3000\u3000").append(line);
                }
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pages != null) {
            drawPages(canvas);
        }
    }

    /** Draws the current page moved by dragX, and whatever the drag uncovers. */
    protected abstract void drawPages(Canvas canvas);

    protected void drawPage(Canvas canvas, int index, float offsetX) {
        Page page = pages.get(index);
        float info = infoPaint.getTextSize();
        canvas.save();
        canvas.translate(offsetX, 0);
        // The title is drawn only for an in-range chapter; chapters is indexed from 0, hence
        // curChapter - 1.
        if (curChapter >= 1 && curChapter <= chapters.size()) {
            canvas.drawText(chapters.get(curChapter - 1).getChaptertitle(), margin, margin + info, infoPaint);
        }
        float y = margin + 2 * info;
        for (String line : page.lines) {
            // The baseline sits one text size below y, so each line's glyphs hang below the
            // running top edge.
            canvas.drawText(line, margin, y + textPaint.getTextSize(), textPaint);
            y += lineHeight();
        }
        float bottom = getHeight() - margin;
        if (battery >= 0) {
            // The stored value is inverted back to a level here, matching how setBattery receives
            // it.
            canvas.drawText("电量 " + (100 - battery) + "%", margin, bottom, infoPaint);
        }
        String num = (index + 1) + "/" + pages.size();
        canvas.drawText(num, (getWidth() - infoPaint.measureText(num)) / 2, bottom, infoPaint);
        canvas.drawText(time, getWidth() - margin - infoPaint.measureText(time), bottom, infoPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal movement must exceed touchSlop before a drag starts; smaller
                // movements end as taps.
                if (!dragging && Math.abs(e.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    dragX = e.getX() - downX;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                dragX = 0;
                if (dragging) {
                    // A drag ending left of where it started turns to the next page, one ending
                    // right of it to the previous page.
                    flip(e.getX() < downX);
                } else if (e.getX() < getWidth() / 3f) {
                    flip(false);
                } else if (e.getX() > getWidth() * 2 / 3f) {
                    flip(true);
                } else {
                    listener.onCenterClick();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragX = 0;
                invalidate();
                break;
        }
        // Returning true for every event keeps the following MOVE and UP events of the gesture
        // coming to this view.
        return true;
    }

    private void flip(boolean next) {
        // onFlip is sent before the page changes, even at the ends of the book where no page
        // changes.
        listener.onFlip();
        if (next) {
            nextPage();
        } else {
            prePage();
        }
    }
}
