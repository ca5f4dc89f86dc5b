/*
 * Horizontally scrollable legend row in which each label is a coloured box followed by its text,
 * and a tap can toggle the label's checked state. setLabels installs parallel text and colour
 * lists and checks every label. onMeasure fixes the height from the font metrics, and onDraw lays
 * the labels out centred while recording each one's hit rect. onTouchEvent uses those rects for
 * taps, and it scrolls only when the content is wider than the view. labelBounds and checkedStates
 * stay index-aligned with labels.
 */
package com.garbemex.monitoring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import core.foundation.base.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class LineChartLabelView extends View {

    public TextPaint textPaint;
    public Paint boxPaint;
    /**
     * These are set in onMeasure and read by onDraw to place the text baseline.
     */
    public float fontHeight,fontBottom;
    public List<String> labels;
    public List<Integer> colors;
    /**
     * Hit rects are stored in unscrolled content coordinates. onDraw writes them and taps read
     * them.
     */
    public List<Rect> labelBounds;
    public List<Boolean> checkedStates;
    /**
     * This rect is reused for every box so drawing allocates no new rect.
     */
    public final Rect labelRect = new Rect();
    public OnLabelCheckChangeListener listener;

    /**
     * lastTouchX holds the x of the last down event or of the last applied scroll step.
     */
    public float lastTouchX;
    /**
     * isDragging is set once a move passes touchSlop, and it suppresses the tap on the following
     * up.
     */
    public boolean isDragging;
    public int touchSlop;

    public LineChartLabelView(Context context) {
        this(context,null);
    }

    public LineChartLabelView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineChartLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPaints();
    }

    /**
     * 设置标签文字和颜色
     * @param labels 标签文字
     * @param colors 颜色
     */
    public void setLabels(@NonNull List<String> labels, @NonNull List<Integer> colors){
        // The sizes must match because index i in both lists describes the same label. A mismatch
        // throws.
        if (labels.size() != colors.size()){
            throw new NullPointerException("LineChartLabelView text and color size ont same");
        }
        // The lists are kept by reference. Every label starts checked and gets an empty hit rect,
        // which onDraw fills in. The row starts centred again, unscrolled.
        this.labels = labels;
        this.colors = colors;

        labelBounds.clear();
        checkedStates.clear();
        for (int i = 0; i < labels.size(); i++) {
            labelBounds.add(new Rect());
            checkedStates.add(true);
        }
        scrollTo(0, 0);
        requestLayout();
    }

    /**
     * 设置标签文字颜色画笔等
     */
    public final void initPaints(){
        textPaint = new TextPaint();
        textPaint.setTextSize(DimensionUtils.spToPx(getContext(),9));
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);

        boxPaint = new Paint();
        boxPaint.setStrokeWidth(DimensionUtils.dpToPx(getContext(),1));
        boxPaint.setAntiAlias(true);
        // These lists are created once here and only cleared or appended to afterwards.
        labelBounds = new ArrayList<>();
        checkedStates = new ArrayList<>();
    }

    /**
     * 清除所有图例标签
     */
    public void clearLabels(){
        // The texts, colours, hit rects and checked states are dropped; drawing, the content width
        // and taps then treat the view as empty.
        labels = null;
        colors = null;
        labelBounds.clear();
        checkedStates.clear();
        requestLayout();
    }

    /**
     * 判断View在当前宽度下能否滑动
     * @return
     */
    public final boolean canScroll(){
        // True when the laid-out width is narrower than the labels need.
        return getMeasuredWidth() < getContentWidth();
    }

    /**
     * 计算在当前text的情况下，总长度一共是多少
     * @return 标签的总长度
     */
    public final float getContentWidth(){
        // Width is 4dp on the left, plus box, gap, text and gap for each label, minus the last
        // gap, plus 4dp on the right. At density 1, texts of 30 and 40 px give 4+56+66-5+4=125.
        // Null labels give 0.
        float contentWidth = 0;
        if (labels != null){
            float currentTextWidth = 0;
            // 加入最左边的间距4dp
            currentTextWidth += DimensionUtils.dpToPx(getContext(),4);
            for (String label: labels) {
                // 盒子的宽度16dp
                currentTextWidth += DimensionUtils.dpToPx(getContext(),16);
                // 盒子和文字的间距5dp
                currentTextWidth += DimensionUtils.dpToPx(getContext(),5);
                currentTextWidth += textPaint.measureText(label);
                // 每个label之间的间距5dp
                currentTextWidth += DimensionUtils.dpToPx(getContext(),5);
            }
            //减去最后一个label后多添加的5dp
            currentTextWidth -= DimensionUtils.dpToPx(getContext(),5);
            // 加入最右边的间距4dp
            currentTextWidth += DimensionUtils.dpToPx(getContext(),4);
            contentWidth = currentTextWidth;
        }
        return contentWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels != null){
            float contentWidth = getContentWidth();
            // The first box starts 4dp inside the centred content. For example, a width of 200 and
            // content of 125 give (int)(100-62.5)+4=41.
            int currentLabelX = (int) (getMeasuredWidth()/2 - contentWidth/2) + DimensionUtils.dpToPx(getContext(),4);
            float offsetY = 0;
            int centerY;
            for (int i = 0; i < labels.size(); i++) {
                String text = labels.get(i);
                centerY = getMeasuredHeight()/2;
                // A checked label is a box filled with its own colour, and an unchecked one is a
                // dark-grey outline.
                boxPaint.setColor(checkedStates.get(i) ? colors.get(i) : Color.DKGRAY);
                boxPaint.setStyle(checkedStates.get(i) ? Paint.Style.FILL : Paint.Style.STROKE);
                // The box is 16dp wide and 5dp tall, centred vertically.
                labelRect.set(
                        currentLabelX,centerY-DimensionUtils.dpToPx(getContext(),5)/2,
                        currentLabelX+DimensionUtils.dpToPx(getContext(),16),
                        centerY+DimensionUtils.dpToPx(getContext(),5)/2
                );
                canvas.drawRect(labelRect,boxPaint);
                currentLabelX += DimensionUtils.dpToPx(getContext(),16)
                        + DimensionUtils.dpToPx(getContext(),5);
                // The baseline uses the metrics from onMeasure, so a measure pass must come before
                // drawing.
                offsetY = (int) (getMeasuredHeight()/2 - fontHeight/2 + (fontHeight - fontBottom));
                canvas.drawText(text,currentLabelX,offsetY,textPaint);
                // The hit rect runs from the box's left edge to the end of the text over the full
                // height, so tapping the box or the text both count.
                labelBounds.get(i).set(
                        currentLabelX-DimensionUtils.dpToPx(getContext(),16)
                                -DimensionUtils.dpToPx(getContext(),5),
                        0,
                        (int)(currentLabelX + textPaint.measureText(text)),
                        getMeasuredHeight()
                );
                currentLabelX = (int) (currentLabelX + textPaint.measureText(text)
                        + DimensionUtils.dpToPx(getContext(),5));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec size whatever its mode. The height is one font height plus
        // 2dp above and below.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        fontHeight = fontMetrics.descent - fontMetrics.ascent;
        fontBottom = fontMetrics.bottom;
        int height = (int) (fontHeight + 2* DimensionUtils.dpToPx(getContext(),2));
        setMeasuredDimension(width,height);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            // The click is performed on every up, before label handling, so click listeners on the
            // whole view still fire.
            performClick();
        }

        // DOWN resets the drag and records the start x. MOVE drops through to the scroll code
        // below. UP handles taps and returns, and any other action is consumed without scrolling.
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (!isDragging){
                    for (int i = 0; i < labelBounds.size(); i++) {
                        // The touch point is shifted by the scroll offset to match the content
                        // coordinates of the rects. A label toggles only if the listener returns
                        // true, so with no listener taps change nothing.
                        if (labelBounds.get(i).contains((int) event.getX() + getScrollX(),(int)event.getY() + getScrollY())){
                            if (listener != null){
                                if (listener.onLabelCheckChanged(i,!checkedStates.get(i))){
                                    checkedStates.set(i,!checkedStates.get(i));
                                    invalidate();
                                }
                            }
                        }
                    }
                }
                isDragging = false;
                return true;
            default:
                return true;
        }

        // Because the content is drawn centred, scrolling runs from -dx to dx, where dx is half
        // the overflow. For example, content of 300 in a width of 200 gives dx=50.
        if (canScroll()){
            //滑动手势
            if (Math.abs(lastTouchX - event.getX()) > touchSlop){
                isDragging = true;
                int dx = (int) ((getContentWidth() - getMeasuredWidth())/2);
                if (getScrollX() + (lastTouchX - event.getX()) <= -dx){
                    scrollTo(-dx,0);
                }else if (getScrollX() + (lastTouchX - event.getX()) >= dx){
                    scrollTo(dx,0);
                }else {
                    scrollBy((int) (lastTouchX - event.getX()),0);
                }
                lastTouchX = event.getX();
            }
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface OnLabelCheckChangeListener{
        /**
         * Return true to accept the toggle. Returning false leaves the label's state and drawing
         * unchanged.
         */
        boolean onLabelCheckChanged(int index,boolean checked);
    }

    public void setOnLabelCheckChangeListener(OnLabelCheckChangeListener listener){
        this.listener = listener;
    }
}
