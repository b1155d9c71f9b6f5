package me.obranor.ext;

import com.google.gson.reflect.TypeToken;

/**
 * Anonymous subclass so Gson reads the type argument at runtime; Object yields generic maps and
 * lists.
 */
public final class HttpGetJsonTypeToken extends TypeToken<Object> {
    public HttpGetJsonTypeToken() {
    }
}
