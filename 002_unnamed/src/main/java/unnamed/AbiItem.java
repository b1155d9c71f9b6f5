package unnamed;

/**
 * One file of a frame version (an entry of the version's ABI list): the frame type (name), the
 * version (id), the text shown in the choice and the file's address, where "[cpu]" stands for the
 * machine's architecture.
 */
public final class AbiItem {
    private String name = "";
    private String id = "";
    private String title = "";
    private String url = "";

    public String getName() { return name; }

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getUrl() { return url; }
}
