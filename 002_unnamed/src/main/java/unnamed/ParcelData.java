package unnamed;

/**
 * The JSON that a script's mod menu (ModMenuBuilder) sends with every call and the mod menu
 * service reads: clientId keys the script's callback and panel, packageName groups the panels of
 * one caller (the builder writes its process id there), title and options describe the panel.
 */
public final class ParcelData {
    public String clientId;
    public String packageName;
    public String title;
    public String options;

    public void writeToken(String token) {
        clientId = token;
    }

    public void writeCallerId(String callerId) {
        packageName = callerId;
    }

    public void writeTitle(String title) {
        this.title = title;
    }

    public void writeOptions(String options) {
        this.options = options;
    }
}
