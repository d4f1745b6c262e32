package unnamed;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Contract for handling a named JSON object, also exposing an Executor.
 */
public interface JsonHandler {
   boolean handleJson(String name, JSONObject json);

   Executor getExecutor();
}
