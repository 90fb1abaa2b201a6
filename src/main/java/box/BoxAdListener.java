/*
 * Declares an empty interface that adds no methods to its implementers.
 */
package box;

public interface BoxAdListener {
}
