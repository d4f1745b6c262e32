/*
 * Disconnects the client that the callback's helper returns, passing a message made of the
 * client's class name followed by a signed-out note.
 */
package unnamed;

public final class DisconnectLogRunnable implements Runnable {
    public final SignOutCallback owner;

    public DisconnectLogRunnable(SignOutCallback callback) { this.owner = callback; }

    @Override
    public final void run() {

        ConnectionHelper helper = owner.helper;
        ConnectionHelper.getClient(helper).disconnect(ConnectionHelper.getClient(helper).getClass().getName().concat(" disconnecting because it was signed out."));

    }
}
