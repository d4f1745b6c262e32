/*
 * Holds a c0c delegate; accept only casts its argument to i0c.
 */
package unnamed;

public final class ResultConsumer implements ih9 {
  public final c0c delegate;
  public ResultConsumer(c0c delegate, float scale) { this.delegate = delegate; }

  @Override
  public final void accept(Object obj) {
    i0c result = (i0c) obj;
  }
}
