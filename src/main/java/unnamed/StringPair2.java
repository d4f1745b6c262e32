/*
 * Immutable holder for one key string and one value string.
 */
package unnamed;

public class StringPair2 {

    public final String key;
    public final String value;

    public StringPair2(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
