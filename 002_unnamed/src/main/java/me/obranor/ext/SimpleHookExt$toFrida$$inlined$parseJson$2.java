package me.obranor.ext;

import com.google.gson.reflect.TypeToken;

import unnamed.AppInfo2;

/**
 * Anonymous subclass so Gson sees AppInfo2 at runtime and parses into that class.
 */
public final class SimpleHookExt$toFrida$$inlined$parseJson$2 extends TypeToken<AppInfo2> {
    public SimpleHookExt$toFrida$$inlined$parseJson$2() {
    }
}
