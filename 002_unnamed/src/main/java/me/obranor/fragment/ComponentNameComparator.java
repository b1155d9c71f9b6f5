/*
 * Orders ComponentSettings objects by name through Kotlin's compareValues, which places a null
 * name before any non-null one.
 */
package me.obranor.fragment;

import java.util.Comparator;

import unnamed.ComponentSettings;
import kotlin.comparisons.ComparisonsKt;

public final class ComponentNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((ComponentSettings) a).getName(), ((ComponentSettings) b).getName());
    }
}
