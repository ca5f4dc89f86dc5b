/*
 * A RelativeLayout that lets the user drag its finger_view_id child with ViewDragHelper. Touches
 * go to the helper, which captures only that child, and the clamp callbacks keep it inside the
 * padded area. onFinishInflate must find the child before any drag can start.
 */
package com.garbemex.monitoring.main.envmonitor.video.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.garbemex.monitoring.R;

/**
 * 可在布局内拖动手指按钮的容器
 */
public class RelateLayoutWithFingerButton extends RelativeLayout {

    private ViewDragHelper dragHelper;
    private View fingerView;

    public RelateLayoutWithFingerButton(Context context) {
        this(context, null);
    }

    public RelateLayoutWithFingerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the drag helper exists before any touch event arrives.
     */
    public RelateLayoutWithFingerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fingerView = findViewById(R.id.finger_view_id);
    }

    private void initDragHelper() {
        // A sensitivity of 1f uses the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The helper decides whether to take the gesture from the children, typically once a drag
        // on fingerView passes the touch slop.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the helper receives the rest of the gesture.
        return true;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == fingerView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();
            // For example, with width 1000, child width 100 and padding 20 on each side, left is
            // clamped to 20..880, so 950 becomes 880.
            final int rightBound = getWidth() - child.getWidth() - getPaddingRight();

            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);

            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - child.getHeight() - getPaddingBottom();

            final int newTop = Math.min(Math.max(top, topBound), bottomBound);

            return newTop;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Redraws the layout as the captured view moves.
            invalidate();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper treat the child as draggable on this axis even when
            // it consumes clicks.
            return getMeasuredWidth()-child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight()-child.getMeasuredHeight();
        }

    };

}
