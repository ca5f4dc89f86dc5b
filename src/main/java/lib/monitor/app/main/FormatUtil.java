package lib.monitor.app.main;

import android.text.TextUtils;

public class FormatUtil {

    /**
     * The text as it is, or "-" when there is none.
     */
    public static String format(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
    }
}
