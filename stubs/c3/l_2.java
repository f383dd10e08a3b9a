/*
 * Stand-in for the Firebase Realtime Database repo: holds values by path, in memory, for this
 * process. Like the real database it keeps a copy of each value's public fields, not the object.
 */
package c3;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public final class l_2 {
    private final Map<String, Object> values = new HashMap<>();

    /** Runs a database operation. */
    public final synchronized void j(Runnable operation) {
        operation.run();
    }

    public final synchronized void setValue(g_2 path, Object value) {
        values.put(path.path, copyOf(value));
    }

    public final synchronized Object getValue(g_2 path) {
        return copyOf(values.get(path.path));
    }

    private static Object copyOf(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        try {
            Object copy = value.getClass().getConstructor().newInstance();
            for (Field field : value.getClass().getFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    field.set(copy, field.get(value));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't store a " + value.getClass().getName(), e);
        }
    }
}
