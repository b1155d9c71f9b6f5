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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.obranor.service.JsHookSystemService;

import unnamed.ActionLambda;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerViewAdapter;
import unnamed.BinaryAction;
import unnamed.BundleKt;
import unnamed.ComponentListResult;
import unnamed.ComponentSettings;
import unnamed.ComponentsBinding;
import unnamed.Continuation;
import unnamed.Gson;
import unnamed.HttpPostAction;
import unnamed.IndexedCallback;
import unnamed.JsHookSystemInterface;
import unnamed.LambdaWithArity;
import unnamed.ListUtils;
import unnamed.Metadata;
import unnamed.MultiCallback;
import unnamed.Pair;
import unnamed.ResultUtils;
import unnamed.StringUtils;
import unnamed.SynchronizedLazy;
import unnamed.Unit;

/**
 * Screen for one package's components. Each tab is a ComponentListFragment showing one component
 * type. All tabs share the single `items` list.
 */
public final class ComponentsFragment extends BaseFragment<ComponentsBinding> {

    /**
     * Tab titles are built on first use and reused. TabCountUpdate reads them again, so every
     * tab's count is appended to its original title.
     */
    public final SynchronizedLazy tabTitlesLazy;

    public ComponentsFragment() {
        this.items = new ArrayList<>();
        this.pages = new ArrayList<>();
        this.query = "";
        this.tabTitlesLazy = new SynchronizedLazy<>(new ActionLambda(2, this));
    }

    /**
     * Shows progress on every page, then starts loading in the background. Returns at once,
     * without waiting for the load to finish.
     */
    @Override
    public final Object prepareData(Continuation<? super Unit> $completion) {
        for (ComponentListFragment page : pages) {
            ProgressFragment.Companion.showProgressInMainLayout(ProgressFragment.companion, page);
        }

        // Loads the component list from the hook service and sorts it by name. It then posts
        // TabCountUpdate, which fills the tabs.
        @Metadata(c = "me.obranor.fragment.ComponentsFragment$ready$3", f = "ComponentsFragment.kt", l = {}, m = "invokeSuspend", v = 1)
        final class LoadComponentsTask extends LambdaWithArity implements BinaryAction {
            public LoadComponentsTask(Continuation<? super LoadComponentsTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation create(Continuation completion, Object value) {
                return new LoadComponentsTask(completion);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                LoadComponentsTask task = (LoadComponentsTask) create((Continuation) p2, (HttpPostAction) p1);
                task.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                ComponentsFragment fragment = ComponentsFragment.this;
                ArrayList<ComponentSettings> list = fragment.items;
                ResultUtils.throwOnFailure($result);
                HashMap<Integer, Boolean> stateMap = JsHookSystemService.stateMap;
                JsHookSystemInterface service = JsHookSystemService.Companion.getService();
                // If there is no service or no result, `items` stays as it was. TabCountUpdate
                // still runs, so progress is still hidden.
                if (service != null) {
                    ComponentListResult result = service.getComponentList(fragment.packageName);
                    if (result != null) {
                        // Записи списка вместе образуют JSON-массив компонентов
                        List rawList = result.list;
                        // Entries are joined with an empty separator because they are pieces of
                        // one JSON text, not separate documents.
                        String json = ListUtils.joinToString(rawList, "", null, 62);
                        // Appends rather than replaces, so `items` must be empty before a load.
                        list.addAll((Collection) new Gson().fromJson(json, new ComponentSettingsListType().getType()));
                    }
                }
                // `sorted` must be a separate copy, since `list` is cleared below while `sorted`
                // is read afterwards.
                Iterable sorted = ListUtils.sortedWith(list, new ComponentNameComparator<>());
                // `items` is refilled in place rather than replaced, so the same list instance
                // stays shared with every page.
                list.clear();
                for (ComponentSettings item : (Iterable<ComponentSettings>) sorted) {
                    list.add(item);
                }
                AppUtils.launchCoroutine(new TabCountUpdate(fragment, null));
                return Unit.INSTANCE;
            }
        }

        AppUtils.launchInBackground(new LoadComponentsTask(null));

        return Unit.INSTANCE;
    }

    @Override
    public final void onBindingCreated() {
        pages.clear();

        setupToolbar(getBinding().appBar.toolbar, getString(me.obranor.jshook.R.string.string98), true, true);

        // A missing "packagename" argument gives an empty package name rather than null.
        BaseBundle bundle = mArguments;
        String packageNameArg;
        if (bundle == null || (packageNameArg = bundle.getString("packagename")) == null) {
            packageNameArg = "";
        }
        packageName = packageNameArg;

        for (String tab : getTabTitles()) {
            TabLayout.Tab tabTmpl = getBinding().tabLayout.newTab();
            tabTmpl.setText(tab);
            // Only the first tab added is selected.
            getBinding().tabLayout.addTab(tabTmpl, getBinding().tabLayout.tabs.isEmpty());
        }

        // The limit equals the tab count, so every page is created and kept alive. This lets
        // applyFilter and TabCountUpdate reach all of them through `pages`.
        getBinding().viewPager.setOffscreenPageLimit(getTabTitles().size());
        getBinding().viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public final int getItemCount() {
                return ComponentsFragment.this.getTabTitles().size();
            }

            @Override
            public final Fragment createFragment(int position) {
                Fragment page = new ComponentListFragment();
                // Тип компонентов страницы начинается с 1
                Integer type = position + 1;
                // Page type is position + 1: tab 0 shows type 1, tab 3 shows type 4.
                // TabCountUpdate uses the same mapping for its counts.
                page.setArguments(BundleKt.bundleOf(new Pair<>("type", type)));
                return page;
            }
        });

