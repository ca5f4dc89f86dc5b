/*
 * Draws a ring chart split into four coloured arcs for the tip, peak, flat and valley values, with
 * up to three centred lines of text inside it: an optional title, the formatted total, and an
 * optional unit. The constructor reads XML attributes first and then builds paints from those
 * sizes and colours, so `initPaints` depends on `loadAttributes` having run. On each draw the
 * canvas origin moves to the view centre, `drawRing` recomputes `totalValue`, and `drawTexts` then
 * prints that total. Text sizes and colours are re-read from the public fields on every draw, but
 * the ring stroke width is set only once in `initPaints`.
 */
package com.garbemex.common.widget.electricview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garbemex.common.R;

import java.util.Locale;

/**
 * 电量分时统计图
 *         -------------
 *        |             |
 *       |               |
 *       |   总电量   |
 *        |             |
 *        |    单位    |
 *        |             |
 *         -------------
 */

public class ElectricView extends View {
    /**
     * Bounds of the ring's stroke centreline, in centre-origin coordinates; allocated once and
     * reset on each draw.
     */
    public RectF arcRect;
    /**
     * Outer radius and stroke thickness in pixels; they default to 80dp and 10dp when the
     * attributes are absent.
     */
    public int circleRadius;
    public int ringWidth;

    /**
     * Only `floatValue()` is ever read from these; `loadAttributes` stores them as floats.
     */
    public Number tipValue, peakValue, flatValue, valleyValue;
    public int tipColor, peakColor, flatColor, valleyColor;

    public Paint arcPaint;

    public int titleColor, unitColor, totalColor;
    public String titleText, unitText;
    /**
     * Sum of the four values, recomputed in `drawRing` just before `drawTexts` prints it, so the
     * text always matches the ring.
     */
    public float totalValue;
    public int titleSize, unitSize, totalSize;

    public TextPaint titlePaint, unitPaint, totalPaint;
    public Rect titleBounds, totalBounds, unitBounds;
    /**
     * Heights (descent minus ascent) and font bottom metrics, filled by `measureTextMetrics`
     * before each text layout.
     */
    public float titleTextHeight, titleTextBottom, totalTextHeight, totalTextBottom,
            unitTextHeight, unitTextBottom;

