/*
 * Declares an empty callback interface that has no methods.
 */
package callback;

public interface InitCallback {
}
