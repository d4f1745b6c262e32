/*
 * Passes release, text and event callbacks on to the ForwardingTarget stored in target.callback,
 * casting it on every call, so that field must hold a ForwardingTarget.
 */
package unnamed;

public final class ForwardingHandler extends AbstractHandler {
    public final OptionsData target;

    public ForwardingHandler(OptionsData target, ForwardingHost host) {
        this.target = target;
    }

    @Override
    public final void release() {
        ((ForwardingTarget) target.callback).release();
    }

    @Override
    public final void notifyText(String str) {
        ((ForwardingTarget) target.callback).notifyText(0, str);
    }

    @Override
    public final void notifyEvent(ForwardingEvent forwardingEvent) {
        ((ForwardingTarget) target.callback).notifyEvent(forwardingEvent);
    }
}