    public ElectricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(attrs, defStyleAttr);
        initPaints();
    }

    /**
     * `titleText` and `unitText` stay null when their attributes are missing, which makes
     * `drawTexts` skip those lines.
     */
    public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ElectricView, defStyleAttr, 0);
        circleRadius = typedArray.getDimensionPixelSize(R.styleable.ElectricView_elc_circle_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
        ringWidth = typedArray.getDimensionPixelSize(R.styleable.ElectricView_elc_ring_width, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));

        titleText = typedArray.getString(R.styleable.ElectricView_elc_title_text);
        titleSize = typedArray.getDimensionPixelSize(R.styleable.ElectricView_elc_title_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        titleColor = typedArray.getColor(R.styleable.ElectricView_elc_title_color, Color.BLACK);
        unitText = typedArray.getString(R.styleable.ElectricView_elc_unit_text);
        unitSize = typedArray.getDimensionPixelSize(R.styleable.ElectricView_elc_unit_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        unitColor = typedArray.getColor(R.styleable.ElectricView_elc_unit_color, Color.BLACK);
        totalSize = typedArray.getDimensionPixelSize(R.styleable.ElectricView_elc_total_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        totalColor = typedArray.getColor(R.styleable.ElectricView_elc_total_color, 0xFF5ECBFB);

        tipValue = typedArray.getFloat(R.styleable.ElectricView_elc_tip_value, 0f);
        tipColor = typedArray.getColor(R.styleable.ElectricView_elc_tip_color, 0xFFFE8C8C);
        peakValue = typedArray.getFloat(R.styleable.ElectricView_elc_peak_value, 0f);
        peakColor = typedArray.getColor(R.styleable.ElectricView_elc_peak_color, 0xFFFFD59E);
        flatValue = typedArray.getFloat(R.styleable.ElectricView_elc_flat_value, 0f);
        flatColor = typedArray.getColor(R.styleable.ElectricView_elc_flat_color, 0xFF5ECBFB);
        valleyValue = typedArray.getFloat(R.styleable.ElectricView_elc_valley_value, 0f);
        valleyColor = typedArray.getColor(R.styleable.ElectricView_elc_valley_color, 0xFFD5ED8F);

        // Summed here too so the total is already set before the first draw.
        totalValue = tipValue.floatValue() + flatValue.floatValue() + peakValue.floatValue() + valleyValue.floatValue();
        // Recycled only after the last read; reading a recycled `TypedArray` fails.
        typedArray.recycle();
    }

    public final void initPaints() {
        arcPaint = new Paint();
        arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on its path, which is why `drawRing` insets `arcRect` by half this
        // width.
        arcPaint.setStrokeWidth(ringWidth);

        titlePaint = new TextPaint();
        titlePaint.setTextSize(titleSize);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setColor(titleColor);
        titlePaint.setAntiAlias(true);

        totalPaint = new TextPaint();
        totalPaint.setTextSize(totalSize);
        totalPaint.setTextAlign(Paint.Align.LEFT);
        totalPaint.setColor(totalColor);
        totalPaint.setAntiAlias(true);
        totalPaint.setFakeBoldText(true);

        unitPaint = new TextPaint();
        unitPaint.setTextSize(unitSize);
        unitPaint.setTextAlign(Paint.Align.LEFT);
        unitPaint.setAntiAlias(true);
        unitPaint.setColor(unitColor);

        // Allocated once here so `onDraw` creates no new objects.
        arcRect = new RectF();
        titleBounds = new Rect();
        totalBounds = new Rect();
        unitBounds = new Rect();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // Ignores the parent's measure specs and always requests a square; for example, radius
        // 80dp plus 2dp padding on each side gives 164dp by 164dp.
        setMeasuredDimension(2 * (circleRadius + textPadding), 2 * (circleRadius + textPadding));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // From here on every coordinate is relative to the centre; save and restore keep the
        // translation from leaking to later drawing.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        drawRing(canvas);
        drawTexts(canvas);

        canvas.restore();
    }

    public final void drawRing(Canvas canvas) {
        totalValue = tipValue.floatValue() + peakValue.floatValue() + flatValue.floatValue() + valleyValue.floatValue();
        // A zero total draws no ring at all, which avoids dividing by zero below.
        if (totalValue != 0) {
            // Insets by half the ring width so the stroke's outer edge lands on `circleRadius`;
            // for example, radius 160px and width 20px give a rect from -150 to 150.
            arcRect.set(-circleRadius + ringWidth / 2, -circleRadius + ringWidth / 2,
                    circleRadius - ringWidth / 2, circleRadius - ringWidth / 2);

            // Arcs start at 0 degrees (3 o'clock) and run clockwise in the order tip, peak, flat,
            // valley, each starting where the previous one ended.
            int start = 0;
            // Each sweep is truncated to whole degrees; for values 1, 1, 1 and 4, the total is 7
            // and 1/7 of 360 (51.43) becomes 51.
            int sweep = (int) (tipValue.floatValue() / totalValue * 360f);
            arcPaint.setColor(tipColor);
            canvas.drawArc(arcRect, start, sweep, false, arcPaint);

            start += sweep;
            sweep = (int) (peakValue.floatValue() / totalValue * 360f);
            arcPaint.setColor(peakColor);
            canvas.drawArc(arcRect, start, sweep, false, arcPaint);

            start += sweep;
            sweep = (int) (flatValue.floatValue() / totalValue * 360f);
            arcPaint.setColor(flatColor);
            canvas.drawArc(arcRect, start, sweep, false, arcPaint);

            start += sweep;
            // The valley arc takes the remainder rather than its own share, so truncation never
            // leaves a gap; in the example above it gets 360 - 153 = 207 instead of 205.7.
            sweep = 360 - start;
            arcPaint.setColor(valleyColor);
            canvas.drawArc(arcRect, start, sweep, false, arcPaint);
        }
    }

    /**
     * Stacks the text vertically: the total is centred on the origin, the title sits `textPadding`
     * above it, and the unit sits `textPadding` below it.
     */
    public final void drawTexts(Canvas canvas) {
        int textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        titleBounds.setEmpty();
        totalBounds.setEmpty();
        unitBounds.setEmpty();
        measureTextMetrics();

        //绘制总电量
        final String totalText = String.format(Locale.getDefault(), "%.01f", totalValue);
        float width = totalPaint.measureText(totalText);
        // A box of the measured width and the ascent-to-descent height, centred on the origin;
        // drawing at `left` with LEFT alignment centres the text horizontally.
        totalBounds.set(-(int) (width / 2f), -(int) (totalTextHeight / 2f),
                (int) (width / 2f), (int) (totalTextHeight / 2f));
        // Colours are re-applied on every draw, so changing a colour field takes effect on the
        // next invalidate without rebuilding the paints.
        totalPaint.setColor(totalColor);
        // The baseline is placed at the box top plus the text height minus the font's bottom
        // metric.
        canvas.drawText(totalText, totalBounds.left, totalBounds.top + totalTextHeight - totalTextBottom, totalPaint);

        //绘制标题
        if (titleText != null) {
            width = titlePaint.measureText(titleText);
            // The box's bottom edge is `textPadding` above the top of the total's box, and its top
            // is one title height higher.
            titleBounds.set(-(int) (width / 2f), (int) (-textPadding - totalTextHeight / 2f - titleTextHeight),
                    (int) (width / 2f), (int) (-textPadding - totalTextHeight / 2f));
            titlePaint.setColor(titleColor);
            canvas.drawText(titleText, titleBounds.left, titleBounds.top + titleTextHeight - titleTextBottom, titlePaint);
        }

        //绘制单位
        if (unitText != null) {
            width = unitPaint.measureText(unitText);
            // The box's top edge is `textPadding` below the bottom of the total's box.
            unitBounds.set(-(int) (width / 2f), (int) (textPadding + totalTextHeight / 2f),
                    (int) (width / 2f), (int) (textPadding + totalTextHeight / 2f + unitTextHeight));
            unitPaint.setColor(unitColor);
            canvas.drawText(unitText, unitBounds.left, unitBounds.top + unitTextHeight - unitTextBottom, unitPaint);
        }
    }

    /**
     * Re-applies each size field to its paint before reading metrics, so changing `titleSize`,
     * `totalSize` or `unitSize` takes effect on the next draw.
     */
    public final void measureTextMetrics() {
        titlePaint.setTextSize(titleSize);
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        titleTextHeight = fontMetrics.descent - fontMetrics.ascent;
        titleTextBottom = fontMetrics.bottom;

        totalPaint.setTextSize(totalSize);
        fontMetrics = totalPaint.getFontMetrics();
        totalTextHeight = fontMetrics.descent - fontMetrics.ascent;
        totalTextBottom = fontMetrics.bottom;

        unitPaint.setTextSize(unitSize);
        fontMetrics = unitPaint.getFontMetrics();
        unitTextHeight = fontMetrics.descent - fontMetrics.ascent;
        unitTextBottom = fontMetrics.bottom;
    }

}
