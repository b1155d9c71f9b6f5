package unnamed

import androidx.lifecycle.MutableLiveData

/** The text of one ListBottomSheetFragment row. */
class BottomSheetItemViewModel {
    val liveData = MutableLiveData<String>()
}
