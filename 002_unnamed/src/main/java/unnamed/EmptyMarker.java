/*
 * Declares no members, so instances carry no state beyond identity.
 */
package unnamed;

public final class EmptyMarker {
}
