/*
 * Collects static string helpers in one class. Each one passes its arguments unchanged to a static
 * method of xy3, wy3, py3, vy3 or oy3, or to the inherited StringsKtBase.last, and returns that
 * result. No method adds checks or logic of its own, so behaviour on null, empty or out-of-range
 * input is whatever the callee does. The $default variants, and several others, take an extra int
 * mask and an Object, which are forwarded as given.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public abstract class StringFunctions extends StringsKtBase {
   /**
    * startIndex and the end char go to xy3.R in the order received.
    */
   public static String takeUntilChar(String string, int startIndex, char end) {
      return xy3.R(string, startIndex, end);
   }

   public static String substringBefore(String string, CharSequence delimiter) {
      return xy3.V(string, delimiter);
   }

   public static String substringAfter(String string, CharSequence delimiter) {
      return xy3.W(string, delimiter);
   }

   /**
    * Declares IOException because appending to an Appendable may throw it; the ti1 transform is
    * forwarded untouched.
    */
   public static void appendElement(Appendable appendable, Object element, ti1 transform) throws IOException {
      oy3.a(appendable, element, transform);
   }

   public static String trimIndent(String string) {
      return py3.e(string);
   }

   /**
    * The return type is a boxed Long, so callers must allow for null.
    */
   public static Long toLongOrNull(String string) {
      return vy3.f(string);
   }

   public static int indexOfSuffix(String string, String suffix, boolean ignoreCase) {
      return wy3.h(string, suffix, ignoreCase);
   }

   public static boolean startsWith(String string, String prefix, boolean ignoreCase) {
      return wy3.s(string, prefix, ignoreCase);
   }

   public static boolean endsWith(String string, String suffix, boolean ignoreCase) {
      return wy3.j(string, suffix, ignoreCase);
   }

   /**
    * Despite the name, case handling follows the ignoreCase flag forwarded to wy3.l, not a fixed
    * rule.
    */
   public static boolean equalsIgnoreCase(String string, String other, boolean ignoreCase) {
      return wy3.l(string, other, ignoreCase);
   }

   /**
    * Takes single chars yet still forwards an ignoreCase flag, plus the mask and Object.
    */
   public static String replace(String string, char oldChar, char newChar, boolean ignoreCase, int mask, Object unused) {
      return wy3.q(string, oldChar, newChar, ignoreCase, mask, unused);
   }

   public static int indexOf(CharSequence sequence, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
      return xy3.H(sequence, string, startIndex, ignoreCase, mask, unused);
   }

   public static boolean isBlank(CharSequence sequence) {
      return wy3.m(sequence);
   }

   /**
    * Returns a raw List. delimiters is an array, so several delimiters can be given in one call.
    */
   public static List split(CharSequence sequence, String[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
      return xy3.a0(sequence, delimiters, ignoreCase, limit, mask, unused);
   }

   public static String replaceIgnoreCase$default(String string, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
      return wy3.r(string, oldValue, newValue, ignoreCase, mask, unused);
   }

   public static String replaceBefore(String string, String delimiter, String missingDelimiterValue, int mask, Object unused) {
      return xy3.p0(string, delimiter, missingDelimiterValue, mask, unused);
   }

   public static String replaceAfter(String string, String delimiter, String missingDelimiterValue, int mask, Object unused) {
      return xy3.j0(string, delimiter, missingDelimiterValue, mask, unused);
   }

   /**
    * The delimiter is a single char here, unlike replaceBefore and replaceAfter, which take String
    * delimiters.
    */
   public static String replaceAfterLast$default(String string, char delimiter, String missingDelimiterValue, int mask, Object unused) {
      return xy3.i0(string, delimiter, missingDelimiterValue, mask, unused);
   }

   /**
    * Forwards three arguments to xy3.v, while the $default form below goes to xy3.w with the extra
    * two.
    */
   public static boolean containsSequence(CharSequence sequence, CharSequence other, boolean ignoreCase) {
      return xy3.v(sequence, other, ignoreCase);
   }

   public static int lastIndexOf(CharSequence sequence, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
      return xy3.M(sequence, string, startIndex, ignoreCase, mask, unused);
   }

   public static boolean containsSequence$default(CharSequence sequence, CharSequence other, boolean ignoreCase, int mask, Object unused) {
      return xy3.w(sequence, other, ignoreCase, mask, unused);
   }

   public static String substringAfterLast(String string, char delimiter, String missingDelimiterValue) {
      return xy3.k0(string, delimiter, missingDelimiterValue);
   }

   public static String substringBeforeLast$default(String string, char delimiter, String missingDelimiterValue, int mask, Object unused) {
      return xy3.o0(string, delimiter, missingDelimiterValue, mask, unused);
   }

   public static String substringAfterLast$default(String string, char delimiter, String missingDelimiterValue, int mask, Object unused) {
      return xy3.l0(string, delimiter, missingDelimiterValue, mask, unused);
   }

   /**
    * Varargs, so a call with no chars passes an empty array to xy3.s0.
    */
   public static String trimStart(String string, char... chars) {
      return xy3.s0(string, chars);
   }

   /**
    * Takes and returns a CharSequence and has no char list, unlike trimStart and trim.
    */
   public static CharSequence trimEnd(CharSequence sequence) {
      return xy3.q0(sequence);
   }

   public static String trim(String string, char... chars) {
      return xy3.r0(string, chars);
   }

   /**
    * Calls the superclass method by its class name to reach the inherited last.
    */
   public static char last(CharSequence sequence) {
      return StringsKtBase.last(sequence);
   }

   /**
    * Only the string goes to wy3.i, with no charset argument.
    */
   public static byte[] toByteArray(String string) {
      return wy3.i(string);
   }

   public static boolean endsWith$default(String string, String suffix, boolean ignoreCase, int mask, Object unused) {
      return wy3.k(string, suffix, ignoreCase, mask, unused);
   }

   public static boolean startsWith$default(String string, String prefix, boolean ignoreCase, int mask, Object unused) {
      return wy3.t(string, prefix, ignoreCase, mask, unused);
   }
}
