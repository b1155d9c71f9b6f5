package me.obranor.fragment

import unnamed.Observer
import unnamed.ObserverFunction
import unnamed.ObserverHolder
import unnamed.ResultMapper

class HomeFragmentObserver(private val function : ObserverFunction) : Observer<Any?>, ObserverHolder {
    override fun equals(other : Any?) : Boolean = when {
        // Two observers are equal when they wrap the same function, so re-adding an equivalent
        // wrapper matches the existing one.
        other is Observer<*> && other is ObserverHolder -> function == (other as ObserverHolder).delegate
        else -> false
    }

    /**
     * Hashes by the wrapped function to stay consistent with equals.
     */
    override fun hashCode() : Int = function.hashCode()

    override fun onChanged(p : Any?) : Unit = function.invoke(p)

    override fun getDelegate() : ResultMapper = function
}
