/*
 * BaseModel subclass adding one mutable long timestamp, which starts at zero.
 */
package unnamed;

public final class TimestampHolder extends BaseModel {
    public long timestamp;
}
