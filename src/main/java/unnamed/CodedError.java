/*
 * An exception type carrying an int code, passed unchanged to CodedException.
 */
package unnamed;

public class CodedError extends CodedException {

    public CodedError(int code, String message) {
        super(code, message);
    }

}
