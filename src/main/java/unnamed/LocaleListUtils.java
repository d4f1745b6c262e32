/*
 * Merges two locale lists, putting the first list's locales before the second's. A LinkedHashSet
 * drops nulls and duplicates while keeping first-seen order.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public abstract class LocaleListUtils {
    public static LocaleSet mergeLocales(LocaleSet first, LocaleSet second) {
        Set mergedSet = new LinkedHashSet();
        for (int i = 0; i < first.size() + second.size(); i++) {
            Locale locale = i < first.size() ? first.get(i) : second.get(i - first.size());
            if (locale != null) {
                mergedSet.add(locale);
            }
        }
        return LocaleSet.create((Locale[]) mergedSet.toArray(new Locale[mergedSet.size()]));
    }

    public static LocaleSet mergeLocalesOrDefault(LocaleSet first, LocaleSet second) {
        // A null or empty first list gives an empty result even when the second has locales; for
        // example, [] and [fr] give [].
        if (first == null || first.isEmpty()) {
            return LocaleSet.empty();
        }
        return mergeLocales(first, second);
    }
}
