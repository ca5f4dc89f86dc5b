/*
 * Converts density-independent and scale-independent sizes to pixels using the display metrics of
 * the context's resources.
 */
package core.foundation.base.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    /**
     * Rounds to the nearest whole pixel, so 1.5 px becomes 2, while spToPx keeps the fraction.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
