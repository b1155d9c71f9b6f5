/*
 * Holds a set of mutable settings objects. The constructor creates fresh collaborators and leaves
 * cacheFile null and enabled false.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public final class AppSettings implements Cloneable {
    public boolean enabled;
    public File cacheFile;
    public AppContextWrapper progress;
    public ConfigStore config;
    public TimestampHolder download;
    public Preferences preferences;
    public boolean pending;

    public AppSettings() {
        new ArrayList();
        new ArrayList();
        progress = new AppContextWrapper(0);
        config = new ConfigStore();
        download = new TimestampHolder();
        preferences = new Preferences();
        pending = false;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares progress, config, download,
        // preferences and cacheFile with the original.
        return super.clone();
    }
}
