/*
 * Adapts a Kotlin function into a lifecycle Observer, passing each emitted value to it and
 * discarding its result.
 */
package me.obranor.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ResultMapperObserver(private val mapper: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {

    /**
     * Equality and hashCode both follow the wrapped function, so two adapters around one function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            val otherMapper = other.getFunctionDelegate()
            return mapper == otherMapper
        }
        return false
    }

    override fun hashCode(): Int {
        return mapper.hashCode()
    }

    override fun onChanged(value: Any?) {
        mapper(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return mapper
    }
}
