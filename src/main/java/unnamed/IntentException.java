/*
 * Carries an integer error code along with the message and Intent handed to UserActionException.
 */
package unnamed;

import android.content.Intent;

public class IntentException extends UserActionException {

    public final int errorCode;

    public IntentException(int errorCode, String s, Intent intent) {
        super(s, intent);
        this.errorCode = errorCode;
    }
}
