package unnamed;

/**
 * Getters never return null; each field starts as an empty string.
 */
public final class PackageInfo2 {
  private String packagename = "";
  private String id = "";
  private String data = "";
  
  public final String getId() {
      return this.id;
  }
  
  public final String getPackageName() {
      return this.packagename;
  }
  
  public final String getData() {
      return this.data;
  }
}
