// Replacement of the camera SDK's RepeatingImageButton (SDK not served): an image button that repeats while held.
package com.example.glsurfaceviewdemo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * While pressed, calls the listener once with first = true and then every REPEAT_INTERVAL ms with
 * first = false, until the press ends.
 */
public class RepeatingImageButton extends ImageButton {

    public static final long REPEAT_INTERVAL = 300;

    public interface RepeatListener {
        void onRepeat(ImageView view, boolean first);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RepeatListener repeatListener;

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            if (repeatListener != null) {
                repeatListener.onRepeat(RepeatingImageButton.this, false);
            }
            handler.postDelayed(this, REPEAT_INTERVAL);
        }
    };

    public RepeatingImageButton(Context context) {
        this(context, null);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRepeatListener(RepeatListener listener) {
        repeatListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(repeater);
                if (repeatListener != null) {
                    repeatListener.onRepeat(this, true);
                }
                handler.postDelayed(repeater, REPEAT_INTERVAL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeater);
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(repeater);
        super.onDetachedFromWindow();
    }
}
