package lib.monitor.base.util;

public class CheckUtil {

    /**
     * Returns the object; a null one throws NullPointerException at once.
     */
    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
