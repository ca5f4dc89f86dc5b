// Replacement of SmartRefreshLayout 1.x's layout (no registry serves it): pull down to refresh, pull up to load more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (its first child) between a header above it and a footer below it, both
 * made by the default creators when the layout is attached. Dragging down while the content is at
 * its top moves it down; let go past the header's height, it refreshes. Dragging up while the
 * content is at its end does the same with the footer and loads more. finishRefresh and
 * finishLoadMore move the content back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator = new DefaultRefreshHeaderCreator() {
        @NonNull
        @Override
        public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
            return new ClassicsHeader(context);
        }
    };

    private static DefaultRefreshFooterCreator footerCreator = new DefaultRefreshFooterCreator() {
        @NonNull
        @Override
        public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
            return new ClassicsFooter(context);
        }
    };

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    // How far the content is moved: down (> 0, header shown) or up (< 0, footer shown).
    private int spinner;
    private float downY;
    private boolean dragging;
    private boolean dragDown;
    private ValueAnimator animator;
    private final int touchSlop;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // attrs go only to ViewGroup; the library's layout also reads its own srl XML attributes
        // from them, such as srlEnableRefresh and srlPrimaryColor, which this stub ignores.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            // Child 0 is always taken as the content, and the header and footer always come from
            // the creators; the library's layout also accepts a header or footer placed among its
            // XML children.
            content = getChildAt(0);
            header = headerCreator.createRefreshHeader(getContext(), this);
            footer = footerCreator.createRefreshFooter(getContext(), this);
            addView(header.getView());
            addView(footer.getView());
            if (primaryColors != null) {
                header.setPrimaryColors(primaryColors);
                footer.setPrimaryColors(primaryColors);
            }
            footer.setNoMoreData(noMoreData);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(innerWidth, MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        if (header != null) {
            header.getView().measure(innerWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            footer.getView().measure(innerWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop() + spinner;
        int bottom = getHeight() - getPaddingBottom() + spinner;
        if (content != null) {
            content.layout(left, top, right, bottom);
        }
        if (header != null) {
            header.getView().layout(left, top - header.getView().getMeasuredHeight(), right, top);
            footer.getView().layout(left, bottom, right, bottom + footer.getView().getMeasuredHeight());
        }
    }

    /**
     * Drags are seen only through touch interception here and in onTouchEvent; the library's
     * layout also acts as a nested-scrolling parent, which this stub does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            checkDrag(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(ev.getY())) {
                    // The content follows half the finger's travel in a straight line; the library
                    // damps the pull along a curve, so the content moves less and less the further
                    // the finger goes.
                    drag((int) ((ev.getY() - downY) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                break;
        }
        return true;
    }

    /**
     * A drag starts once the finger has moved past the touch slop, towards a side the content
     * cannot scroll to, while nothing is refreshing or loading.
     */
    private boolean checkDrag(float y) {
        float dy = y - downY;
        if (!dragging && header != null && state == RefreshState.None && Math.abs(dy) > touchSlop) {
            boolean down = dy > 0;
            if (down ? enableRefresh && !canScroll(-1) : enableLoadMore && !canScroll(1)) {
                dragging = true;
                dragDown = down;
                downY = y;
                if (animator != null) {
                    animator.cancel();
                }
            }
        }
        return dragging;
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private void drag(int offset) {
        if (dragDown) {
            setSpinner(Math.max(0, offset));
            setState(spinner >= header.getView().getHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setSpinner(Math.min(0, offset));
            setState(!noMoreData && -spinner >= footer.getView().getHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            animateSpinner(-footer.getView().getHeight());
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(header == null ? 0 : header.getView().getHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        if (oldState != newState && header != null) {
            header.onStateChanged(this, oldState, newState);
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private void setSpinner(int value) {
        if (spinner != value) {
            spinner = value;
            requestLayout();
        }
    }

    private void animateSpinner(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorIds(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
            animateSpinner(0);
        }
        return this;
    }

    /**
     * The refresh starts on the next pass of the main loop, so a listener set just after this
     * call is the one told.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    startRefresh();
                }
            }
        });
        return true;
    }
}
