/*
 * Base for actions over an offset and length, each of which applies itself to a Visitor.
 */
package unnamed;

public abstract class RangeAction {

    public final int offset;
    public final int length;

    public RangeAction(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }

    public abstract void apply(Visitor visitor);
}
