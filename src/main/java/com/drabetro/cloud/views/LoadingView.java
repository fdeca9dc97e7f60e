/*
 * Overlays one of three states on a screen: a progress bar, an empty message or a tappable failed
 * message. Every state call goes through show, which makes exactly one child visible or hides the
 * whole view. keepEmpty links showEmpty to the next stopLoading, so a caller that always calls
 * stopLoading when a load ends still leaves the empty message up.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * Shows a load's state: loading, empty or failed. A tap on the failed state asks for a retry.
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar progressView;
    private final TextView emptyView;
    private final TextView failedView;
    private OnFailedClickListener failedClickListener;
    // Set by showEmpty so that the stopLoading that follows it leaves the empty state showing.
    private boolean keepEmpty;

    public interface OnFailedClickListener {
        void onFailedClick();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressBar(context);
        emptyView = stateText(R.string.loading_empty);
        failedView = stateText(R.string.loading_failed);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set does nothing.
                if (failedClickListener != null)
                    failedClickListener.onFailedClick();
            }
        });
        // Without this the two messages added above would be visible alongside the bar, so a new
        // view starts in the loading state.
        startLoading();
    }

    private TextView stateText(int resId) {
        TextView view = new TextView(getContext());
        view.setText(resId);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void show(View state) {
        // Passing null hides the whole view rather than showing an empty frame.
        setVisibility(state == null ? GONE : VISIBLE);
        progressView.setVisibility(state == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        failedView.setVisibility(state == failedView ? VISIBLE : GONE);
    }

    public void startLoading() {
        keepEmpty = false;
        show(progressView);
    }

    public void stopLoading() {
        // Example: showEmpty then stopLoading keeps the empty message showing; a second
        // stopLoading hides the view, because the flag is cleared here.
        show(keepEmpty ? emptyView : null);
        keepEmpty = false;
    }

    public void showEmpty() {
        keepEmpty = true;
        show(emptyView);
    }

    public void loadFailed() {
        keepEmpty = false;
        show(failedView);
    }

    public void setFailedClickListener(OnFailedClickListener listener) {
        failedClickListener = listener;
    }
}
