/*
 * Resolves a colour resource to its ARGB value through ContextCompat, on any API level.
 */
package com.garbemex.common.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
