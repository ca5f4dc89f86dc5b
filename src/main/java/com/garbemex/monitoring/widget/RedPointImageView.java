/*
 * Image view that can draw a red dot near its top-right corner on top of its image. The dot is
 * hidden by default and is shown only when the stored visibility equals View.VISIBLE.
 */
package com.garbemex.monitoring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garbemex.common.util.ColorUtils;

import com.garbemex.monitoring.R;

public class RedPointImageView extends AppCompatImageView {

    public Paint dotPaint;
    public int redPointVisibility;
    public RedPointImageView(@NonNull Context context) {
        this(context, null);
    }

    public RedPointImageView(@NonNull Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public RedPointImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint(){
        // The view starts GONE, so no dot appears until the visibility is set. INVISIBLE also
        // draws nothing.
        redPointVisibility = View.GONE;
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(ColorUtils.getColor(getContext(), R.color.red_point));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(redPointVisibility == View.VISIBLE){
            float paddingTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getResources().getDisplayMetrics());
            float paddingRight = paddingTop;

            int w = getWidth();

            // dw is half of red_point_width, so it serves as the radius. The dot sits 8dp in from
            // the top and right edges. For example, a width of 100 at density 1 with
            // red_point_width 10 px gives centre (87, 13) and radius 5.
            int dw = getResources().getDimensionPixelOffset(R.dimen.red_point_width) / 2;

            float circleX = w - paddingRight - dw;
            float circleY = paddingTop + dw;

            canvas.drawCircle(circleX, circleY, dw, dotPaint);
        }
    }

    public void setRedPointVisibility(int visibility){
        // Stores the value and redraws, so the dot shows or goes at once.
        this.redPointVisibility = visibility;
        invalidate();
    }
}
