/*
 * Defines an abstract ContextWrapper built with a null base context, plus a static check that
 * reads a context's resources and tests whether they are a ResourcesProxy.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ResourceGuardContext extends ContextWrapper {
    public static final Object sentinel = null;

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof ResourcesProxy)) {
            context.getResources();
            int index = Listener.defaultIndex;
        }
    }

    protected ResourceGuardContext() {
        super(null);
    }



}
