package unnamed;

/**
 * One repository of a store's list.
 */
public final class RemoteRepository {
    private String id = "";
    private String url = "";

    public String getId() { return id; }
    public String getUrl() { return url; }
}
