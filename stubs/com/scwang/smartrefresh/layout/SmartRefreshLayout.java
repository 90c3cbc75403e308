// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): hosts its content and runs refresh/load-more on the user's drag, without animation.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Lays out its content child to fill it; a header (a {@link RefreshHeader} child or one set with
 * {@link #setRefreshHeader}) is shown above the content while a refresh runs. A drag down on the content at its
 * top starts a refresh, a drag up on the content at its end a load-more, when the finger lifts; {@link #autoRefresh()}
 * and {@link #autoLoadMore()} start them from code.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByCaller;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private RefreshHeader header;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downX;
    private float downY;
    /** -1 while the user pulls down to refresh, 1 while pushing up to load more, 0 otherwise. */
    private int dragging;
    /** Whether this drag's owner, the layout or its content, is settled; it stays so until the finger lifts. */
    private boolean decided;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && header == null; i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                header = (RefreshHeader) getChildAt(i);
            }
        }
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByCaller = true;
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // A load-more listener turns load-more on unless the caller has set it explicitly.
        if (!loadMoreSetByCaller) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** Starts a refresh as a pull-down would; false when refresh is off or a refresh/load is running. */
    public boolean autoRefresh() {
        if (!canStart(-1)) {
            return false;
        }
        refreshing = true;
        noMoreData = false;
        if (header != null) {
            header.onRefreshStateChanged(true);
        }
        requestLayout();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts loading more as reaching the end would; false when off, out of data, or busy. */
    public boolean autoLoadMore() {
        if (!canStart(1)) {
            return false;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            if (header != null) {
                header.onRefreshStateChanged(false);
            }
            requestLayout();
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private void track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = 0;
                decided = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                int direction = dy > 0 ? -1 : 1;
                if (!decided && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                    decided = true;
                    // The view under the finger's first touch, not under where it is now, says whether it can scroll.
                    if (canStart(direction) && !canScroll(this, direction, downX, downY)) {
                        dragging = direction;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging < 0) {
                    autoRefresh();
                } else if (dragging > 0) {
                    autoLoadMore();
                }
                dragging = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                break;
            default:
                break;
        }
    }

    /** Whether a refresh (-1) or a load-more (1) may start: it is on, nothing runs, and for load-more data is left. */
    private boolean canStart(int direction) {
        return !refreshing && !loading && (direction < 0 ? enableRefresh : enableLoadMore && !noMoreData);
    }

    /** Whether the view, or a view of it under the point (in its coordinates), can still scroll in the direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (canScroll(child, direction, x + group.getScrollX() - child.getLeft(), y + group.getScrollY() - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isHeader(child)) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int headerHeight = header != null && header.getView().getVisibility() != GONE
                ? header.getView().getMeasuredHeight() : 0;
        // The header sits just above the top edge (clipped away) and slides in while refreshing.
        int offset = refreshing ? headerHeight : 0;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childTop = isHeader(child) ? top + offset - headerHeight : top + offset;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    private boolean isHeader(View child) {
        return header != null && child == header.getView();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
