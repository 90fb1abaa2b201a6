/*
 * Supplies a Binding on demand through resolve.
 */
package app.binding;

public interface BindingHolder {
    Binding resolve();
}
