/*
 * Builds a Typeface from one font family object by calling Typeface's
 * createFromFamiliesWithDefault through reflection. findMethod looks that method up by its
 * signature of an array of cls, a String and two ints, and makes it accessible; createTypeface
 * wraps the family in a one-element array and invokes the method with sans-serif and -1 for both
 * ints.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceCreator extends TypefaceCompatBase {
    @Override
    public final Typeface createTypeface(Object family) {
        try {
            Object families = Array.newInstance(this.familyClass, 1);
            Array.set(families, 0, family);
            // The null receiver fits a static method; reflection failures are rethrown unchecked.
            return (Typeface) this.createMethod.invoke(null, families, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findMethod(Class cls) throws NoSuchMethodException {
        Class intType = Integer.TYPE;
        Method method =
                Typeface.class.getDeclaredMethod(
                        "createFromFamiliesWithDefault",
                        Array.newInstance(cls, 1).getClass(),
                        String.class,
                        intType,
                        intType);
        method.setAccessible(true);
        return method;
    }
}
