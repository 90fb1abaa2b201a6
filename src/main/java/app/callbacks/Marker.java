/*
 * Declares an empty marker type with no methods.
 */
package app.callbacks;

public interface Marker {
}
