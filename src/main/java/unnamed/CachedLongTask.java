/*
 * Obtains a Long by reflectively invoking a static method once per process and caching it in a
 * static field. It then stores that value into this task's result.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class CachedLongTask extends BaseTask {
   public static volatile Long cachedValue;
   public static final Object lock = new Object();

   public CachedLongTask(TaskContext context, String name, String signature, TaskSettings settings, int index, int id) {
      super(context, "L1KomYFd7sBH8JLOTR3glPup1jq/oqWyQJNU/5dJtxixjKQHD3ZBhAic9dH4TZgA", "m4uJd6hJYeAUgFAUB1OT370Awen8YINd4hKC7XM/6ec=", settings, index, 44);
   }

   @Override
   public final void load() throws IllegalAccessException, InvocationTargetException {
      // The value is resolved once and shared by all instances.
      if (cachedValue == null) {
         // Double-checked locking: volatile makes the published value visible to other threads. A
         // null return leaves the cache empty, so the next load invokes again.
         synchronized (lock) {
            if (cachedValue == null) {
               cachedValue = (Long)this.method.invoke((Object)null);
            }
         }
      }

      synchronized (this.result) {
         this.result.setValue(cachedValue);
      }
   }
}
