/*
 * Wraps a Java Class as a u2bdu5d9u2c6u2bbu2bbu2c8. Equality and hashing both go through the
 * wrapped class, so two wrappers of the same class act as equal keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements u2bdu5d9u2c6u2bbu2bbu2c8 {
    public final Class<?> javaClass;

    public ClassReference(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.javaClass = jClass;
    }

    @Override
    public final Class<?> getJavaClass() {
        return this.javaClass;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false.
        return (obj instanceof ClassReference) && Intrinsics.areEqual(this.javaClass, ((ClassReference) obj).javaClass);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.javaClass.hashCode();
    }

    public final String toString() {
        return this.javaClass.toString() + " (Kotlin reflection is not available)";
    }
}
