/*
 * Contract for registering Item2 objects and looking up or removing them by string key.
 */
package unnamed;

import java.util.List;

public interface KeyedRegistry {
	void register(Item2 item);

	void remove(String key);

	Item2 get(String key);

	List getItems();
}
