/*
 * Wraps window insets in a delegate whose applyTo leaves the view untouched, and keeps one shared
 * wrapper around WindowInsets.CONSUMED.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class ConsumedWindowInsets extends LabelledByDelegate {
    public static final ThemeLanguageListener CONSUMED =
            ThemeLanguageListener.wrap(WindowInsets.CONSUMED, null);

    public ConsumedWindowInsets(
            ThemeLanguageListener compat, WindowInsets windowInsets) {
        super(compat, windowInsets);
    }

    /**
     * Applying these insets changes nothing on the view.
     */
    @Override
    public final void applyTo(View view) {}
}
