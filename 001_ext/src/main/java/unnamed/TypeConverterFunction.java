/*
 * Wraps several single-argument conversions in one Function, and switchIndex, fixed at
 * construction, chooses which one apply runs. Cases 0 to 19 each cast the argument to one expected
 * type and then build a value from it or read one out of it. Any other index reads the declaring
 * class of a Field. The argument's runtime type must match the chosen case, or the cast throws
 * ClassCastException.
 */
package unnamed;

import com.alibaba.fastjson2.reader.ObjectReaderProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.function.Function;
import java.util.regex.Pattern;

public final class TypeConverterFunction implements Function {
    // selects which conversion apply() performs
    public final int switchIndex;

    public TypeConverterFunction(int switchIndex) {
        this.switchIndex = switchIndex;
    }

    @Override
    public final Object apply(Object value) {
        // An index outside 0 to 19, such as 20 or -1, matches no case and falls through to the
        // Field lookup after the switch.
        switch (switchIndex) {
            case 0:
                // The new AtomicLongArray copies the long[] array, so later changes to the source
                // array are not seen.
                return new AtomicLongArray((long[])value);
            case 1:
                String str = (String)value;
                return ObjectReaderProvider.ʽˊˑˈʽ(str);
            case 2:
                // Unboxing a null Boolean throws NullPointerException.
                return new AtomicBoolean(((Boolean)value).booleanValue());
            case 3:
                String str1 = (String)value;
                // URI.create throws IllegalArgumentException, not a checked exception, for text
                // that is not a valid URI.
                return URI.create(str1);
            case 4:
                String str2 = (String)value;
                return ObjectReaderProvider.ˋʾʾˆˎˋˉˊ(str2);
            case 5:
                String str3 = (String)value;
                return ObjectReaderProvider.ˈˑˑʼיʼ(str3);
            case 6:
                String str4 = (String)value;
                return ObjectReaderProvider.ʼʿי(str4);
            case 7:
                String str5 = (String)value;
                // Pattern.compile throws PatternSyntaxException for an invalid regular expression.
                return Pattern.compile(str5);
            case 8:
                // Cases 8 and 9 pass the value without a cast, so an argument of any type reaches
                // these ObjectReaderProvider methods.
                return ObjectReaderProvider.ˉʾˉˏˉˏˏ(value);
            case 9:
                return ObjectReaderProvider.ˏʾˋʿˆˏ(value);
            case 10:
                String fieldName = ((Field)value).getName();
                return fieldName;
            case 11:
                Type[] typeArguments = ((ParameterizedType)value).getActualTypeArguments();
                return typeArguments;
            case 12:
                // getOwnerType returns null for a top-level type such as List<String>, so this
                // case can return null.
                Type ownerType = ((ParameterizedType)value).getOwnerType();
                return ownerType;
            case 13:
                Type rawType = ((ParameterizedType)value).getRawType();
                return rawType;
            case 14:
                // The file name is null when the stack frame carries no source file information.
                String fileName = ((StackTraceElement)value).getFileName();
                return fileName;
            case 15:
                String className = ((StackTraceElement)value).getClassName();
                return className;
            case 16:
                String traceMethodName = ((StackTraceElement)value).getMethodName();
                return traceMethodName;
            case 17:
                Class methodDeclaringClass = ((Method)value).getDeclaringClass();
                return methodDeclaringClass;
            case 18:
                String methodName = ((Method)value).getName();
                return methodName;
            case 19:
                Class[] parameterTypes = ((Method)value).getParameterTypes();
                return parameterTypes;

        }
        Class fieldDeclaringClass = ((Field)value).getDeclaringClass();
        return fieldDeclaringClass;
    }

}
