/*
 * Supplies a fresh LiveDataHolder on each create call; the shared zero-arity INSTANCE serves as
 * the factory behind every row holder's lazy items.
 */
package me.obranor.fragment;

import unnamed.Factory;
import kotlin.jvm.internal.Lambda;
import unnamed.LiveDataHolder;

public final class LiveDataFactory extends Lambda implements Factory {
    public static final LiveDataFactory INSTANCE = new LiveDataFactory(0);

    @Override
    public final Object create() {
        return new LiveDataHolder<>();
    }

    public LiveDataFactory(int arity) {
        super(arity);
    }
}
