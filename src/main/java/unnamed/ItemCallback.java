/*
 * Callback interface that receives a ByteReader for each item it is given.
 */
package unnamed;

public interface ItemCallback {
   void onItem(ByteReader reader);
}
