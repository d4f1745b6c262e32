/*
 * Holds one compile-time int constant, which is inlined wherever code reads it.
 */
package unnamed;

public abstract class ViewIds {
  public static final int dialogId = 2131363042;
}
