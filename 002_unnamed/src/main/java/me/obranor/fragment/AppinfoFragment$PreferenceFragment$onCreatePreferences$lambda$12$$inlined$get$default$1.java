package me.obranor.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import unnamed.FridaSettings;

/**
 * Keeps both map type arguments at runtime so values parse as HookConfig rather than generic maps.
 */
public final class AppinfoFragment$PreferenceFragment$onCreatePreferences$lambda$12$$inlined$get$default$1
        extends TypeToken<HashMap<String, FridaSettings>> {
    public AppinfoFragment$PreferenceFragment$onCreatePreferences$lambda$12$$inlined$get$default$1() {
    }
}
