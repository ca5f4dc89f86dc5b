/*
 * Draws an image button with a round count badge at its top-right corner that fades in and out
 * when set to a positive count. Sizes, colours and animation timing come from XML attributes once,
 * at construction. onDraw reads alarmNumber on every pass, and setAlarmNumber either starts the
 * blink or just redraws.
 */
package com.garbemex.monitoring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import core.foundation.base.util.DimensionUtils;
import com.garbemex.monitoring.R;

public class AlarmImageView extends ImageButton {

    /** 报警角标的尺寸相关属性*/
    public int textSize,badgePadding,marginTop;
    /** 角标内容*/
    public int alarmNumber;
    /** 报警角标的背景色*/
    public int badgeColor;
    /** 角标数字的颜色*/
    public int textColor;
    /** 动画相关属性*/
    public int animationDuration,repeatCount;

    public Paint textPaint,backgroundPaint;
    public Rect textBounds;

    public AlarmImageView(Context context) {
        this(context,null);
    }

    public AlarmImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AlarmImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs){
        // Defaults apply for unset attributes: a red badge, white 8sp text, 2dp margin and
        // padding, a 100 ms fade repeated 5 times, and a count of 0, which shows no badge.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AlarmImageView);
        badgeColor = a.getColor(R.styleable.AlarmImageView_badgeColor, Color.RED);
        textSize = (int) a.getDimension(R.styleable.AlarmImageView_textSize,
                DimensionUtils.spToPx(getContext(),8));
        textColor = a.getColor(R.styleable.AlarmImageView_textColor,Color.WHITE);
        marginTop = (int) a.getDimension(R.styleable.AlarmImageView_marginTop,
                DimensionUtils.dpToPx(getContext(),2));
        badgePadding = (int) a.getDimension(R.styleable.AlarmImageView_badgePadding,
                DimensionUtils.dpToPx(getContext(),2));
        alarmNumber = a.getInteger(R.styleable.AlarmImageView_alarmNumber,0);
        animationDuration = a.getInteger(R.styleable.AlarmImageView_animationDuration,100);
        repeatCount = a.getInteger(R.styleable.AlarmImageView_repeatCount,5);
        a.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        textBounds = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of zero or less draws only the image.
        if (alarmNumber > 0){
            String content;
            // Counts of 100 or more show "99+" instead of the number.
            if (alarmNumber >= 100){
                content = "99+";
            }else {
                content = ""+alarmNumber;
            }
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            textPaint.getTextBounds(content,0,content.length(),textBounds);

            // The badge stays circular because the larger text side plus padding on both sides
            // sets its diameter. For example, text measuring 10x7 px with 4 px padding gives 18.
            int diameter = Math.max(textBounds.width(),textBounds.height()) + badgePadding*2;
            int rightX = getWidth() - getPaddingRight();
            int cy = marginTop+getPaddingTop()+diameter/2;

            backgroundPaint.setColor(badgeColor);
            // marginTop also serves as the inset from the right edge. For example, a width of 100,
            // no padding, marginTop 4 and diameter 18 put the centre at (87, 13).
            float cx = rightX-marginTop- diameter/2;
            canvas.drawCircle(cx,cy,diameter/2,backgroundPaint);
            // CENTER alignment centres the text horizontally, and a baseline half the text height
            // below cy roughly centres it vertically.
            canvas.drawText(content,cx,cy + textBounds.height()/2,textPaint);
        }
    }

    public void setAlarmNumber(int alarmNumber) {
        this.alarmNumber = alarmNumber;

        if (alarmNumber > 0){
            // The animation fades between 0.1 and 1.0 opacity and reverses on each repeat, so 5
            // repeats give 6 passes. startAnimation already redraws the view.
            AlphaAnimation animation = new AlphaAnimation(0.1f,1.0f);
            animation.setDuration(animationDuration);
            animation.setRepeatCount(repeatCount);
            animation.setRepeatMode(Animation.REVERSE);
            startAnimation(animation);
        }else {
            // Clearing the count needs a redraw so the old badge disappears.
            invalidate();
        }
    }
}
