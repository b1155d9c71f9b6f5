/*
 * Runs once components have loaded: it hides every page's progress, relabels the four tabs with
 * their title and the number of components of the matching type, then fills the pages through
 * applyFilter. create and invoke follow the SuspendLambda pattern, where invoke builds a fresh
 * copy bound to the same fragment and runs its body once.
 */
package me.obranor.fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import unnamed.ComponentSettings;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class TabCountUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Source of the pages, tab layout, titles and items this update reads.
     */
    public final ComponentsFragment fragment;

    public TabCountUpdate(ComponentsFragment fragment, Continuation<? super TabCountUpdate> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was resumed with.
        ResultKt.throwOnFailure(result);

        ArrayList<ComponentListFragment> pages = fragment.pages;
        for (ComponentListFragment page : pages)
            ProgressFragment.Companion.hideProgress(page);

        // Each tab's label: its title and the number of components of its type
        for (int index = 0; index < 4; index++) {
            // getTabAt returns null when fewer than four tabs exist, and such indexes are skipped.
            TabLayout.Tab tab = fragment.getBinding().tabLayout.getTabAt(index);
            if (tab != null) {
                ArrayList<String> tabTitles = fragment.getTabTitles();

                final ArrayList<ComponentSettings> items = fragment.items;

                String tabName = tabTitles.get(tab.getPosition());
                // Position p counts type p + 1, matching the pager's pages; for example, position
                // 2 counts type 3. Any other position leaves the count at 0.
                int position = tab.getPosition();
                int tabCount = 0;

                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            if (position == 3) {
                                ArrayList<ComponentSettings> matching = new ArrayList<>();
                                for (ComponentSettings component : items) {
                                    if (component.getType() == 4) matching.add(component);
                                }
                                tabCount = matching.size();
                            }
                        } else {
                            ArrayList<ComponentSettings> matching = new ArrayList<>();
                            for (ComponentSettings component : items) {
                                if (component.getType() == 3) matching.add(component);
                            }
                            tabCount = matching.size();
                        }
                    } else {
                        ArrayList<ComponentSettings> matching = new ArrayList<>();
                        for (ComponentSettings component : items) {
                            if (component.getType() == 2) matching.add(component);
                        }
                        tabCount = matching.size();
                    }
                } else {
                    ArrayList<ComponentSettings> matching = new ArrayList<>();
                    for (ComponentSettings component : items) {
                        if (component.getType() == 1) matching.add(component);
                    }
                    tabCount = matching.size();
                }

                // A count of 12 appends "(12)" to the tab's title.
                String format = "%s(%s)";
                Object[] formatArgs = new Object[]{tabName, tabCount};
                String title = String.format(format, formatArgs);
                tab.setText(title);
            }
        }

        // Called after the labels are set, so each page receives its filtered items.
        fragment.applyFilter();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Keeps the same fragment with a new completion; the coroutine machinery calls this to get
        // a runnable instance.
        return new TabCountUpdate(fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the fresh instance straight to completion and returns its Unit result.
        return ((TabCountUpdate) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
