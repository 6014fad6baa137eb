/*
 * Replaces the EditText background with transparency and, after the text is drawn in onDraw, draws
 * a one-dp line along the bottom edge in a color taken from resources.
 */
package com.evredex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.evredex.R;

/**
 * An EditText drawn as a single underlined field (the login form's inputs).
 */
public class LineEditText extends AppCompatEditText {
    private final Paint linePaint = new Paint();

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the platform EditText look and input
        // behaviour.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(ContextCompat.getColor(context, R.color.line_edit_line));
        // A stroke width equal to density is 1 dp, e.g. 3 px on a density-3 screen.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is shifted by the scroll, so adding the scroll offsets keeps the line at the
        // visible bottom while the text scrolls; height - 1 keeps it inside the view.
        float y = getHeight() - 1 + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
