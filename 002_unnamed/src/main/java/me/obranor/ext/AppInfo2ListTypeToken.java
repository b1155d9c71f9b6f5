package me.obranor.ext;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.AppInfo2;

/**
 * Keeps the full list element type at runtime, so Gson builds AppInfo2 elements instead of maps.
 */
public final class AppInfo2ListTypeToken extends TypeToken<List<? extends AppInfo2>> {
    public AppInfo2ListTypeToken() {
    }
}
