package me.obranor.ext;

import com.google.gson.reflect.TypeToken;

/**
 * Anonymous subclass keeps its type argument at runtime; with Object, Gson returns its generic
 * maps, lists and primitives.
 */
public final class ParseJsonTypeToken extends TypeToken<Object> {
    public ParseJsonTypeToken() {
    }
}
