package c.f.b.i;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FuzzyKeyUtils {

    /**
     * The keys a text is found by: the whole text and each of its words, in lower case.
     */
    public static List<String> toList(String text) {
        List<String> keys = new ArrayList<>();
        if (text != null) {
            String lower = text.toLowerCase(Locale.ROOT);
            keys.add(lower);
            for (String word : lower.split("\\s+")) {
                if (!word.isEmpty() && !word.equals(lower)) {
                    keys.add(word);
                }
            }
        }
        return keys;
    }
}
