/*
 * A ViewFlipper that shows the views passed to setViews. It advances every three seconds, with the
 * incoming view sliding up from below while the outgoing one slides up out of sight.
 */
package com.evredex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows the given item views one at a time, each sliding up after the last (the home notices).
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The Y values are fractions of the view's own height: the incoming view moves from one
        // height below into place, and the outgoing one from its place to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Each slide takes 500 ms, well inside the 3000 ms interval.
        a.setDuration(500);
        return a;
    }

    public void setViews(List<View> views) {
        // Stopping and clearing first lets setViews replace an earlier list. Flipping restarts
        // only with two or more views, since a single view has nothing to flip to.
        stopFlipping();
        removeAllViews();
        for (View v : views) {
            addView(v);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
