/*
 * Abstract base whose constructor passes null to the BaseComponent parent constructor.
 */
package unnamed;

public abstract class MediaBase extends BaseComponent {

    protected MediaBase() {
        super(null);
    }
}
