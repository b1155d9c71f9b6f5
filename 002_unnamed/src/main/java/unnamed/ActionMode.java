/*
 * Defines the abstract surface of a contextual action mode: title and subtitle set as text or as
 * resource IDs, an optional custom view, a menu, `invalidate` and `finish`. Client code reacts to
 * its lifecycle through the nested callback, which receives the mode and its menu on create and
 * prepare, each item click, and destroy.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class ActionMode {
    /**
     * A public field holds the title-optional flag, alongside the abstract getter and setter for
     * it.
     */
    public boolean titleOptional;
    /**
     * An arbitrary object the caller can attach to this mode.
     */
    public Object tag;

    /**
     * The boolean results of the create, prepare and item-click callbacks are handed back to
     * whatever drives the mode.
     */
    public interface ActionModeCallback {
        boolean onCreateActionMode(ActionMode actionMode, Menu menu);

        boolean onPrepareActionMode(ActionMode actionMode, Menu menu);

        boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem);

        void onDestroyActionMode(ActionMode actionMode);
    }


    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract void finish();

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitleRes(int resId);

    public abstract void setSubtitleRes(int resId);

    public abstract View getCustomView();

    public abstract void setCustomView(View view);

    public abstract MenuBuilder getMenu();

    public abstract CharSequence getSubtitle();

    public abstract boolean isTitleOptional();

    public abstract void setTitleOptional(boolean titleOptional);



}
