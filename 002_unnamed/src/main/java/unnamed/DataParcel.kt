/*
 * Carries a list through a Parcel as strings. Writing stores each element's toString(), and
 * reading rebuilds a DataParcel<String>, so non-String elements come back as their text.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** A list sent over binder: JSON text in chunks (AppUtils.splitIntoChunks). */
class DataParcel<T>(val list: List<T>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(list.map { it.toString() })
    }

    companion object CREATOR : Parcelable.Creator<DataParcel<String>> {
        /**
         * A null list read from the parcel becomes an empty list.
         */
        override fun createFromParcel(source: Parcel) = DataParcel<String>(source.createStringArrayList() ?: emptyList())
        override fun newArray(size: Int) = arrayOfNulls<DataParcel<String>>(size)
    }
}
