/*
 * Static entry points that forward each flow operation unchanged to a helper: catching and mapping
 * wrap a DataFlow, collecting, emitting and distinct take a ContinuationHandle and return what the
 * helper returns, and asFlow builds a flow from a builder action. No state is kept between calls.
 */
package unnamed;

public abstract class FlowBridge {
   public static final DataFlow transformFlow(DataFlow source, FlowCatchHandler transform) {
      return FlowCatchKt.catchingFlow(source, transform);
   }

   public static final Object collectFlow(DataFlow source, DataFlowCollector action, ContinuationHandle completion) {
      return FlowCatchKt.collectSafely(source, action, completion);
   }

   public static final DataFlow mapFlow(DataFlow source, Function2Type processor) {
      return FlowMapKt.mapFlow(source, processor);
   }

   public static final Object emitTo(DataFlowCollector collector, DataFlow flow, ContinuationHandle completion) {
      return FlowEmitKt.emitTo(collector, flow, completion);
   }

   public static final void closeChannel(DataFlowCollector collector) {
      FlowCloseKt.closeChannel(collector);
   }

   public static final Object distinctFlow(DataFlow source, ContinuationHandle completion) {
      return FlowDistinctKt.distinctFlow(source, completion);
   }

   public static final DataFlow asFlow(Function2Type builderAction) {
      return FlowAsFlowKt.asFlow(builderAction);
   }
}
