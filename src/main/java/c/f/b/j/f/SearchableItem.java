package c.f.b.j.f;

import java.util.List;

/**
 * An item a chooser lists and searches: shown by its source key.
 */
public interface SearchableItem {

    List<String> getFuzzyKey();

    String getSourceKey();
}
