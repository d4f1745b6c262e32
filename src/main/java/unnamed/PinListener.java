package unnamed;

/**
 * Callbacks of PinLockView (the pinlockview library's PinLockListener under the names the lock
 * screen uses).
 */
public interface PinListener {
    /** The whole PIN of the set length has been entered. */
    void onComplete(String pin);

    /** The last digit was deleted. */
    void onEmpty();

    /** A digit was added or deleted; intermediatePin is the PIN so far. */
    void onPinChanged(int pinLength, String intermediatePin);
}
