package unnamed;

/**
 * One item of a store's push list (read with fastjson2 by JsHookSystemService.pushtask): shown once
 * as a notification titled title, with content as its action and link as its arguments.
 */
public final class SubPushData {
    private String id = "";
    private String title = "";
    private String content = "";
    private String link = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
