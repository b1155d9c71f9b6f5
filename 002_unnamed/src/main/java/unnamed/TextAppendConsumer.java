package unnamed;

import java.util.function.BiConsumer;

import kotlin.jvm.internal.Intrinsics;

public final class TextAppendConsumer implements BiConsumer {
	@Override
	public final void accept(Object state, Object item) {
	    TextJoiner.AppendState appendState = (TextJoiner.AppendState)state;
	    CharSequence element = (CharSequence)item;
	    Intrinsics.checkNotNull(appendState.builder);
	    // Separator goes only between elements: "a","b" with ", " gives "a, b".
	    if (!appendState.first) appendState.builder.append(appendState.separator);
	    appendState.builder.append((Object) element);
	    appendState.first = false;
	}
}
