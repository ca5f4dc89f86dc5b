package shared.app.monitor.core;

/**
 * Text for a TextView from a value the server may leave out.
 */
public class TextHelper {

    /**
     * A null text shows as empty.
     */
    public static String safe(String text) {
        return text == null ? "" : text;
    }
}
