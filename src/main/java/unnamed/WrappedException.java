/*
 * Checked exception carrying a message and its underlying cause.
 */
package unnamed;

public class WrappedException extends Exception {

	public WrappedException(final String message, Throwable e) {
		super(message, e);
	}

}
