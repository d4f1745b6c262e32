/*
 * A base for object transforms whose toString joins ObjectNames' class name and hash text with
 * "@".
 */
package unnamed;

public abstract class Transformer {

    public abstract Object transform(Object in);

    @Override
    public String toString() {
        return ObjectNames.className(this) + "@" + ObjectNames.hashText(this);
    }
}
