package unnamed;

/**
 * Two fixed attribute ID arrays, filled once when the class loads.
 */
public final class AttrIds3 {
   public static final int[] pairAttrIds;
   public static final int[] styleAttrIds;

   static {
      int[] ids = new int[]{2130903782, 2130904307};
      pairAttrIds = ids;
      ids = new int[]{16842931, 2130903797, 2130903798, 2130903799, 2130903848, 2130903858, 2130903859};
      styleAttrIds = ids;
   }
}
