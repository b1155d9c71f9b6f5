/*
 * Wraps a list so it can cross binder as one Parcelable. writeToParcel writes the elements with
 * writeList, and CREATOR reads them back with readArrayList using this class's loader, so that
 * loader must be able to load every element type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A list of parcelables sent over binder, such as the bitmap of one canvas frame. */
public final class PackageInfoList<T extends Parcelable> implements Parcelable {
    /**
     * Stored without copying; on the receiving side it is the list that readArrayList builds.
     */
    public final List<T> list;

    public PackageInfoList(List<T> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(list);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final Creator<PackageInfoList> CREATOR = new Creator<PackageInfoList>() {
        @Override
        public PackageInfoList createFromParcel(Parcel source) {
            return new PackageInfoList(source.readArrayList(PackageInfoList.class.getClassLoader()));
        }

        @Override
        public PackageInfoList[] newArray(int size) {
            return new PackageInfoList[size];
        }
    };
}
