// Stand-in for an analytics custom event (the Answers/Analytics event builder behind the app's logger; not on Maven
// Central): a name with string attributes, handed to ErrorLogger.logEvent.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LogEvent {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public LogEvent(String name) {
        this.name = name;
    }

    public LogEvent putAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + attributes;
    }
}
