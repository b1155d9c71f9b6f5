/*
 * A fastjson2 Function whose behaviour is fixed by kind at construction. apply casts its input to
 * the type that branch expects and returns a converted or derived value. Kinds 0, 1, 7, 9 and 10
 * wrap collections with java.util.Collections. Kinds 2 to 6 and 8 call ObjectReaderImplList or
 * ObjectReaderImplListStr helpers. Kinds 13 and 15 to 19 call ObjectReaderProvider helpers. The
 * remaining kinds build atomics or a URI, or read reflection data.
 */
package unnamed;

import com.alibaba.fastjson2.function.Function;
import com.alibaba.fastjson2.reader.ObjectReaderImplList;
import com.alibaba.fastjson2.reader.ObjectReaderImplListStr;
import com.alibaba.fastjson2.reader.ObjectReaderProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class ConversionFunction implements Function {
    public final int kind;

    public ConversionFunction(int kind) {
        this.kind = kind;
    }


    @Override
    public final Object apply(Object value) {
        // A wrong input type throws ClassCastException. Any kind outside 0 to 25, including a
        // negative one, falls to the default and treats the input as a Method.
        switch (kind) {
            case 0:
                // The synchronized and unmodifiable wrappers are views backed by the given
                // collection, not copies. A null input throws NullPointerException.
                return Collections.synchronizedSet((Set<?>) value);
            case 1:
                return Collections.unmodifiableList((List<?>) value);
            case 2:
                return ObjectReaderImplList.ˈˆˆˎˏʿʾˎˈ((Collection) value);
            case 3:
                return ObjectReaderImplList.ˈˆʽ((Collection) value);
            case 4:
                return ObjectReaderImplList.ˈʼˈˑ(value);
            case 5:
                return ObjectReaderImplList.ʼʾ(value);
            case 6:
                return ObjectReaderImplList.ʻˎʻˆ(value);
            case 7:
                return Collections.synchronizedList((List<?>) value);
            case 8:
                return ObjectReaderImplListStr.ʿʽʼˆˈˆ((Collection) value);
            case 9:
                return Collections.synchronizedMap((Map<?, ?>) value);
            case 10:
                return Collections.unmodifiableMap((Map<?, ?>) value);
            case 11:
                // A null input fails when the Boolean is unboxed, throwing NullPointerException.
                return new AtomicBoolean((Boolean) value);
            case 12:
                // AtomicIntegerArray copies the array, so later writes to the source array are not
                // seen.
                return new AtomicIntegerArray((int[]) value);
            case 13:
                return ObjectReaderProvider.ˏʾˋʿˆˏ((String) value);
            case 14:
                // A malformed string throws IllegalArgumentException.
                return URI.create((String) value);
            case 15:
                return ObjectReaderProvider.ʿˎˏˉʻʿˏˎ((String) value);
            case 16:
                return ObjectReaderProvider.ˈˆˆˎˏʿʾˎˈ((String) value);
            case 17:
                return ObjectReaderProvider.ʼˈˑיˈʼ((String) value);
            case 18:
                return ObjectReaderProvider.ʻˎʻˆ(value);
            case 19:
                return ObjectReaderProvider.ˈˆʽ(value);
            case 20:
                return ((Field) value).getDeclaringClass();
            case 21:
                // For example, Map<String, Integer> yields [String, Integer], and case 23 yields
                // Map.
                return ((ParameterizedType) value).getActualTypeArguments();
            case 22:
                // The result can be null when the stack frame carries no file information.
                return ((StackTraceElement) value).getFileName();
            case 23:
                return ((ParameterizedType) value).getRawType();
            case 24:
                return ((StackTraceElement) value).getClassName();
            case 25:
                return ((Method) value).getDeclaringClass();
            default:
                return ((Method) value).getParameterTypes();
        }
    }
}
