/*
 * Mutable holder for a component's enabled state, name, class name and integer type, filled
 * through setters and read back through getters.
 */
package unnamed;

public final class ComponentSettings {
   /**
    * Both strings start empty rather than null, while enabled starts false and type zero until a
    * setter runs.
    */
   private boolean enabled;
   private String classname = "";
   private String name = "";
   private int type;

   public final boolean isEnabled()
   {
      return this.enabled;
   }

   public final String getName()
   {
      return this.name;
   }

   public final String getClassname()
   {
      return this.classname;
   }

   public final void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }

   public final void setClassname(String classname)
   {
      this.classname = classname;
   }

   public final void setName(String name)
   {
      this.name = name;
   }

   public final void setType(int type)
   {
      this.type = type;
   }

   public final int getType()
   {
      return this.type;
   }
}
