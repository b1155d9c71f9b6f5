/*
 * Adds to ItemSource a method building the Item at a position.
 */
package unnamed;

public interface ItemFactory<T> extends ItemSource<T> {
   Item createItem(int position);
}
