/*
 * Draws a vertical thermometer: a round bulb, a tube whose filled height follows a temperature, a
 * labelled scale to the left of the tube and an outlined value tag to its right. The constructors
 * read the XML attributes before they build the paints, because the paints take their text sizes
 * and colours from those attributes. onDraw moves the origin to the bulb centre at the bottom
 * middle of the view, so every drawing method shares that frame and uses negative y for upward.
 * The bulb and the empty tube are drawn first, then the liquid and tag over them, then the scale
 * on top. setTemperature clamps the value to the range and asks for a redraw.
 */
package com.garbemex.common.widget.thermometerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garbemex.common.R;
import com.garbemex.common.log.LogUtils;

import java.util.Locale;

/**
 * 自定义 温度计
 */
public class ThermometerView extends View {

    //初始化 画笔
    public Paint fillPaint;
    public Paint scalePaint;
    public TextPaint scaleTextPaint;
    public TextPaint tagTextPaint;

    public Rect tubeRect;
    public Rect fillRect;
    public Rect normalRect;
    public Rect textRect;
    public Rect tagBounds;
    public Path tagPath;
    public Paint tagPaint;

    /**
     * Height in pixels of the tag's arrow above the tag's vertical middle; set to 4 dp in
     * initPaints.
     */
    public float arrowSize;


    //温度计 控件 参数
    //内容 填充 颜色
    public int fillColor;
    public int normalColor;

    //bulb
    public int bulbRadius;
    //当前温度值
    public float temperature;

    //温度计 筒 宽度
    public int tubeWidth;
    //温度计筒 高度
    public int tubeHeight;
    //温度计 底部偏移
    public int bottomOffset;
    //温度计 顶部 多出空间
    public int topOffset;
    //温度计 内容 填充 偏移量
    public int contentPadding;
    public int tagPadding;
    /**
     * Read from the same attribute as tagPadding, so the two hold equal values; drawTag shifts the
     * tag box upward by this amount.
     */
    public float tagOffset;

    //刻度值
    public String unit;
    public float maxTemp;
    public float minTemp;
    public int longScaleNum;
    public int shortScaleNum;
    public int scaleLongHeight;
    public int scaleShortHeight;
    public int scaleLongWidth;
    public int scaleShortWidth;
    public int scaleTextSize;
    public int scaleTextColor;
    public int scaleTextSpace;
    public int tagTextSize;
    /**
     * When true, the bulb and the tube stub below the scale take normalColor and no tag is drawn;
     * setTemperature sets it back to false.
     */
    public boolean inactive;



