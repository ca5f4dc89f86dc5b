// Stand-in for the camera SDK's OpenGLSurfaceView (SDK not served): a plain View in place of the video picture.
package com.example.glsurfaceviewdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * While a preview handle is set, shows a solid dark picture with the word "Preview"; with handle 0
 * it stays blank.
 */
public class OpenGLSurfaceView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long previewHandle;

    public OpenGLSurfaceView(Context context) {
        this(context, null);
    }

    public OpenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * context.getResources().getDisplayMetrics().density);
    }

    public void setPreviewHandle(long handle) {
        previewHandle = handle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (previewHandle == 0) {
            return;
        }
        canvas.drawColor(Color.rgb(0x30, 0x40, 0x50));
        canvas.drawText("Preview", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
