package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The item a list row shows; the row's observer binds it into the views. */
class SharedViewModel : ViewModel() {
    val data = MutableLiveData<Any>()
}
