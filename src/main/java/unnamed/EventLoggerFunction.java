/*
 * Exposes event logging to the script runtime under the name "internal.eventLogger". Each call
 * evaluates three script arguments and forwards them to the held EventLogger.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventLoggerFunction extends NamedFunction {
    public final EventLogger eventLogger;

    public EventLoggerFunction(EventLogger eventLogger) {
        super("internal.eventLogger");
        this.eventLogger = eventLogger;
    }

    @Override
    public final ScriptValue execute(ScriptState state, List list) {
        // The argument count is checked against three before any argument is evaluated.
        ScriptUtils.checkArgCount(name, 3, list);
        String eventName = state.evaluate((ScriptValue) list.get(0)).asString();
        // The evaluated number is truncated by ScriptUtils and then cast to long; the cast alone
        // drops any fraction toward zero.
        long value = (long) ScriptUtils.truncate(state.evaluate((ScriptValue) list.get(1)).asDouble());
        ScriptValue paramsValue = state.evaluate((ScriptValue) list.get(2));
        Map<String, Object> params;
        // A third argument that is not a script object is logged as an empty parameter map instead
        // of failing.
        if (paramsValue instanceof ScriptObject) {
            params = ScriptUtils.toMap((ScriptObject) paramsValue);
        } else {
            params = new HashMap<>();
        }
        eventLogger.logEvent(eventName, value, params);
        return ScriptValue.UNDEFINED;
    }
}
