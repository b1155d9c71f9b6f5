/*
 * Builds a fragment's view by finding the ViewBinding class passed as the subclass's type argument
 * and calling its static inflate(LayoutInflater, ViewGroup, Boolean) through reflection. The
 * binding is created once and reused on later onCreateView calls. onViewCreated then stores the
 * saved state and calls onBindingCreated, the hook subclasses override in place of the final
 * lifecycle methods.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {
    lateinit var binding: T
    var savedBundle: Bundle? = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The direct subclass must name a concrete binding class as its type argument; otherwise
        // the cast or first() throws.
        if (!::binding.isInitialized) {
            // Resolve the binding class from the generic type argument and call its static inflate method
            val viewBindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
                .filter { it is Class<*> }
                .map { it as Class<*> }
                .first()

            val inflateMethod = viewBindingClass.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            inflateMethod.isAccessible = true
            // The receiver is null because inflate is static, and false leaves attaching the root
            // to container to the fragment.
            binding = inflateMethod.invoke(null, layoutInflater, container, false) as T
        }
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedBundle = savedInstanceState
        onBindingCreated()
    }

    open fun onBindingCreated() {

    }
}
