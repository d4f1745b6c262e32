/*
 * Checked exception carrying an integer code, with or without a wrapped cause.
 */
package unnamed;

public final class ErrorCodeException extends Exception {
    public final int code;

    public ErrorCodeException(int n) {
        this.code = n;
    }

    public ErrorCodeException(int n, Exception cause) {
        super(cause);
        this.code = n;
    }
}
