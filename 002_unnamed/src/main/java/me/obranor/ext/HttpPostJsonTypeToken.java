package me.obranor.ext;

import com.google.gson.reflect.TypeToken;

/**
 * Anonymous subclass so Gson reads the type argument at runtime; Object yields generic maps and
 * lists.
 */
public final class HttpPostJsonTypeToken extends TypeToken<Object> {
    public HttpPostJsonTypeToken() {
    }
}
