/*
 * An interface with no methods, plus one shared empty instance of it.
 */
package unnamed;

public interface EmptyMarker2 {
   EmptyMarker2 INSTANCE = new EmptyMarker2() {
   };
}
