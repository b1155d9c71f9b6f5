/*
 * Returns the stored numberAdapter only when the requested raw type is exactly Number; subclasses
 * such as Integer, and every other type, get null.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class NumberTypeAdapterFactory implements AdapterFactory {
   public final NumberAdapter numberAdapter;

   public NumberTypeAdapterFactory(NumberAdapter numberAdapter) {
      this.numberAdapter = numberAdapter;
   }

   @Override
   public <T> ElementAdapter<T> create(JsonContext gson, TypeToken<T> typeToken) {
      return typeToken.getRawType() == Number.class ? (ElementAdapter<T>) this.numberAdapter : null;
   }
}
