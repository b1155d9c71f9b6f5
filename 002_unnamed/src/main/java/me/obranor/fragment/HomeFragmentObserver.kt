/*
 * Adapts an ObserverFunction into a lifecycle Observer that forwards each value to it, taking
 * equality and hash from the wrapped function.
 */
package me.obranor.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import unnamed.ObserverFunction

class HomeFragmentObserver(private val function : ObserverFunction) : Observer<Any?>, FunctionAdapter {
    override fun equals(other : Any?) : Boolean = when {
        // Any Observer that is also a FunctionAdapter with an equal delegate compares equal,
        // whatever its class.
        other is Observer<*> && other is FunctionAdapter -> function == other.functionDelegate
        else -> false
    }

    override fun hashCode() : Int = function.hashCode()

    override fun onChanged(value : Any?) { function.invoke(value) }

    override fun getFunctionDelegate() : Function<*> = function
}
