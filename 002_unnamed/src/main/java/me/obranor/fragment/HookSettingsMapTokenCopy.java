package me.obranor.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import unnamed.FridaSettings;

/**
 * Same map type as HookSettingsMapToken; values are parsed as FridaSettings objects.
 */
public final class HookSettingsMapTokenCopy
        extends TypeToken<HashMap<String, FridaSettings>> {
    public HookSettingsMapTokenCopy() {
    }
}
