package unnamed

import androidx.lifecycle.MutableLiveData

/** The value a list row shows; the row's observer binds it. */
class ViewModelState<T> {
    val data = MutableLiveData<T>()
}
