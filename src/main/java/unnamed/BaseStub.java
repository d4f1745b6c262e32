/*
 * Declares an abstract subclass of AbstractStub that adds no members of its own.
 */
package unnamed;

public abstract class BaseStub extends AbstractStub {
}
