/*
 * A singleton context element that serves as its own key, so a lookup matches only when the
 * requested key is this same instance. get returns the element for that key and null for any
 * other, fold applies the operation once with this element, and plus and minusKey defer to the
 * shared default implementations.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SelfKeyedElement implements CoroutineContext2.Element, CoroutineContext2.ContextKey<SelfKeyedElement> {
    public static final SelfKeyedElement INSTANCE = new SelfKeyedElement();

    @Override
    public final CoroutineContext2.ContextKey<?> getKey() {
        // Being its own key lets INSTANCE double as the key callers pass to get.
        return this;
    }

    @Override
    public final CoroutineContext2 plus(CoroutineContext2 context) {
        return CoroutineContext2.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final <E extends CoroutineContext2.Element> E get(CoroutineContext2.ContextKey<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual(this, key)) {
            // The cast is sound because a match means the key is this element.
            return (E) this;
        }
        return null;
    }

    @Override
    public final CoroutineContext2 minusKey(CoroutineContext2.ContextKey<?> key) {
        return CoroutineContext2.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final <R> R fold(R initial, BinaryAction<? super R, ? super CoroutineContext2.Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }
}
