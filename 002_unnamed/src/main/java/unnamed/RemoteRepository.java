package unnamed;

/**
 * One repository of a store's list: shown in the store's rows and on the detail page A; url is
 * the address of its markdown page (detail page B), link the address of its file.
 */
public final class RemoteRepository {
    private String id = "";
    private String url = "";
    private String title = "";
    private String author = "";
    private String version = "";
    private String link = "";

    public String getId() { return id; }
    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getVersion() { return version; }
    public String getLink() { return link; }
}