    public ThermometerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ThermometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must load first: initPaints reads scaleTextSize, scaleTextColor, tagTextSize
        // and fillColor, which are still zero before this call.
        loadAttributes(attrs, defStyleAttr);
        initPaints();
    }


    //创建 画笔
    public final void initPaints() {

        fillPaint = new Paint();
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Style.FILL);

        scalePaint = new Paint();
        scalePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setStyle(Style.FILL);

        scaleTextPaint = new TextPaint();
        scaleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setColor(scaleTextColor);
        scaleTextPaint.setTextAlign(Align.LEFT);

        tagTextPaint = new TextPaint();
        tagTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        tagTextPaint.setTextSize(tagTextSize);
        tagTextPaint.setColor(fillColor);
        tagTextPaint.setTextAlign(Align.CENTER);

        fillRect = new Rect();
        textRect = new Rect();
        tubeRect = new Rect();
        normalRect = new Rect();

        // Always 2 dp here, whatever loadAttributes did; it only widens the measured width in
        // onMeasure.
        contentPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // The cast drops the fraction of the pixel size before it is stored as a float.
        arrowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        tagPath = new Path();

        tagPaint = new Paint();
        tagPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        tagPaint.setStrokeWidth(strokeWidth);
        tagPaint.setColor(fillColor);
        // Stroke style, so the tag is drawn as an outline and its inside shows what lies beneath.
        tagPaint.setStyle(Style.STROKE);

        tagBounds = new Rect();
    }

    public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        // Values not set in XML or in the default style fall back to the dp or sp defaults below,
        // converted to pixels with the current display metrics.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ThermometerView,
                defStyleAttr, 0);

        bulbRadius = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_content_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

        tubeWidth = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_content_width, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        tubeHeight = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_content_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
        bottomOffset = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_content_offset_bottom, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        topOffset = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_content_offset_top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        tagPadding = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_tag_padding, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        tagOffset = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_tag_padding, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        tagTextSize = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_tag_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        fillColor = ta.getColor(R.styleable.ThermometerView_t_content_fill_color, 0xfffe8c8c);
        normalColor = ta.getColor(R.styleable.ThermometerView_t_content_normal_color, 0xfffe8c8c);

        // With these defaults the range spans 120 degrees, and longScaleNum 4 splits it into steps
        // of 30.
        minTemp = ta.getFloat(R.styleable.ThermometerView_t_content_start, -10.0f);
        maxTemp = ta.getFloat(R.styleable.ThermometerView_t_content_end, 110.0f);

        longScaleNum = ta.getInt(R.styleable.ThermometerView_t_scale_long_num, 4);
        shortScaleNum = ta.getInt(R.styleable.ThermometerView_t_scale_short_num, 5);

        scaleLongWidth = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_scale_long_width, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        scaleShortWidth = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_scale_short_width, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        scaleLongHeight = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_scale_long_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        scaleShortHeight = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_scale_short_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        scaleTextColor = ta.getColor(R.styleable.ThermometerView_t_scale_text_color, 0xfffe8c8c);
        scaleTextSize = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_scale_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
        scaleTextSpace = ta.getDimensionPixelSize(R.styleable.ThermometerView_t_scale_text_space, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));

        // Without the unit attribute the values are shown with no unit.
        unit = ta.hasValue(R.styleable.ThermometerView_t_unit) ? ta.getString(R.styleable.ThermometerView_t_unit) : "";
        // The default of -40 lies below the default minimum of -10, so drawLiquid clamps it to the
        // minimum and draws no liquid.
        temperature = ta.getFloat(R.styleable.ThermometerView_t_content_temp, -40.0f);
        // The TypedArray must be recycled after the last read; no attribute can be read after this
        // line.
        ta.recycle();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The origin moves to the bulb centre: horizontally centred and bulbRadius above the
        // bottom edge, so the full circle fits inside the view.
        canvas.translate(getWidth() / 2, getHeight() - bulbRadius);
        drawBulb(canvas);
        drawLiquid(canvas);
        drawScale(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Half of the view width: the bulb radius, the padding, the gap and the tag box, with
        // "000.0°C" as a fixed sample for the tag's text width.
        float width = contentPadding + scaleTextSpace + tagTextPaint.measureText("000.0\u00b0C") + tagPadding * 2;
        int height = bulbRadius * 2 + bottomOffset + tubeHeight + topOffset;
        // The width is doubled because the drawing is centred on the origin; both measure specs
        // are ignored, so the size depends only on the attributes.
        setMeasuredDimension((int) (width + bulbRadius) * 2, height);
    }

    //画 刻度线
    public final void drawScale(Canvas canvas) {
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setColor(scaleTextColor);
        Paint.FontMetrics fm = scaleTextPaint.getFontMetrics();
        //计算文字高度
        float fontHeight = fm.descent - fm.ascent;
        // fm.bottom is positive, so subtracting it from top + fontHeight places the baseline
        // inside the label box.
        float baseHeight = fm.bottom;

        float delTemp = Math.abs(maxTemp - minTemp) / longScaleNum;
        // Float division, so the top tick meets the tube top whatever its height. With the default
        // 100 dp tube at density 1 this gives 25 px per long tick.
        float delTempHeight = (float) tubeHeight / longScaleNum;

        int startX = -tubeWidth / 2;

        int startY = -bulbRadius - bottomOffset;

        for (int i = 0; i <= longScaleNum; i++) {

            // The top label uses maxTemp itself rather than the summed step, so rounding error
            // cannot show a value slightly off the maximum.
            float temp = i == longScaleNum ? maxTemp : minTemp + i * delTemp;
            // The decimal separator follows the device locale.
            String text = String.format(Locale.getDefault(), "%.01f%s", temp, unit);

            scalePaint.setStrokeWidth(scaleLongHeight);

            // Long ticks start at the top of the bulb stub (-bulbRadius - bottomOffset) and climb
            // one step each; with the defaults at density 1 they sit at y = -30, -55, -80, -105
            // and -130.
            float y = startY - i * delTempHeight;
            canvas.drawLine(startX, y, startX + scaleLongWidth, y, scalePaint);

            float textWidth = scaleTextPaint.measureText(text);


            // The box ends scaleTextSpace to the left of the tube's left edge; with left alignment
            // the text is drawn from the box's left, so its right end lines up there.
            textRect.set((int) (startX - textWidth - scaleTextSpace), (int) (y - fontHeight / 2), startX - scaleTextSpace, (int) (y + fontHeight / 2));

            canvas.drawText(text, textRect.left, textRect.top + fontHeight - baseHeight, scaleTextPaint);


            // Each gap below the top tick gets shortScaleNum - 1 short ticks, none above the top;
            // for a 25 px gap and shortScaleNum 5 they sit 5, 10, 15 and 20 px above the long
            // tick.
            if (shortScaleNum != 0 && i != longScaleNum) {
                float minDelTempHeight = delTempHeight / shortScaleNum;
                scalePaint.setStrokeWidth(scaleShortHeight);
                for (int j = 1; j < shortScaleNum; j++) {
                    float minY = y - j * minDelTempHeight;
                    canvas.drawLine(startX, minY, startX + scaleShortWidth, minY, scalePaint);
                }
            }


        }
    }

    //画 液柱
    public final void drawLiquid(Canvas canvas) {

        float delTemp = Math.abs(maxTemp - minTemp);
        // An empty range would make the proportion below divide by zero, so no liquid or tag is
        // drawn.
        if (delTemp == 0) {
            return;
        }

        // The field itself is clamped, so the tag drawn next shows the clamped value.
        if (temperature <= minTemp) {
            temperature = minTemp;
        }

        if (temperature >= maxTemp) {
            temperature = maxTemp;
        }
        float proportion = Math.abs(temperature - minTemp) / Math.abs(maxTemp - minTemp);
        LogUtils.print(proportion + " proportion");
        int left = -tubeWidth / 2;
        // With min -10, max 110 and temperature 50 the proportion is 0.5, so at density 1 the top
        // is -20 - 10 - 50 = -80.
        int top = (int) (-bulbRadius - bottomOffset - tubeHeight * proportion);
        int right = tubeWidth / 2;
        //底部y坐标为 -bulbRadius - bottomOffset
        fillRect.set(left, top, right, -bulbRadius - bottomOffset);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Style.FILL);
        canvas.drawRect(fillRect, fillPaint);
        if (!inactive)
            drawTag(canvas, right, top);
    }

    //画 圆形 和管道
    public final void drawBulb(Canvas canvas) {
        fillPaint.setColor(inactive?normalColor:fillColor);
        //画 bulb
        canvas.drawCircle(0, 0, bulbRadius, fillPaint);
        //画 管道 已填充 颜色
        tubeRect.set(-tubeWidth / 2, -bulbRadius - bottomOffset, tubeWidth / 2, 0);
        canvas.drawRect(tubeRect, fillPaint);
        //画 管道 剩下 颜色
        fillPaint.setColor(normalColor);
        // The empty part spans the scale height plus topOffset above it; drawLiquid then paints
        // the filled share over its lower end.
        normalRect.set(-tubeWidth / 2, -bulbRadius - bottomOffset - tubeHeight - topOffset, tubeWidth / 2, -bulbRadius - bottomOffset);
        canvas.drawRect(normalRect, fillPaint);
    }

    public final void drawTag(Canvas canvas, float valueLineX, float valueLineY) {
        String text = String.format(Locale.getDefault(), "%.01f%s", temperature, unit);

        tagPath.reset();
        tagPath.moveTo(valueLineX, valueLineY);

        Paint.FontMetrics fm = tagTextPaint.getFontMetrics();
        //计算文字高度
        float fontHeight = fm.descent - fm.ascent;
        float baseHeight = fm.bottom;


        // A fixed sample width keeps the tag the same size for every value, matching the width
        // reserved in onMeasure.
        float textWidth = tagTextPaint.measureText("000.0\u00b0C");

        tagBounds.set(
                (int) (valueLineX + scaleTextSpace),
                (int) (valueLineY - fontHeight / 2 - tagPadding - tagOffset),
                (int) (valueLineX + scaleTextSpace + textWidth + tagPadding * 2),
                (int) (valueLineY + fontHeight / 2 + tagPadding - tagOffset)
        );

        // tagBounds.top - (top - bottom) / 2 is the box's vertical middle; the path runs from the
        // liquid corner to arrowSize above it on the left edge.
        tagPath.lineTo(tagBounds.left, tagBounds.top - (tagBounds.top - tagBounds.bottom) / 2 - arrowSize);
        tagPath.lineTo(tagBounds.left, tagBounds.top);
        tagPath.lineTo(tagBounds.right, tagBounds.top);
        tagPath.lineTo(tagBounds.right, tagBounds.bottom);
        tagPath.lineTo(tagBounds.left, tagBounds.bottom);
        // Stops at the left middle; close() then draws the line back to the liquid corner, so the
        // arrow is a triangle joined to the box.
        tagPath.lineTo(tagBounds.left, tagBounds.top - (tagBounds.top - tagBounds.bottom) / 2);
        tagPath.close();
        tagPaint.setColor(fillColor);
        canvas.drawPath(tagPath, tagPaint);

        tagTextPaint.setColor(fillColor);

        // Centre alignment puts the text mid-box horizontally; the baseline sits tagPadding plus
        // one line height below the box top, less fm.bottom.
        canvas.drawText(text, tagBounds.left + (tagBounds.right - tagBounds.left) / 2, tagBounds.top + tagPadding + fontHeight - baseHeight, tagTextPaint);
    }


    public void setTemperature(float temp) {
        inactive = false;
        // Values outside the range are pinned to its ends, so 150 with the default maximum of 110
        // shows as 110.
        if (temp < minTemp) {
            temp = minTemp;
        }

        if (temp > maxTemp) {
            temp = maxTemp;
        }
        this.temperature = temp;
        // Schedules onDraw, which redraws the liquid height and the tag from the new value.
        invalidate();
    }

}
