package me.obranor.ext;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.AppInfo2;

/**
 * Keeps the full list element type at runtime, so Gson builds AppInfo2 elements instead of maps.
 */
public final class SimpleHookExt$toFrida$$inlined$parseJson$1 extends TypeToken<List<? extends AppInfo2>> {
    public SimpleHookExt$toFrida$$inlined$parseJson$1() {
    }
}
