/*
 * Adapts a boolean view flag to the generic property accessor: values are read and written through
 * the flag helpers, and valuesDiffer decides whether a change counts.
 */
package unnamed;

import android.view.View;

public final class BooleanPropertyAdapter extends ViewSupport.PropertyAccessor {

   public BooleanPropertyAdapter(int tagKey, Class valueType, int contentChangeType, int minSdk) {
      super(tagKey, valueType, contentChangeType, minSdk);
   }

   @Override
   public final void setValue(View view, Object value) {
      // The cast expects a Boolean, so a value of any other type throws ClassCastException.
      ViewSupport.FlagAccessors.setFlag(view, (Boolean)value);
   }

   @Override
   public final Object getValue(View view) {
      return ViewSupport.FlagAccessors.getFlag(view);
   }

   // Returns true when the two flags differ, treating null as false.
   @Override
   public final boolean valuesDiffer(Object oldValue, Object newValue) {
      boolean result = true;
      Boolean first = (Boolean)oldValue;
      Boolean second = (Boolean)newValue;
      boolean firstSet;
      if ((first != null && first)) {
         firstSet = true;
      } else {
         firstSet = false;
      }

      // The variable first is reused here for the second flag's normalized state; for example, old
      // null and new false both normalize to false, so valuesDiffer returns false.
      if ((second != null && second)) {
         first = true;
      } else {
         first = false;
      }

      if (firstSet == first) {
         result = false;
      }

      return result;
   }
}
