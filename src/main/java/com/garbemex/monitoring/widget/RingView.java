/*
 * Draws two concentric filled circles, an outer one as wide as the view and an inner one at 85% of
 * its radius, so a band of the outer colour shows around the inner disc. It starts in the good
 * colours. setColors swaps both colours from resources and redraws, as AlarmLevelLayout does for
 * each alarm level.
 */
package com.garbemex.monitoring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;

import com.garbemex.common.util.ColorUtils;

import com.garbemex.monitoring.R;

public class RingView extends View {

    public Context context;
    public int outerColor,innerColor;
    public Paint outerPaint, innerPaint;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs,defStyleAttr);
    }

    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        outerColor = ColorUtils.getColor(context, R.color.good_color_outer);
        innerColor = ColorUtils.getColor(this.context, R.color.good_color_inner);
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setColor(outerColor);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setColor(innerColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int cx = this.getWidth() / 2;
        // The centre's y also comes from the width, so the circle is top-aligned. A view shorter
        // than it is wide cuts off the bottom of the circle.
        int cy = this.getWidth() / 2;
        int outerRadius = this.getWidth() / 2;
        // Integer halving happens before the scaling. For example, a width of 101 gives
        // 50*0.85=42.5, truncated to 42.
        int innerRadius = (int) (this.getWidth() / 2 * 0.85F);
        // The outer circle is drawn first so the inner one covers its middle.
        canvas.drawCircle(cx, cy, outerRadius, this.outerPaint);
        canvas.drawCircle(cx, cy, innerRadius, this.innerPaint);
        super.onDraw(canvas);
    }

    /**
     * The arguments are colour resource ids, resolved here through the stored context.
     */
    public void setColors(@ColorRes int outerColorRes, @ColorRes int innerColorRes) {
        this.outerColor = ColorUtils.getColor(this.context, outerColorRes);
        this.innerColor = ColorUtils.getColor(this.context, innerColorRes);
        this.outerPaint.setColor(this.outerColor);
        this.innerPaint.setColor(this.innerColor);
        this.invalidate();
    }
}
