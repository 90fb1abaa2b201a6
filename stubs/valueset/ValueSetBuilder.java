// Stands in for Pangle's ValueSet builder (com.bykv.vk.openvk.api.proto, renamed package valueset).
package valueset;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a ValueSet over a copy of the added int-keyed values; absent or mistyped keys read as 0
 * or null.
 */
public class ValueSetBuilder {
    public static final ValueSet DEFAULT_VALUES = create().build();

    private final Map<Integer, Object> values = new HashMap<>();

    public static ValueSetBuilder create() {
        return new ValueSetBuilder();
    }

    public ValueSetBuilder add(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        final Map<Integer, Object> map = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public int intValue(int key) {
                Object value = map.get(key);
                return value instanceof Number ? ((Number) value).intValue() : 0;
            }

            @Override
            public long longValue(int key) {
                Object value = map.get(key);
                return value instanceof Number ? ((Number) value).longValue() : 0L;
            }

            @Override
            public <T> T objectValue(int key, Class<T> cls) {
                Object value = map.get(key);
                return cls.isInstance(value) ? cls.cast(value) : null;
            }
        };
    }
}
