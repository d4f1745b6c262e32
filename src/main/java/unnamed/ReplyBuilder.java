/*
 * Collects a payload, plus a status and flags set through chained setters. send() writes them to
 * the channel's binder in a fixed order: bytes, flags, status, a cleared error, then flush. The
 * access argument is not stored.
 */
package unnamed;

import android.os.RemoteException;

public final class ReplyBuilder {
    public int flags;
    public final Channel mChannel;
    public final byte[] payload;
    public int status;

    public ReplyBuilder(Channel channel, byte[] payload, ReplyBuilderAccess access) {
        this.mChannel = channel;
        this.payload = payload;
    }

    public final ReplyBuilder setStatus(int status) {
        this.status = status;
        return this;
    }

    public final ReplyBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    // Sends the reply only while the channel is connected; remote failures are ignored.
    public final synchronized void send() {
        // Synchronized on this builder, so two sends through it cannot interleave, and a failure
        // at any step skips the later ones, including flush.
        try {
            Channel channel = this.mChannel;
            if (!channel.connected) {
                return;
            }
            channel.binder.writeBytes(this.payload);
            this.mChannel.binder.setFlags(this.flags);
            this.mChannel.binder.setStatus(this.status);
            this.mChannel.binder.setError(null);
            this.mChannel.binder.flush();
        } catch (RemoteException e) {
        }
    }
}
