package unnamed;

import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements AdapterFactory {
    public final Class type;
    public final ElementAdapter adapter;

    public SingleTypeAdapterFactory(Class c, ElementAdapter adapter) {
        this.type = c;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
    }

    @Override
    public final <T> ElementAdapter<T> create(JsonMapper gson, TypeToken<T> typeToken2) {
        // Matches only the exact raw class, so subclasses and every other type get null rather
        // than this adapter.
        ElementAdapter<T> t = typeToken2.getRawType() == this.type ? this.adapter : null;
        return t;
    }
}
