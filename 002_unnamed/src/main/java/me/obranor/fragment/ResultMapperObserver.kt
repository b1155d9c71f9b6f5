package me.obranor.fragment

import unnamed.ObserverHolder
import unnamed.ResultMapper
import unnamed.ValueObserver

class ResultMapperObserver(private val mapper: ResultMapper) : ValueObserver<Any?>, ObserverHolder {

    /**
     * Equality follows the wrapped mapper, so two wrappers of one mapper are equal; hashCode uses
     * the mapper to match.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ValueObserver<*> && other is ObserverHolder) {
            val otherMapper = other.getWrapped()
            return mapper == otherMapper
        }
        return false
    }

    override fun hashCode(): Int {
        return mapper.hashCode()
    }

    override fun onChanged(value: Any?) {
        mapper.apply(value)
    }

    override fun getWrapped(): ResultMapper {
        return mapper
    }
}
