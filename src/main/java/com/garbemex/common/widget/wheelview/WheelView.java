package com.garbemex.common.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The current item sits in the centre band with visibleItems rows in all;
 * a vertical drag or fling turns the wheel, and every change of the current item is reported to
 * the changing listeners. Items are the adapter's views, drawn row by row.
 */
public class WheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public WheelViewAdapter viewAdapter;
    public int currentItem;
    public int visibleItems = 5;
    public boolean cyclic;
    public Drawable centerDrawable;
    public GradientDrawable topShadow;
    public GradientDrawable bottomShadow;
    public final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Row height in pixels, from the measured item view.
     */
    public int itemHeight;
    /**
     * How far the rows are dragged from their resting place, in pixels; positive is downwards.
     */
    public int scrollOffset;
    public View[] itemViews = new View[0];

    public Scroller scroller;
    public VelocityTracker velocityTracker;
    public float lastTouchY;
    public int lastScrollerY;
    public boolean flinging;
    public int minFlingVelocity;

    public final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onInvalidated() {
            invalidate();
        }
    };

    public final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) {
                if (flinging) {
                    flinging = false;
                    justify();
                }
                return;
            }
            int y = scroller.getCurrY();
            boolean stopped = !doScroll(y - lastScrollerY);
            lastScrollerY = y;
            if (stopped) {
                scroller.forceFinished(true);
            }
            ViewCompat.postOnAnimation(WheelView.this, this);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        setShadowsColors(new int[]{0xFF111111, 0x00AAAAAA, 0x00AAAAAA});
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Colours of the shades over the top and bottom rows, from the edge inwards.
     */
    public void setShadowsColors(int[] colors) {
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    /**
     * Drawn over the centre row, the one that is selected.
     */
    public void setCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
        invalidate();
    }

    /**
     * A listener already added is not added again, so a picker that builds its wheels again keeps
     * one of each.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        if (!changingListeners.contains(listener)) {
            changingListeners.add(listener);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out of range, a cyclic wheel wraps the index round and any other wheel ignores it. Listeners
     * hear of a real change only.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = wrap(index, count);
        }
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public final int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public final int wrap(int index, int count) {
        index %= count;
        return index < 0 ? index + count : index;
    }

    /**
     * Moves the rows by dy pixels, stepping the current item each time a row passes the centre
     * half way. A wheel that is not cyclic stops at its ends; returns false when it had to stop.
     */
    public boolean doScroll(int dy) {
        int count = getItemsCount();
        int height = getItemHeight();
        if (count == 0 || height == 0) {
            return false;
        }
        int offset = scrollOffset + dy;
        // Rows moving down bring earlier items to the centre.
        int steps = offset > 0 ? (offset + height / 2) / height : -((-offset + height / 2) / height);
        int target = currentItem - steps;
        boolean free = true;
        if (!cyclic) {
            if (target < 0) {
                target = 0;
                free = false;
            } else if (target >= count) {
                target = count - 1;
                free = false;
            }
        }
        setCurrentItem(target);
        scrollOffset = free ? offset - steps * height : 0;
        invalidate();
        return free;
    }

    /**
     * Settles the rows back to rest with the current item in the centre.
     */
    public final void justify() {
        if (scrollOffset == 0) {
            return;
        }
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, -scrollOffset, 200);
        ViewCompat.postOnAnimation(this, scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                removeCallbacks(scrollStep);
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    doScroll(dy);
                    lastTouchY += dy;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    flinging = true;
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    ViewCompat.postOnAnimation(this, scrollStep);
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Measures the item view of the current item once per adapter (0 when there is none).
     */
    public final int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            View view = viewAdapter.getItem(Math.min(currentItem, getItemsCount() - 1), null, null);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        return itemHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int count = getItemsCount();
        if (count > 0) {
            // Wide enough for the first and the last item.
            for (int index : new int[]{0, count - 1}) {
                View view = viewAdapter.getItem(index, null, null);
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width = Math.max(width, view.getMeasuredWidth());
            }
        }
        itemHeight = 0;
        int height = getItemHeight() * visibleItems;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        if (count == 0 || height == 0) {
            return;
        }
        int width = getWidth();
        int centerTop = getHeight() / 2 - height / 2;
        // One extra row on each side so rows slide in while dragging.
        int half = visibleItems / 2 + 1;
        if (itemViews.length != half * 2 + 1) {
            itemViews = new View[half * 2 + 1];
        }
        for (int row = -half; row <= half; row++) {
            int index = currentItem + row;
            if (cyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            View view = viewAdapter.getItem(index, itemViews[row + half], null);
            itemViews[row + half] = view;
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            canvas.save();
            canvas.translate(0, centerTop + row * height + scrollOffset);
            view.draw(canvas);
            canvas.restore();
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, width, centerTop + height);
            centerDrawable.draw(canvas);
        }
        int shadowHeight = height * (visibleItems / 2);
        topShadow.setBounds(0, 0, width, shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, width, getHeight());
        bottomShadow.draw(canvas);
    }
}
