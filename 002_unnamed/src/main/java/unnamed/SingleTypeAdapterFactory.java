/*
 * Adapter factory bound to one class, handing back its single fixed adapter only when asked for
 * exactly that type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements AdapterFactory {
    public final Class type;
    public final ElementAdapter adapter;

    public SingleTypeAdapterFactory(Class type, ElementAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
    }

    @Override
    public final <T> ElementAdapter<T> create(JsonMapper gson, TypeToken<T> typeToken) {
        // Raw classes are compared by identity, so subclasses never match and generic arguments
        // are ignored; any other type gets null.
        return typeToken.getRawType() == this.type ? this.adapter : null;
    }
}