        TabLayoutMediator tab = new TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager, new IndexedCallback(4, this));
        tab.attach();
    }

    public String packageName;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu first so the search item is not added twice when the menu is rebuilt.
        menu.clear();

        SearchView view = new SearchView(requireContext());
        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final void onQueryTextSubmit(String i) {
                // Фильтр применяется уже при вводе текста
            }

            @Override
            public final void onQueryTextChange(String i) {
                query = i;

                applyFilter();
            }
        });

        view.setOnCloseListener(new MultiCallback(2, this));
        String title = getString(me.obranor.jshook.R.string.string85);
        MenuItem item = menu.add(title);
        // 2 | 8 is SHOW_AS_ACTION_ALWAYS plus SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW. The search box
        // stays as an icon until it is tapped.
        item.setShowAsAction(2 | 8);
        item.setIcon(me.obranor.jshook.R.drawable.ic_search);
        item.setActionView(view);
    }

    public final ArrayList<ComponentSettings> items;

    public final ArrayList<ComponentListFragment> pages;

    public String query;

    /**
     * Rebuilds each page's list from `items`. Items are matched first on the page type, then on
     * the search text as a case-insensitive substring of the name.
     */
    public final void applyFilter() {
        for (ComponentListFragment page : pages) {
            page.label = "";
            String t = query;
            page.label += t;

            // Отбор по типу вкладки, затем по строке поиска
            ArrayList<ComponentSettings> list = page.componentsFragment.items;
            ArrayList<ComponentSettings> items = new ArrayList<>();
            for (ComponentSettings item1 : list) {
                if (item1.getType() == page.contentType) {
                    items.add(item1);
                }
            }

            // With an empty query, every item of the page's type is shown. A query of only spaces
            // trims to empty and also matches everything.
            if (page.label.length() > 0) {
                ArrayList<ComponentSettings> filteredItems = new ArrayList<>();
                for (ComponentSettings item : items) {
                    String name = item.getName().toLowerCase(Locale.ROOT);
                    String text = StringUtils.trim(page.label).toString().toLowerCase(Locale.ROOT);
                    if (StringUtils.contains(name, text)) {
                        filteredItems.add(item);
                    }
                }
                items = filteredItems;
            }

            BaseRecyclerViewAdapter adapter = page.adapter;

            adapter.setItems(items);

            // An empty result hides the list and shows the empty state instead.
            if (!items.isEmpty()) {
                page.getBinding().recyclerView.setVisibility(View.VISIBLE);
                me.obranor.fragment.PageLoader.Companion.showContent(page);
            } else {
                page.getBinding().recyclerView.setVisibility(View.GONE);
                me.obranor.fragment.PageLoader.Companion.showEmpty(me.obranor.fragment.PageLoader.companion, page);
            }
        }
    }

    public final ArrayList<String> getTabTitles() {
        return (ArrayList<String>) tabTitlesLazy.getValue();
    }
}
