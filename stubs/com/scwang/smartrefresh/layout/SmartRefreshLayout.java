// Stand-in for SmartRefreshLayout (obfuscated build) over its content view: a drag down when the
// content is at its top calls the refresh listener's b(j), a drag up at its end calls the
// load-more listener's a(j); the header or footer shows until k() or g() ends that state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Unlike the published SmartRefreshLayout, whose header and footer follow the finger and only
 * trigger once pulled past their height, this stub moves nothing while dragging and fires the
 * listener on release after any pull beyond the touch slop, showing the header or footer at once
 * with no animation.
 */
public class SmartRefreshLayout extends FrameLayout implements j {
    private final int touchSlop;
    private float downY;
    private com.scwang.smartrefresh.layout.c.c refreshListener;
    private com.scwang.smartrefresh.layout.c.a loadMoreListener;
    private View header;
    private View footer;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void a(com.scwang.smartrefresh.layout.c.c listener) {
        refreshListener = listener;
    }

    public void a(com.scwang.smartrefresh.layout.c.a listener) {
        loadMoreListener = listener;
    }

    public void a(ClassicsHeader view) {
        header = addState(view, Gravity.TOP);
    }

    public void a(ClassicsFooter view) {
        footer = addState(view, Gravity.BOTTOM);
    }

    private View addState(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Ends the refresh. */
    public void k() {
        if (header != null)
            header.setVisibility(GONE);
    }

    /** Ends the load-more. */
    public void g() {
        if (footer != null)
            footer.setVisibility(GONE);
    }

    private boolean canPull(float dy) {
        View content = getChildAt(0);
        if (dy > touchSlop)
            return !content.canScrollVertically(-1);
        return dy < -touchSlop && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            downY = event.getY();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && canPull(dy)) {
            if (dy > 0 && refreshListener != null) {
                if (header != null)
                    header.setVisibility(VISIBLE);
                refreshListener.b(this);
            } else if (dy < 0 && loadMoreListener != null) {
                if (footer != null)
                    footer.setVisibility(VISIBLE);
                loadMoreListener.a(this);
            }
        }
        return true;
    }
}
