/*
 * Applies the custom_close parameter to a ViewFragment target: only the value "1" enables it, and
 * a missing key disables it.
 */
package unnamed;

import java.util.Map;

public final class CustomCloseSetter implements ParameterListener {
   @Override
   public final void setParameters(Object target, Map paramMap) {
      final ViewFragment adView = (ViewFragment)target;
      adView.setCustomClose("1".equals(paramMap.get("custom_close")));
   }
}
