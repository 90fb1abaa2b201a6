/*
 * Final class with no members; it has no state and cannot be subclassed.
 */
package app.util.marker;

public final class EmptyMarker {
}
