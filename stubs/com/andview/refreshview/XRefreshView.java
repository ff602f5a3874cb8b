/* Stand-in for XRefreshView (com.andview.refreshview): pull-to-refresh and pull-up-to-load
 * around the list it holds (its child in the layout). Pulling down at the top of the list past
 * the header's height shows the custom header pinned above the list and calls onRefresh(true);
 * stopRefresh() hides it again after the pinned time. Pulling up at the end of the list (or, with
 * auto load-more, scrolling to it) shows a footer line and calls onLoadMore(false), until
 * stopLoadMore() or setLoadComplete(true), after which no more loads start. The header is
 * VISIBLE only while it shows (INVISIBLE otherwise), so it can start and stop its animation in
 * onVisibilityChanged. */
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class XRefreshView extends FrameLayout {

    /** Listener with empty defaults: override the calls wanted. */
    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    private final int touchSlop;
    private final int minPull;
    private View content;
    private View header;
    private TextView footer;
    private SimpleXRefreshListener listener;
    private ValueAnimator animator;
    private float offset;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal;
    private int pinnedTime = 1000;
    private boolean refreshing;
    private boolean loading;
    private boolean loadComplete;
    private boolean dragging;
    private boolean pullingDown;
    private float downX;
    private float downY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minPull = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            setContent(getChildAt(0));
        }
    }

    private void setContent(View view) {
        content = view;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (autoLoadMore && dy > 0 && !rv.canScrollVertically(1) && canLoad()) {
                        startLoadMore();
                    }
                }
            });
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        footer.setVisibility(INVISIBLE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setCustomHeaderView(View headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** true: reaching the end of the list loads more by itself; false: only a pull-up does. */
    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /** How long (ms) the header stays after the refresh has stopped. */
    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    /** true: a mostly sideways move is left to the list (e.g. its swipe menus). */
    public void setMoveForHorizontal(boolean forHorizontal) {
        moveForHorizontal = forHorizontal;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /** Ends the refresh; the header goes away after the pinned time. */
    public void stopRefresh(boolean success) {
        if (!refreshing) {
            return;
        }
        postDelayed(() -> {
            refreshing = false;
            animateTo(0);
        }, pinnedTime);
    }

    public boolean hasLoadCompleted() {
        return loadComplete;
    }

    /** true: everything is loaded, the footer says so briefly and no load starts any more. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            footer.setText("没有更多数据了");
            postDelayed(this::endLoad, pinnedTime);
        } else if (!loading) {
            endLoad();
        }
    }

    /** Ends a load-more; the footer slides away. */
    public void stopLoadMore(boolean hideFooter) {
        endLoad();
    }

    private void endLoad() {
        loading = false;
        if (!refreshing && !dragging) {
            animateTo(0);
        }
    }

    private boolean canLoad() {
        return pullLoadEnable && !loadComplete && !loading && !refreshing && content != null;
    }

    private void startLoadMore() {
        loading = true;
        footer.setText("正在加载...");
        footer.setVisibility(VISIBLE);
        animateTo(-footerHeight());
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    private int headerHeight() {
        return header != null && header.getHeight() > 0 ? header.getHeight() : minPull;
    }

    private int footerHeight() {
        return footer.getHeight() > 0 ? footer.getHeight() : minPull;
    }

    /** Moves the list by offset px (down > 0 shows the header, up < 0 shows the footer). */
    private void setOffset(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setTranslationY(value - headerHeight());
            header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setTranslationY(value + footerHeight());
            footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(offset);
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (content == null || Math.abs(dy) <= touchSlop
                || (moveForHorizontal && Math.abs(dx) >= Math.abs(dy))) {
            return false;
        }
        if (dy > 0 && !refreshing && !loading && !content.canScrollVertically(-1)) {
            pullingDown = true;
        } else if (dy < 0 && canLoad() && !content.canScrollVertically(1)) {
            pullingDown = false;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        dragging = true;
        downY = ev.getY();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    float pull = (ev.getY() - downY) / 2f;
                    setOffset(pullingDown ? Math.max(0f, pull) : Math.min(0f, pull));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (pullingDown && offset >= headerHeight()) {
            refreshing = true;
            animateTo(headerHeight());
            if (listener != null) {
                listener.onRefresh(true);
            }
        } else if (!pullingDown && -offset >= footerHeight()) {
            startLoadMore();
        } else {
            animateTo(0);
        }
    }
}
