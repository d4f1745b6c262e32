/*
 * Playback controller in which every playback query and command throws RemoteException, so callers
 * take their remote-failure path; only the callback slot works. The callback is volatile and is
 * also written and read under one lock.
 */
package unnamed;

import android.os.RemoteException;

public final class ThrowingStub extends PlaybackControllerBase
{
    /**
     * A private monitor, so outside code that locks on this instance cannot block the callback
     * accessors.
     */
    public final Object lock;
    public volatile PlaybackCallback listener;

    public ThrowingStub() {
        this.lock = new Object();
    }

    @Override
    public final float getCurrentTime() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final PlaybackCallback getCallback() {
        synchronized (this.lock) {
            return this.listener;
        }
    }

    @Override
    public final float getDuration() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getSpeed() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int getState() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isBuffering() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isPlaying() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isReady() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void pause() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void play() throws RemoteException {
        throw new RemoteException();
    }

    /**
     * setCallback and getCallback are the only methods that do not throw. Passing null clears the
     * stored callback.
     */
    @Override
    public final void setCallback(final PlaybackCallback callback) {
        synchronized (this.lock) {
            this.listener = callback;
        }
    }

    @Override
    public final void setMuted(final boolean muted) throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void stop() throws RemoteException {
        throw new RemoteException();
    }
}
