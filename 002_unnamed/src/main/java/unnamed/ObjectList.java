/*
 * Fixes ObjectListBase's element type to Object and adds nothing else.
 */
package unnamed;

public final class ObjectList extends ObjectListBase<Object> {}
