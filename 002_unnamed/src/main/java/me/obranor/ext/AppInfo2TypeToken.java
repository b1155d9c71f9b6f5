package me.obranor.ext;

import com.google.gson.reflect.TypeToken;

import unnamed.AppInfo2;

/**
 * Anonymous subclass so Gson sees AppInfo2 at runtime and parses into that class.
 */
public final class AppInfo2TypeToken extends TypeToken<AppInfo2> {
    public AppInfo2TypeToken() {
    }
}
