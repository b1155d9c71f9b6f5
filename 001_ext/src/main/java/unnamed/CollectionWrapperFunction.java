/*
 * Maps one input object to a wrapped or converted result, choosing the conversion by the kind
 * fixed at construction. Most kinds wrap the input in a java.util.Collections synchronized or
 * unmodifiable view; others hand it to fastjson2 reader helpers, or build a SimpleDateFormat, a
 * ZoneOffset or an AtomicIntegerArray. Input is cast without checks, so an input whose type does
 * not match the kind throws ClassCastException.
 */
package unnamed;

import com.alibaba.fastjson2.reader.ObjectReaderImplList;
import com.alibaba.fastjson2.reader.ObjectReaderImplListStr;
import com.alibaba.fastjson2.reader.ObjectReaderProvider;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.function.Function;

public final class CollectionWrapperFunction implements Function {
    /**
     * Selects the branch in apply; any value outside 0 to 28 falls to the default case, which
     * needs an int[] input.
     */
    public final int kind;

    public CollectionWrapperFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                // The Collections wrappers return views backed by the input, so later changes to
                // the input show through them, and a null input throws NullPointerException.
                return Collections.synchronizedCollection((Collection) input);
            case 1:
                return Collections.synchronizedSet((Set) input);
            case 2:
                return Collections.unmodifiableCollection((Collection) input);
            case 3:
                return Collections.unmodifiableList((List) input);
            case 4:
                return Collections.unmodifiableSet((Set) input);
            case 5:
                // Kinds 5 to 8 cast the input to Collection or List before calling static
                // ObjectReaderImplList helpers; kinds 9, 10 and 12 to 17 pass it on uncast.
                return ObjectReaderImplList.ˈˆˆˎˏʿʾˎˈ((Collection) input);
            case 6:
                return ObjectReaderImplList.ˈˈˏˆ((List) input);
            case 7:
                return ObjectReaderImplList.ˈˑˑʼיʼ((Collection) input);
            case 8:
                return ObjectReaderImplList.ˈˑˋˑʽˋי((List) input);
            case 9:
                return ObjectReaderImplList.ˋʾʾˆˎˋˉˊ(input);
            case 10:
                return ObjectReaderImplList.ˈʼˈˑ(input);
            case 11:
                return Collections.synchronizedSortedSet((SortedSet) input);
            case 12:
                return ObjectReaderImplList.ʿʽʼˆˈˆ(input);
            case 13:
                return ObjectReaderImplList.ʼʾ(input);
            case 14:
                return ObjectReaderImplList.ʻˎʻˆ(input);
            case 15:
                return ObjectReaderImplList.ˈˆʽ(input);
            case 16:
                return ObjectReaderImplList.ʼˈˑיˈʼ(input);
            case 17:
                return ObjectReaderImplList.ˉʻˏˉˈʿˉˆʿ(input);
            case 18:
                return Collections.synchronizedList((List) input);
            case 19:
                // Kinds 19 and 20 use the ObjectReaderImplListStr helpers and need a Collection
                // input.
                return ObjectReaderImplListStr.ʿʽʼˆˈˆ((Collection) input);
            case 20:
                return ObjectReaderImplListStr.ʻˎʻˆ((Collection) input);
            case 21:
                return Collections.synchronizedMap((Map) input);
            case 22:
                return Collections.synchronizedSortedMap((SortedMap) input);
            case 23:
                return Collections.unmodifiableMap((Map) input);
            case 24:
                // Kinds 24, 27 and 28 call static ObjectReaderProvider helpers; 27 and 28 cast the
                // input to String first.
                return ObjectReaderProvider.ˈˆʽ(input);
            case 25:
                // A new formatter is built on each call from the input as a pattern; an invalid
                // pattern throws IllegalArgumentException.
                return new SimpleDateFormat((String) input);
            case 26:
                // Accepts offset text such as "Z" or "+02:00" and throws DateTimeException for
                // text it cannot parse.
                return ZoneOffset.of((String) input);
            case 27:
                return ObjectReaderProvider.ˉʻˏˉˈʿˉˆʿ((String) input);
            case 28:
                return ObjectReaderProvider.ʼˊʽˎʿʽˏʽˎ((String) input);
            default:
                // The AtomicIntegerArray constructor copies the given int[], so later writes to
                // that array do not reach the result.
                return new AtomicIntegerArray((int[]) input);
        }
    }
}
