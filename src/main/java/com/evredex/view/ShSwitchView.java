/*
 * Draws a switch from its on flag alone: onDraw paints the track in an on or off color and puts a
 * white knob at the right or left end. A click flips the flag through setOn, which redraws, and
 * then reports the new state to the listener if one is set. A direct setOn call redraws without
 * reporting. The default size is 50×30 dp unless the layout sets another.
 */
package com.evredex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.evredex.R;

/**
 * An on/off switch drawn as a rounded track with a round knob. A click toggles it and tells the
 * listener; setOn changes it silently.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private boolean on;
    private OnSwitchStateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOn runs before the listener, so isOn already returns the new value inside the
                // callback.
                setOn(!on);
                if (listener != null) {
                    listener.onSwitchStateChange(on);
                }
            }
        });
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public boolean isOn() {
        return on;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the parent gives an exact size or a smaller
        // maximum; e.g. at density 2 the default is 100×60 px.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A corner radius of half the height makes the track ends semicircles that the knob fits
        // into.
        float r = h / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(ContextCompat.getColor(getContext(), on ? R.color.switch_on : R.color.switch_off));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's center sits one radius in from the chosen end, so it lines up with that end's
        // curve.
        float cx = on ? rect.right - r : rect.left + r;
        // The knob radius is 2 dp less than the track's, leaving a 2 dp ring of track color around
        // it.
        canvas.drawCircle(cx, rect.centerY(), r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
