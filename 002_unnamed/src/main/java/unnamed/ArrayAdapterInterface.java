package unnamed;

/**
 * Provides type specific operations for arrays of type {@code T}.
 *
 * @param <T> The specific array type handled by this adapter
 *          (i.e. <code>int[]</code>, <code>float[]</code>, etc).
 */
public interface ArrayAdapterInterface<T> {
    /**
     * Return a string tag to describe the type of this array.
     */
    String getTag();

    /**
     * Allocates and returns an array of type T of the given length.
     *
     * @param length The length of the array to allocate.
     */
    T newArray(int length);

    /**
     * Returns the actual length of the given array.
     *
     * @param array The array.
     */
    int getArrayLength(T array);

    /**
     * The length of a single data element in the array in bytes.
     */
    int getElementSizeInBytes();
}
