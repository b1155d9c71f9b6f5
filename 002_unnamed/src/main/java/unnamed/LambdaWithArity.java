/*
 * Lambda base that stores its parameter count. When it has no completion, its string form is the
 * first interface it implements.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class LambdaWithArity extends Continuation2 implements FunctionBase<Object> {
  public final int arity;

  public LambdaWithArity(int arity, Continuation<Object> completion) {
    super(completion);
    this.arity = arity;
  }

  @Override
  public final int getArity() {
    return arity;
  }

  @Override
  public final String toString() {
    if (completion == null) {
      String rendered = getClass().getGenericInterfaces()[0].toString();
      if (rendered.startsWith("kotlin.jvm.functions.")) {
        // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function2<...>"
        // becomes "Function2<...>".
        rendered = rendered.substring(21);
      }
      Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
      return rendered;
    }
    return super.toString();
  }
}
