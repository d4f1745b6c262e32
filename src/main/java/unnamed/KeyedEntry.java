/*
 * Immutable record of tag, name, key, timestamp and value; the constructor runs tag and name
 * through Checks.requireNonEmpty and value through Checks.requireNotNull, storing key and
 * timestamp unchecked.
 */
package unnamed;

public final class KeyedEntry {
	public final String tag;
	public final String name;
	public final String key;
	public final long timestamp;
	public final Object value;

	public KeyedEntry(String tag, String key, String name, long timestamp, Object value) {
		Checks.requireNonEmpty(tag);
		Checks.requireNonEmpty(name);
		Checks.requireNotNull(value);
		this.tag = tag;
		this.name = name;
		this.key = key;
		this.timestamp = timestamp;
		this.value = value;
	}
}
