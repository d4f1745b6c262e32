/*
 * Forwards incoming messages to an ad session host that is held only through a weak reference.
 * This means the listener does not keep the host alive, and messages that arrive after the host is
 * collected are dropped. Each message notifies the host's event target. When a runtime flag is on,
 * it also notifies the flagged target. If the params also hold a non-empty "sccg" entry, that
 * target gets one more signal.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class HostEventListener implements EventListener {
    public final WeakReference<AdSessionHost> ownerRef;

    public HostEventListener(AdSessionHost owner, AdSessionConfig config) {
        this.ownerRef = new WeakReference(owner);
    }

    @Override
    public final void handleMessage(Object payload, Map params) {
        AdSessionHost owner = (AdSessionHost)this.ownerRef.get();
        if (owner != null) {
            AdSessionHost.getEventTarget(owner).onEvent();
            if ((Boolean)FlagProvider.getStore().getValue(AdFlags.eventHandlingEnabled)) {
                AdSessionHost.getFlaggedTarget(owner).onFlaggedEvent();
                CharSequence scrollDepth = (CharSequence)params.get("sccg");
                // TextUtils.isEmpty treats a missing key (null) the same as an empty string.
                if (!TextUtils.isEmpty(scrollDepth)) {
                    AdSessionHost.getFlaggedTarget(owner).onSccgPresent();
                }
            }

        }
    }
}
