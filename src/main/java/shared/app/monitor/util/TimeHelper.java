package shared.app.monitor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times in the server's format, yyyy-MM-dd HH:mm:ss.
 */
public class TimeHelper {

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
