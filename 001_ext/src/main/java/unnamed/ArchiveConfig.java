/*
 * Holds archive settings as public mutable fields; the constructor sets the inherited type field
 * to 4.
 */
package unnamed;

public final class ArchiveConfig extends ArchiveOptions {
    
    public int method;

    public long lastModified;

    public int version;

    public int flags;

    public String comment = "";

    public long splitSize;

    public int level;

    public ArchiveConfig() {
        type = 4;
    }
}
