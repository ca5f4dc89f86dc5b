package com.garbemex.common.base.activity.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the activity's content. While the gesture is enabled, a drag that starts at the left edge
 * slides the content to the right; let go past a third of the width (or flung right) it slides
 * out and the activity finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    public Activity activity;
    public View contentView;
    public ViewDragHelper dragHelper;
    public boolean enableGesture = true;
    public final Paint scrimPaint = new Paint();

    public final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    };

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, dragCallback);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Moves the window's content into this layout and this layout into the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The content takes the window's background so it is seen to slide over the shade.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        decorChild.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == contentView && child.getLeft() > 0) {
            // A shade over the uncovered strip, lighter the further the content has gone.
            int alpha = (int) (0x99 * (1f - child.getLeft() / (float) getWidth()));
            scrimPaint.setColor(alpha << 24);
            canvas.drawRect(0, 0, child.getLeft(), getHeight(), scrimPaint);
        }
        return result;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Keeps a slid content where the drag left it when the layout is redone.
        int offset = contentView == null ? 0 : contentView.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        if (offset != 0) {
            contentView.offsetLeftAndRight(offset);
        }
    }

    public final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only an edge drag captures the content (onEdgeDragStarted).
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(contentView, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(Math.max(left, 0), getWidth());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            invalidate();
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean close = xvel > dragHelper.getMinVelocity() * 10
                    || (xvel >= 0 && releasedChild.getLeft() > getWidth() / 3);
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            ViewCompat.postOnAnimation(SwipeBackLayout.this, settleStep);
        }
    };
}
