package me.obranor.ext;

import com.google.gson.reflect.TypeToken;

/**
 * Anonymous subclass so Gson reads the type argument at runtime; Object yields generic maps and
 * lists.
 */
public final class Httpclient$post$2$1$invokeSuspend$lambda$0$$inlined$parseJson$1 extends TypeToken<Object> {
    public Httpclient$post$2$1$invokeSuspend$lambda$0$$inlined$parseJson$1() {
    }
}
