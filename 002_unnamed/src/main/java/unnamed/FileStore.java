/*
 * Maps a Key to a File and saves an InflaterBuffer under a Key.
 */
package unnamed;

import java.io.File;

public interface FileStore {
    File getFile(Key key);

    void save(Key key, InflaterBuffer writer);

    public interface CacheListener {
    }
}
