/*
 * Gives Gson the generic collection type, so the parsed JSON array's elements become
 * ComponentSettings objects.
 */
package me.obranor.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import unnamed.ComponentSettings;

public final class ComponentSettingsListType extends TypeToken<Collection<? extends ComponentSettings>> {

    public ComponentSettingsListType() {
    }
}
