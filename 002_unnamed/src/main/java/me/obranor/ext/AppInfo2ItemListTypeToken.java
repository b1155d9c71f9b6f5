package me.obranor.ext;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.AppInfo2;

/**
 * Keeps the element type AppInfo2.Item at runtime, so list entries become Item objects, not maps.
 */
public final class AppInfo2ItemListTypeToken extends TypeToken<List<? extends AppInfo2.Item>> {
    public AppInfo2ItemListTypeToken() {
    }
}
