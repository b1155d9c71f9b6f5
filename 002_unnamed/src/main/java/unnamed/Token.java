/*
 * Mutable record of id, name and type strings, all starting empty, plus a finished flag that only
 * finish() sets and no method clears; isFinished reports that flag.
 */
package unnamed;

public final class Token {
    private String id = "";
    private boolean isone;
    private String name = "";
    private String type = "";

    public final boolean isFinished() {
        return this.isone;
    }

    public final String getName() {
        return this.name;
    }

    public final String getType() {
        return this.type;
    }

    public final String getId() {
        return this.id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void finish() {
        this.isone = true;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setId(String id) {
        this.id = id;
    }

}
