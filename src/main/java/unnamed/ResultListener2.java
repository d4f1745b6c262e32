/*
 * Listener holding a c0c and the operation name as its tag; b casts the response to i0c and throws
 * ClassCastException for any other type.
 */
package unnamed;

public final class ResultListener2 implements ih9 {
  public final c0c dispatcher;
  public final String tag;

  public ResultListener2(
      c0c dispatcher,
      String operationName,
      long startTimeMillis,
      long operationId) {
    this.dispatcher = dispatcher;
    this.tag = operationName;
  }

  @Override
  public final void b(Object response) {
    i0c typedResponse = (i0c) response;
  }
}
