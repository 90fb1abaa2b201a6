/*
 * Keeps one lazily created instance per subclass. Each is built with its no-arg constructor and
 * cached in a map guarded by the synchronized getter.
 */
package app.base;

import java.util.HashMap;

public class SingletonBase {
    private static final HashMap<Class<?>, SingletonBase> instances = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T extends SingletonBase> T getInstance(Class<T> type) {
        SingletonBase instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing or inaccessible no-arg constructor surfaces as IllegalStateException.
                throw new IllegalStateException(e);
            }
            instances.put(type, instance);
        }
        return (T) instance;
    }
}
