/*
 * Lists a package's components in four tabs, one page per component type, with a search box that
 * filters every page at once. onBindingCreated reads the package name from the arguments and
 * builds the tabs and a pager whose pages get types 1 to 4. prepareData shows progress on the
 * known pages and starts a task that fetches the component list from the system service as JSON,
 * parses it into items and sorts it by name. That task then starts TabCountUpdate, which labels
 * the tabs with counts and calls applyFilter to give each page its matching subset.
 */
package me.obranor.fragment;

import android.os.BaseBundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import me.obranor.service.JsHookSystemService;

import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerViewAdapter;
import kotlin.jvm.functions.Function2;
import androidx.core.os.BundleKt;
import unnamed.DataParcel;
import unnamed.ComponentSettings;
import unnamed.ComponentsBinding;
import kotlin.coroutines.Continuation;
import com.google.gson.Gson;
import unnamed.JsHookSystemInterface;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class ComponentsFragment extends BaseFragment<ComponentsBinding> {

    /**
     * Built on first use, because getString needs the fragment attached to a context; list order
     * is tab order, and position p shows type p + 1.
     */
    public final Lazy tabTitlesLazy;

    public ComponentsFragment() {
        this.items = new ArrayList<>();
        this.pages = new ArrayList<>();
        this.query = "";
        this.tabTitlesLazy = LazyKt.lazy(() -> new ArrayList<>(Arrays.asList(getString(me.obranor.jshook.R.string.components_activity),
                getString(me.obranor.jshook.R.string.components_service), getString(me.obranor.jshook.R.string.components_receiver),
                getString(me.obranor.jshook.R.string.components_provider))));
    }

    @Override
    public final Object prepareData(Continuation<? super Unit> $completion) {
        // Only pages already in the list get a progress indicator; with none registered, nothing
        // is shown.
        for (ComponentListFragment page : pages) {
            ProgressFragment.Companion.showProgressInMainLayout(page);
        }

        // Loads, parses and sorts items, then hands the tab and page refresh to TabCountUpdate.
        final class LoadComponentsTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public LoadComponentsTask(Continuation<? super LoadComponentsTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation create(Object value, Continuation completion) {
                return new LoadComponentsTask(completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                // Each invocation builds a fresh task and runs its body once.
                LoadComponentsTask task = (LoadComponentsTask) create(scope, (Continuation) completion);
                task.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                ComponentsFragment fragment = ComponentsFragment.this;
                ArrayList<ComponentSettings> list = fragment.items;
                // Rethrows if the coroutine was resumed with a failure instead of a value.
                ResultKt.throwOnFailure($result);
                JsHookSystemInterface service = JsHookSystemService.Companion.getService();
                // With no service, or a null result below, items keeps what it had, yet it is
                // still sorted and the tabs are still refreshed.
                if (service != null) {
                    DataParcel<String> result = service.getComponentList(fragment.packageName);
                    if (result != null) {
                        // Together the list's entries form a JSON array of components.
                        List rawList = result.getList();
                        // Pieces are joined with no separator, so they must arrive in order.
                        String json = String.join("", rawList);
                        // Appends rather than replaces, so `items` must be empty before a load. The
                        // list is changed only under its lock, which applyFilter also takes.
                        synchronized (list) {
                            list.addAll((Collection) new Gson().fromJson(json, new ComponentSettingsListType().getType()));
                        }
                    }
                }
                synchronized (list) {
                    // sortedWith returns a new list, so items is cleared and refilled within one
                    // lock hold and applyFilter never sees it half-built.
                    Iterable sorted = CollectionsKt.sortedWith(list, new ComponentNameComparator<>());
                    list.clear();
                    for (ComponentSettings item : (Iterable<ComponentSettings>) sorted) {
                        list.add(item);
                    }
                }
                // Tab labels and page contents are refreshed only after items is final.
                AppUtils.launchCoroutine(new TabCountUpdate(fragment, null));
                return Unit.INSTANCE;
            }
        }

        // Returns at once; the pages fill when the task finishes.
        AppUtils.launchInBackground(new LoadComponentsTask(null));

        return Unit.INSTANCE;
    }

    @Override
    public final void onBindingCreated() {
        // Starts this view with no registered pages, so entries from an earlier view are not
        // updated or filtered.
        pages.clear();

        setupToolbar(getBinding().appBar.toolbar, getString(me.obranor.jshook.R.string.string98), true, true);

        BaseBundle bundle = getArguments();
        String packageNameArg;
        // A missing bundle or a missing key gives an empty package name.
        if (bundle == null || (packageNameArg = bundle.getString("packagename")) == null) {
            packageNameArg = "";
        }
        packageName = packageNameArg;

        for (String title : getTabTitles()) {
            TabLayout.Tab tab = getBinding().tabLayout.newTab();
            tab.setText(title);
            getBinding().tabLayout.addTab(tab, getBinding().tabLayout.getTabCount() == 0);
        }

        // Keeps all four pages alive, not just the visible one and its neighbours.
        getBinding().viewPager.setOffscreenPageLimit(getTabTitles().size());
        getBinding().viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public final int getItemCount() {
                return ComponentsFragment.this.getTabTitles().size();
            }

            @Override
            public final Fragment createFragment(int position) {
                Fragment page = new ComponentListFragment();
                // Types run from 1, so position 2 gives type 3; applyFilter and TabCountUpdate
                // rely on the same mapping.
                Integer type = position + 1;
                page.setArguments(BundleKt.bundleOf(new Pair<>("type", type)));
                return page;
            }
        });

        // Labels tabs with plain titles; TabCountUpdate later rewrites them with counts.
        TabLayoutMediator mediator = new TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager, (tab, position) -> tab.setText(getTabTitles().get(position)));
        mediator.attach();
    }

    /**
     * Read by the load task when it asks the service for components.
     */
    public String packageName;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops repeated menu creation from adding a second search item.
        menu.clear();

        SearchView searchView = new SearchView(requireContext());
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String text) {
                // The filter already runs while the text is typed.
                return false;
            }

            @Override
            public final boolean onQueryTextChange(String newText) {
                query = newText;

                applyFilter();
                return false;
            }
        });

        // Closing the search clears the query, so each page shows every component of its type.
        searchView.setOnCloseListener(() -> {
            query = "";
            applyFilter();
            return false;
        });
        String title = getString(me.obranor.jshook.R.string.string85);
        MenuItem item = menu.add(title);
        // The search box stays as an icon until it is tapped.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setIcon(me.obranor.jshook.R.drawable.ic_search);
        item.setActionView(searchView);
    }

    /**
     * All components of every type, sorted by name after a load, and guarded by its own monitor.
     */
    public final ArrayList<ComponentSettings> items;

    /**
     * Pages walked by prepareData, applyFilter and TabCountUpdate.
     */
    public final ArrayList<ComponentListFragment> pages;

    public String query;

    /**
     * Rebuilds each page's list from scratch: it picks items whose type equals the page's
     * contentType, keeps those whose lowercased name contains the trimmed, lowercased query, then
     * shows the list or the empty view.
     */
    public final void applyFilter() {
        for (ComponentListFragment page : pages) {
            page.searchText = query;

            // Filters by the tab's type, then by the search text.
            ArrayList<ComponentSettings> list = page.componentsFragment.items;
            ArrayList<ComponentSettings> pageItems = new ArrayList<>();
            // The load fills the list on a background thread, under the list's lock.
            synchronized (list) {
                for (ComponentSettings component : list) {
                    if (component.getType() == page.contentType) {
                        pageItems.add(component);
                    }
                }
            }

            // The untrimmed length is tested, so a query of only spaces trims to an empty string
            // that every name contains, and all items stay.
            if (page.searchText.length() > 0) {
                ArrayList<ComponentSettings> filteredItems = new ArrayList<>();
                for (ComponentSettings item : pageItems) {
                    String name = item.getName().toLowerCase(Locale.ROOT);
                    String text = page.searchText.trim().toLowerCase(Locale.ROOT);
                    // For example, the query "Main" keeps a component named "MainActivity",
                    // because "mainactivity" contains "main".
                    if (name.contains(text)) {
                        filteredItems.add(item);
                    }
                }
                pageItems = filteredItems;
            }

            BaseRecyclerViewAdapter adapter = page.adapter;

            adapter.setItems(pageItems);

            // An empty result hides the list and shows the empty-page view instead.
            if (!pageItems.isEmpty()) {
                page.getBinding().recyclerView.setVisibility(View.VISIBLE);
                EmptyPageFragment.showContent(page);
            } else {
                page.getBinding().recyclerView.setVisibility(View.GONE);
                EmptyPageFragment.showEmpty(page);
            }
        }
    }

    public final ArrayList<String> getTabTitles() {
        return (ArrayList<String>) tabTitlesLazy.getValue();
    }
}
