/*
 * Builds fastjson2 ValueFilters that chain two filters, replace values through a Map, or apply a
 * function when the property name matches a key or predicate. Each factory has a static apply
 * method that runs the same test with the captured values passed as arguments. A null key or null
 * predicate matches every property name.
 */
package unnamed;

import com.alibaba.fastjson2.filter.ValueFilter;
import com.alibaba.fastjson2.function.Function;
import com.alibaba.fastjson2.function.Predicate;

import java.util.Map;

public final class FilterUtilsKt {
   public static ValueFilter combineFilters(final ValueFilter before, final ValueFilter after) {
      return new ValueFilter() {
         public Object apply(Object object, String name, Object value) {
            // before runs first, and its result is the value handed to after.
            return after.apply(object, name, before.apply(object, name, value));
         }
      };
   }

   /**
    * Runs inner, then outer, so combineFilters(a, b) behaves like applyCombined(b, a, ...).
    */
   public static Object applyCombined(ValueFilter outer, ValueFilter inner, Object object, String name, Object value) {
      value = inner.apply(object, name, value);
      value = outer.apply(object, name, value);
      return value;
   }

   public static ValueFilter mapFilter(final String key, final Map mapping) {
      return new ValueFilter() {
         public Object apply(Object object, String name, Object value) {
            if (key == null || key.equals(name)) {
               Object mapped = mapping.get(value);
               // containsKey separates a value mapped to null from an absent one: with {"x" ->
               // null}, "x" becomes null, while an unmapped value passes through unchanged.
               if (mapped != null || mapping.containsKey(value)) {
                  value = mapped;
               }
            }

            return value;
         }
      };
   }

   public static Object applyMapped(String key, Map mapping, Object object, String name, Object value) {
      if (key == null || key.equals(name)) {
         Object mapped = mapping.get(value);
         if (mapped != null || mapping.containsKey(value)) {
            return mapped;
         }
      }

      return value;
   }

   public static ValueFilter keyFilter(final String key, final Function function) {
      return new ValueFilter() {
         public Object apply(Object object, String name, Object value) {
            // A non-null key that differs from name returns value untouched; a null or equal key
            // sends it through function.
            return key != null && !key.equals(name) ? value : function.apply(value);
         }
      };
   }

   public static Object applyIfKeyMatches(String key, Function function, Object object, String name, Object value) {
      if (key != null && !key.equals(name)) {
         // The object parameter is reused to hold the result; the incoming object itself never
         // affects the outcome.
         object = value;
      } else {
         object = function.apply(value);
      }

      return object;
   }

   public static ValueFilter predicateFilter(final Predicate<String> predicate, final Function function) {
      return new ValueFilter() {
         public Object apply(Object object, String name, Object value) {
            // A null predicate applies function to every property; otherwise only names that pass
            // the test are transformed.
            return predicate != null && !predicate.test(name) ? value : function.apply(value);
         }
      };
   }

   public static Object applyIfPredicate(Predicate predicate, Function function, Object object, String name, Object value) {
      if (predicate != null && !predicate.test(name)) {
         object = value;
      } else {
         object = function.apply(value);
      }

      return object;
   }
}
