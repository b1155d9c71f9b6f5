package me.obranor.common;

/**
 * The settings that Constants.appConfig holds; saved as JSON under the storage key "config".
 */
public final class Config {
    private String baseUrl = "";
    private boolean enabled = true;
    private boolean logEnabled;
    private int renderMode = 1;
    private boolean debug;
    private int cacheItems;
    private boolean initialized;
    private int limit = 3;
    private boolean verbose;
    private boolean optionFlag;
    private int lineLimit = 200;
    private boolean useProxy; // the network switch, stored under this name
    private String versionUrl = "https://raw.githubusercontent.com/example-org/example-org.github.io/refs/heads/main/releases/version.json";
    private String frameUrl = "";

    public String getBaseUrl() { return baseUrl; }
    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    /** Whether the periodic work (subscription pushes) may run. */
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean getLogEnabled() { return logEnabled; }
    public void setLogEnabled(boolean logEnabled) { this.logEnabled = logEnabled; }
    public int getRenderMode() { return renderMode; }
    public void setRenderMode(int renderMode) { this.renderMode = renderMode; }
    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public int getCacheItems() { return cacheItems; }
    public void setCacheItems(int cacheItems) { this.cacheItems = cacheItems; }
    public boolean isInitialized() { return initialized; }
    /** The download limit. */
    public int getLimit() { return limit; }
    public void setLimit(int limit) { this.limit = limit; }
    public void setVerbose(boolean verbose) { this.verbose = verbose; }
    public void setOptionFlag(boolean optionFlag) { this.optionFlag = optionFlag; }
    /** Lines of the runtime log shown before the log window notes that it is cut. */
    public int getLineLimit() { return lineLimit; }
    public boolean isNetworkEnabled() { return useProxy; }
    public void setNetworkEnabled(boolean enabled) { this.useProxy = enabled; }
    public String getVersionUrl() { return versionUrl; }
    public void setVersionUrl(String versionUrl) { this.versionUrl = versionUrl; }
    public String getFrameUrl() { return frameUrl; }
    public void setFrameUrl(String frameUrl) { this.frameUrl = frameUrl; }
}
