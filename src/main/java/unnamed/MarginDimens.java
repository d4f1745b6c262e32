/*
 * Four compile-time int constants, so code that reads them gets the values inlined.
 */
package unnamed;

public abstract class MarginDimens {
  public static final int margin1 = 2131165390;
  public static final int margin2 = 2131165398;
  public static final int margin3 = 2131165403;
  public static final int margin4 = 2131165407;
}
