/*
 * Single-method interface that receives an ItemHolder together with a position.
 */
package unnamed;

public interface ItemBinder {
    public void bind(ItemHolder itemHolder, int position);

}
