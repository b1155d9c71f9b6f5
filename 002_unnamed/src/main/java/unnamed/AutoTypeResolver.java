/*
 * Answers every auto-type lookup with null, whatever handler, hash, expected class or features are
 * passed.
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;

public final class AutoTypeResolver {
   public static Class resolve(JSONReader.AutoTypeBeforeHandler handler, long hash, Class expectClass, long features) {
      return null;
   }
}
