package me.obranor.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import unnamed.FridaSettings;

/**
 * Same map type as the other token; values are parsed as HookConfig objects.
 */
public final class AppinfoFragment$PreferenceFragment$onCreatePreferences$lambda$12$$inlined$get$default$2
        extends TypeToken<HashMap<String, FridaSettings>> {
    public AppinfoFragment$PreferenceFragment$onCreatePreferences$lambda$12$$inlined$get$default$2() {
    }
}
