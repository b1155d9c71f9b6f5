/*
 * Mutable record of one repository's id, title, URL, rsync flag and default flag, with nested
 * read-only group and link records; strings start empty, not null.
 */
package unnamed;

public final class RepositoryEntry {
   private String id = "";
   private boolean rsync;
   private String title = "";
   private String url = "";
   /**
    * The trailing underscore is needed because default is a Java keyword; getDefault and
    * setDefault expose it.
    */
   private boolean default_;

   public RepositoryEntry() {
   }

   /**
    * Sets only title and url; id stays empty and both flags false.
    */
   public RepositoryEntry(String title, String url) {
      this.title = title;
      this.url = url;
   }

   public final String getId()
   {
      return this.id;
   }

   public final boolean getRsync()
   {
      return this.rsync;
   }

   public final void setUrl(String url)
   {
      this.url = url;
   }

   public final boolean getDefault()
   {
      return this.default_;
   }

   public final void setDefault(boolean default_)
   {
      this.default_ = default_;
   }

   public final String getUrl()
   {
      return this.url;
   }

   public final void setId(String id)
   {
      this.id = id;
   }

   public final void setTitle(String title)
   {
      this.title = title;
   }

   public final void setRsync(boolean rsync)
   {
      this.rsync = rsync;
   }

   public final String getTitle()
   {
      return this.title;
   }

   /**
    * The nested records expose getters only, with no setters or value constructors in this class.
    */
   public static final class RepositoryGroup {
      private String list = "";
      private String name = "";

      public final String getName()
      {
         return this.name;
      }

      public final String getList()
      {
         return this.list;
      }
   }

   public static final class RepositoryLink {
      private String title = "";
      private String url = "";

      public final String getUrl()
      {
         return this.url;
      }

      public final String getTitle()
      {
         return this.title;
      }
   }
}
