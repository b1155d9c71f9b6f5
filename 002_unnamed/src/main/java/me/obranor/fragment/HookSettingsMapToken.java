package me.obranor.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import unnamed.FridaSettings;

/**
 * Keeps both map type arguments at runtime so values parse as FridaSettings rather than generic maps.
 */
public final class HookSettingsMapToken
        extends TypeToken<HashMap<String, FridaSettings>> {
    public HookSettingsMapToken() {
    }
}
