/*
 * Runnable that hands its AtomicReference to ReferenceStore.release each time it runs.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceReleaser implements Runnable
{
    public final AtomicReference reference;

    public ReferenceReleaser(final AtomicReference reference) {
        this.reference = reference;
    }

    @Override
    public final void run() {
        ReferenceStore.release(this.reference);
    }
}
