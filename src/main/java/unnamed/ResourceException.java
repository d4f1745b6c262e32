/*
 * Checked exception carrying a message and, optionally, the cause that triggered it.
 */
package unnamed;

public final class ResourceException extends Exception {
    public ResourceException(String str) {
        super(str);
    }

    public ResourceException(String str, Throwable th) {
        super(str, th);
    }
}
