/*
 * A generic marker interface with a type parameter but no methods.
 */
package app.core;

public interface Task<T> {
}
