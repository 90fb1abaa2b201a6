/*
 * Captures a subclass's generic argument at run time, so new TypeHolder<List<String>>(host) {}
 * stores List<String>, and keeps the host beside it.
 */
package app.events;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeHolder<T> {
    public final EventHost host;
    public final Type type;

    public TypeHolder(EventHost host) {
        this.host = host;
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
