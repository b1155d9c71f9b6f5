/*
 * Maps a fetcher to another for a given context and two ints.
 */
package unnamed;

import android.content.Context;

public interface ViewDecorator<T extends Object> extends Key {
    DataFetcher2<T> apply(Context context, DataFetcher2<T> fetcher, int first, int second);
}
