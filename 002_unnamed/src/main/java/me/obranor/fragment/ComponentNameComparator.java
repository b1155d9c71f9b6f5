package me.obranor.fragment;

import java.util.Comparator;

import unnamed.ComponentSettings;
import unnamed.IdentityHelper;

/**
 * Orders components by name only and ignores type.
 */
public final class ComponentNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return IdentityHelper.compareValues(((ComponentSettings) a).getName(), ((ComponentSettings) b).getName());
    }
}
