package me.obranor.fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import unnamed.ComponentSettings;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Runs after loading. It hides progress, appends counts to the tab titles, then fills the pages.
 */
public final class TabCountUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ComponentsFragment fragment;

    public TabCountUpdate(ComponentsFragment fragment, Continuation<? super TabCountUpdate> $completion) {
        super(2, (Continuation) $completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        ArrayList<ComponentListFragment> vars = fragment.pages;
        for (ComponentListFragment loop : vars)
            ProgressFragment.Companion.hideProgress(loop);

        // Подпись вкладки: название и число компонентов её типа
        for (int curTab = 0; curTab < 4; curTab++) {
            // Tabs 0 to 3 are visited. A missing tab is skipped.
            TabLayout.Tab tabView = fragment.getBinding().tabLayout.getTabAt(curTab);
            if (tabView != null) {
                ArrayList<String> childCount = fragment.getTabTitles();

                final ArrayList<ComponentSettings> items = fragment.items;

                // The title comes from the stored list, not from the tab's current text. Repeated
                // runs therefore replace the count instead of adding another one.
                String tabName = childCount.get(tabView.getPosition());
                int contentType = tabView.getPosition();
                int tabCount = 0;

                // Position p counts items of type p + 1. This matches the page type used in
                // createFragment.
                if (contentType != 0) {
                    if (contentType != 1) {
                        if (contentType != 2) {
                            if (contentType == 3) {
                                ArrayList<ComponentSettings> filterList = new ArrayList<>();
                                for (ComponentSettings filter : items) {
                                    if (filter.getType() == 4) filterList.add(filter);
                                }
                                tabCount = filterList.size();
                            }
                        } else {
                            ArrayList<ComponentSettings> filterList = new ArrayList<>();
                            for (ComponentSettings filter : items) {
                                if (filter.getType() == 3) filterList.add(filter);
                            }
                            tabCount = filterList.size();
                        }
                    } else {
                        ArrayList<ComponentSettings> filterList = new ArrayList<>();
                        for (ComponentSettings filter : items) {
                            if (filter.getType() == 2) filterList.add(filter);
                        }
                        tabCount = filterList.size();
                    }
                } else {
                    ArrayList<ComponentSettings> filterList = new ArrayList<>();
                    for (ComponentSettings filter : items) {
                        if (filter.getType() == 1) filterList.add(filter);
                    }
                    tabCount = filterList.size();
                }

                // For example, a title "A" with 5 matching items becomes "A(5)".
                String tabMods = "%s(%s)";
                Object[] vvv = new Object[]{tabName, tabCount};
                String title = String.format(tabMods, vvv);
                tabView.setText(title);
            }
        }

        // Pages are filled with the current query only after `items` is complete.
        fragment.applyFilter();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new TabCountUpdate(fragment, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((TabCountUpdate) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
