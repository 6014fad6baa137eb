/*
 * Wraps one content view so it can be swapped for a MyStatusView's loading or retry face. The
 * constructor moves the content into a new FrameLayout placed at the content's old index with its
 * old layout params, and stacks the status view above it. The show methods then only toggle the
 * two views' visibility. The content is made INVISIBLE rather than GONE, so it keeps its size
 * while a face is shown.
 */
package com.evredex.view.status;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Switches one content view between itself and the loading / retry faces of a MyStatusView.
 * build() puts the content in a frame, in the content's place, with the status view over it.
 */
public class StatusLayout {
    private final View contentView;
    private final MyStatusView statusView;

    private StatusLayout(View contentView, MyStatusView statusView) {
        this.contentView = contentView;
        this.statusView = statusView;
        statusView.setVisibility(View.GONE);
        // With no parent there is nothing to replace, so the views stay where they are and no
        // frame is built.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent == null) {
            return;
        }
        FrameLayout frame = new FrameLayout(contentView.getContext());
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int index = parent.indexOfChild(contentView);
        parent.removeViewAt(index);
        // Siblings in a RelativeLayout position themselves by the content's id. The frame takes
        // that id so those rules now point at the frame.
        if (parent instanceof RelativeLayout) {
            frame.setId(contentView.getId());
        }
        // The frame takes the content's original params at the same index, so weights, margins and
        // relative rules now apply to it.
        parent.addView(frame, index, lp);
        // a 0 size (a weighted child) becomes MATCH_PARENT: the frame now carries the weight
        frame.addView(contentView, new FrameLayout.LayoutParams(lp.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width,
                lp.height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
        frame.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        hideContent();
        statusView.showLoading();
    }

    public void showRetry() {
        hideContent();
        statusView.showRetry();
    }

    public void showContent() {
        statusView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    private void hideContent() {
        contentView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        private View contentView;
        private MyStatusView statusView;

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setStatusView(MyStatusView statusView) {
            this.statusView = statusView;
            return this;
        }

        public StatusLayout build() {
            return new StatusLayout(contentView, statusView);
        }
    }
}
