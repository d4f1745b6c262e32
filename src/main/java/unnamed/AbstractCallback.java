/*
 * Abstract callback: post forwards its input to dispatch with a null response, and subclasses
 * supply dispatch and cancel.
 */
package unnamed;

public abstract class AbstractCallback {
    public void post(Object input) {
        this.dispatch(input, null);
    }

    public abstract void cancel();

    public abstract void dispatch(Object input, b5 spiResponse);
}
