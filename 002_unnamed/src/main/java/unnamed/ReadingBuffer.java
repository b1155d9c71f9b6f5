/*
 * Holds twenty float readings with matching timestamps, plus head, size and last-value fields.
 */
package unnamed;

public final class ReadingBuffer {
    public final float[] values = new float[20];
    public final long[] timestamps = new long[20];
    public float lastValue = 0.0f;
    public int head = 0;
    public int size = 0;
}
