/*
 * Wraps an ObserverFunction as a LiveData Observer and forwards every changed value to it.
 */
package me.obranor.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import unnamed.ObserverFunction

class FrameObserver(val observerFunction: ObserverFunction) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        observerFunction.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return observerFunction
    }

    /**
     * Equality and hash come from the wrapped function, so two wrappers around equal functions
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return observerFunction == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return observerFunction.hashCode()
    }
}
