package unnamed;

import java.util.Arrays;

/**
 * Null-tolerant equality and varargs hashing helpers.
 */
public abstract class ObjectUtils extends BaseObject {
   public static boolean equal(Object first, Object second) {
      // Two nulls are equal; a null first argument equals only null.
      return first == second || first != null && first.equals(second);
   }

   public static int hash(Object... values) {
      return Arrays.hashCode(values);
   }
}
