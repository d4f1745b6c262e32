/*
 * Forwards any event to an ad session host's session trigger while holding the host only weakly,
 * so once the host is collected, events are ignored.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakCallbackForwarder implements EventListener {

  public final WeakReference<AdSessionHost> ref;

  public WeakCallbackForwarder(AdSessionHost adSession, SessionHandle sessionEvent) {
    this.ref = new WeakReference<AdSessionHost>(adSession);
  }

  @Override
  public final void onEvent(Object source, Map map) {
    AdSessionHost host = (AdSessionHost) ref.get();
    if (host == null) {
      return;
    }
    AdSessionHost.getSession(host).trigger();
  }
}
