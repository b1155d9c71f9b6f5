package unnamed;

/**
 * CoordinatorLayout's attribute ID arrays: its own attributes and its children's layout
 * attributes.
 */
public final class CoordinatorLayoutAttrs {
   public static final int[] layoutAttrs;
   public static final int[] childLayoutAttrs;

   static {
      int[] ids = new int[]{2130903782, 2130904307};
      layoutAttrs = ids;
      ids = new int[]{16842931, 2130903797, 2130903798, 2130903799, 2130903848, 2130903858, 2130903859};
      childLayoutAttrs = ids;
   }
}
