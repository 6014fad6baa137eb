package com.evredex.view.readview;

import android.content.Context;
import android.graphics.Canvas;

import com.evredex.bean.BookMixAToc;

import java.util.List;

/**
 * The reader page view with a sliding turn: while dragged, the page follows the finger and the
 * neighbour page of the chapter slides in beside it.
 */
public class PageWidget extends BaseReadView {

    public PageWidget(Context context, String bookId, List<BookMixAToc.DataBean> chapters,
                      OnReadStateChangeListener listener) {
        super(context, bookId, chapters, listener);
    }

    @Override
    protected void drawPages(Canvas canvas) {
        drawPage(canvas, pageIndex, dragX);
        if (dragX < 0 && pageIndex < pages.size() - 1) {
            drawPage(canvas, pageIndex + 1, dragX + getWidth());
        } else if (dragX > 0 && pageIndex > 0) {
            drawPage(canvas, pageIndex - 1, dragX - getWidth());
        }
    }
}
