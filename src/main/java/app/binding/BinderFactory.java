/*
 * Reuses an existing Binder, otherwise wraps the value in a new one.
 */
package app.binding;

public class BinderFactory {

    public static Binder toBinder(Object value) {
        return value instanceof Binder ? (Binder) value : new Binder(value);
    }
}
