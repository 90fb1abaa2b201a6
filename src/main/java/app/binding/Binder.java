/*
 * Lets a constant serve wherever an Expression is expected. evaluate ignores the data, numbers
 * come from Logger.toFloat, and a Ref resolves to the same int whatever the size.
 */
package app.binding;

import org.json.JSONObject;

import assets.Logger;

/**
 * A fixed value used as an expression; two binders are equal when their values are.
 */
public class Binder implements Expression {
    public final Object value;

    public Binder(Object value) {
        this.value = value;
    }

    @Override
    public Object evaluate(JSONObject data) {
        return value;
    }

    @Override
    public int getIntValue() {
        // Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
        return (int) getFloat();
    }

    @Override
    public float getFloat() {
        return Logger.toFloat(value);
    }

    @Override
    public Ref getRef() {
        return new Ref() {
            @Override
            public int resolve(int width, int height) {
                // Width and height are ignored.
                return getIntValue();
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Binder && (value == null ? ((Binder) o).value == null : value.equals(((Binder) o).value));
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null value hashes to 0.
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
