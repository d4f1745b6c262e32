/*
 * Callback pair that reports a task's failure message, or its string result with a flag.
 */
package unnamed;

public interface LogListener {
    void onFailure(Task task, String str);

    void onResult(Task task, String str, boolean z);
}
