package me.obranor.fragment

import unnamed.AppInfo

/**
 * Arguments are swapped, so labels sort descending, "b" before "a".
 */
class LabelSortComparatorA<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        val str1 = (p1 as AppInfo).label
        return compareValues(str1, (p0 as AppInfo).label)
    }
}
