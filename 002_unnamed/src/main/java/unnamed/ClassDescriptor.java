/*
 * Final ClassKey subtype that only passes the given class to its parent.
 */
package unnamed;

public final class ClassDescriptor extends ClassKey {
    public ClassDescriptor(Class type) {
        super(type);
    }
}
