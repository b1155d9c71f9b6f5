package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class CollectionsKt extends SystemUtils {
  public static void throwIndexOverflow() {
    throw new ArithmeticException("Index overflow has happened.");
  }

  public static <T> List<T> listOf(T... elements) {
    // Zero arguments give the shared empty list instance.
    return (elements.length > 0) ? IdentityHelper.asList(elements) : EmptyList.INSTANCE;
  }

  public static <T> int lastIndex(List<? extends T> list) {
    Intrinsics.checkNotNullParameter(list, "<this>");
    // An empty list gives -1.
    return list.size() - 1;
  }

  protected CollectionsKt() {
    super(0);
  }
}
