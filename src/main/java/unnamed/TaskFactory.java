/*
 * Static helper that constructs a ScheduledTask, passing every argument through unchanged.
 */
package unnamed;

import android.content.Context;

public abstract class TaskFactory implements Supplier
{
    public static ScheduledTask create(long delayNs, Context context, TaskSpec task, WorkClient workClient, String localMetadata) {
        return new ScheduledTask(delayNs, context, task, workClient, localMetadata);
    }
}
