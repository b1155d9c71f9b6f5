/*
 * Decides, Gson-style, whether a raw type is skipped when writing or reading JSON. create asks
 * excludeClass about both directions and, if either is excluded, returns a DelayedTask holding
 * both flags; otherwise it returns null so other factories handle the type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Excluder implements TypeAdapterFactory, Cloneable {
    public static final Excluder INSTANCE = new Excluder();
    public final List serializationStrategies = Collections.EMPTY_LIST;
    public final List deserializationStrategies = serializationStrategies;

    @Override
    public final Object clone() {
        try {
            return (Excluder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final boolean excludeClass(Class clazz, boolean serialize) {
        // Only when deserializing is a non-enum class that is non-static and anonymous or local
        // excluded; serialization skips this check.
        if (!serialize && !Enum.class.isAssignableFrom(clazz)) {
            FileIO fileIO = FileUtils.DEFAULT;
            if (!Modifier.isStatic(clazz.getModifiers())
                    && (clazz.isAnonymousClass() || clazz.isLocalClass())) {
                return true;
            }
        }
        // Both strategy fields refer to the same empty list, so no element is found and the method
        // returns false here.
        Iterator it = (serialize ? serializationStrategies : deserializationStrategies).iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }
        return false;
    }

    @Override
    public final TypeAdapter create(Gson2 gson, TypeToken token) {
        Class rawType = token.getRawType();
        boolean skipSerialize = excludeClass(rawType, true);
        boolean skipDeserialize = excludeClass(rawType, false);
        if (skipSerialize || skipDeserialize) {
            return new DelayedTask(this, skipDeserialize, skipSerialize, gson, token);
        }
        return null;
    }
}
