package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The subscription a row of the subscriptions screen shows. */
class EntryViewModel : ViewModel() {
    val entry = MutableLiveData<RepositoryEntry>()
}
