package me.obranor.fragment

import unnamed.AppInfo

/**
 * Arguments are swapped, so labels sort descending, "b" before "a".
 */
class StoppedAppsLabelComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val labelOfB = (b as AppInfo).label
        return compareValues(labelOfB, (a as AppInfo).label)
    }
}
