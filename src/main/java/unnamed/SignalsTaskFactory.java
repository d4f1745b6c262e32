/*
 * Supplies a signals task that runs on the given Scheduler and reports 27 from getOrder.
 * prepareSignals submits a callable that collects signals from the context only while the
 * SIGNALS_ENABLED flag is on and the format condition holds; in every other case it yields a
 * SignalsResult wrapping null.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Callable;

public final class SignalsTaskFactory implements TaskProvider {
   public final Scheduler listeningExecutor;
   public final Context context;
   public final Set adFormats;

   public SignalsTaskFactory(Scheduler listeningExecutor, Context context, Set adFormats) {
      this.listeningExecutor = listeningExecutor;
      this.context = context;
      this.adFormats = adFormats;
   }

   @Override
   public final int getOrder() {
      return 27;
   }

   @Override
   public final SignalsFuture prepareSignals() {
      Callable signalsTask = () -> {
         if ((Boolean)FlagProvider.getInstance().getFlag(AdFlags.SIGNALS_ENABLED)) {
            // Signals are collected for every format, or only when one of the listed formats is requested
            if (((Boolean)FlagProvider.getInstance().getFlag(AdFlags.SIGNALS_FOR_ALL_FORMATS)).booleanValue() || this.adFormats.contains("rewarded") || this.adFormats.contains("interstitial") || this.adFormats.contains("native") || this.adFormats.contains("banner")) {
               return new SignalsResult(SignalUtils.getInstance().collectSignals(this.context));
            }
         }

         return new SignalsResult(null);
      };
      // Both flags are read when the task runs on the scheduler, not when prepareSignals is
      // called.
      return this.listeningExecutor.submit(signalsTask);
   }
}
