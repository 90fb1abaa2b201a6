/*
 * Pairs a value with a descriptor saying whether it is required, and reads the value as a float.
 */
package assets;

public class Logger {
    public final Object value;
    public final Descriptor descriptor;

    public Logger(Object value, boolean required) {
        this.value = value;
        this.descriptor = new Descriptor(required);
    }

    public Object getValue() {
        return value;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    public float asFloat() {
        return toFloat(value);
    }

    /**
     * A Number converts directly; anything else is parsed from its text, and unparseable text or
     * null gives 0; for example "2.5" gives 2.5.
     */
    public static float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return Float.parseFloat(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static class Descriptor {
        public final boolean required;

        public Descriptor(boolean required) {
            this.required = required;
        }

        public boolean isRequired() {
            return required;
        }
    }
}
