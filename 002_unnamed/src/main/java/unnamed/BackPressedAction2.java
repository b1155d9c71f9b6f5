/*
 * Casts the bound receiver to OnBackPressedDispatcher, calls one of its methods and returns
 * Unit.INSTANCE, so callers that expect a result value always get one.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public final class BackPressedAction2 extends ActionBase implements ResultSupplier {
   @Override
   public final Object getResult() {
      ((OnBackPressedDispatcher) this.receiver).ˋʾʾˆˎˋˉˊ();
      return Unit.INSTANCE;
   }

   public BackPressedAction2(int arity, Object receiver, Class<?> owner, String name, String signature) {
      super(arity, receiver, owner, name, signature);
   }
}
