/*
 * Applies the render_in_browser entry of an event map to the web view controller, ignoring events
 * where that entry is missing or empty.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class RenderInBrowserListener implements EventHandler {
   public final WebViewController webView;

   public RenderInBrowserListener(WebViewController webView) {
      this.webView = webView;
   }

   @Override
   public final void handleEvent(Map data) {
      String value = (String)data.get("render_in_browser");
      if (!TextUtils.isEmpty(value)) {
         try {
            // parseBoolean gives true only for "true" in any letter case; failures from the
            // controller resurface as IllegalStateException.
            this.webView.setRenderInBrowser(Boolean.parseBoolean(value));
         } catch (Exception e) {
            throw new IllegalStateException("Invalid render_in_browser state", e);
         }
      }

   }
}
