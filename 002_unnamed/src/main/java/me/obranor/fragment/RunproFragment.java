/*
 * Shows the stored entries for one package key passed in the fragment arguments, each row carrying
 * the fragment's title, the entry name and the matching installed app's icon. initView sets up the
 * toolbar, reads the key and title, and attaches an ItemAdapter. ready then loads a JSON map from
 * package key to entry lists out of Storage's database, submits this key's list, and switches the
 * list's visibility and Bus.Registry registration together. Each row holder owns a LiveData:
 * onBindViewHolder sets its value and an observer fills the row from it. initView must run before
 * ready, since ready throws while adapter or key is unset.
 */
package me.obranor.fragment;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import me.obranor.common.Storage;
import me.obranor.ext.InstantLinearLayoutManager;
import me.obranor.jshook.R;

import unnamed.AppEntry;
import unnamed.AppInfo;
import unnamed.AppRepository;
import unnamed.Base64Codec;
import unnamed.BaseFragment;
import unnamed.Lazy;
import unnamed.LiveDataHolder;
import unnamed.ItemListAdapter;
import unnamed.ObserverAdapter;
import unnamed.RunproBinding;
import unnamed.RunproItemBinding;
import unnamed.StringPool;
import unnamed.Strings;
import unnamed.Utils;

public final class RunproFragment extends BaseFragment<RunproBinding> {
    /**
     * adapter, key and title stay null until initView sets them, and every later read checks for
     * null and throws an uninitialized-property exception.
     */
    public ItemAdapter adapter;
    public String key;
    public String title;

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, StringPool.text(-147926426686905L));
        // Only the tip item, matched by comparing its title text with string4, shows the string246
        // message. Returning false in every case leaves the selection unconsumed, so normal menu
        // handling still proceeds.
        if (Intrinsics.areEqual(menuItem.getTitle(), requireContext().getString(R.string.string4))) {
            String tip = requireContext().getString(R.string.string246);
            Intrinsics.checkNotNullExpressionValue(tip, StringPool.text(-147947901523385L));
            Utils.showMessage(tip, null, null, 14);
        }
        return false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, StringPool.text(-147866297144761L));
        Intrinsics.checkNotNullParameter(menuInflater, StringPool.text(-147887771981241L));
        // Clearing first means repeated calls leave exactly one tip item instead of stacking
        // copies.
        menu.clear();
        MenuItem tipItem = menu.add(requireContext().getString(R.string.string4));
        tipItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        tipItem.setIcon(R.drawable.ic_tip);
    }

    @Override
    public final void initView() {
        MaterialToolbar toolbar = getBinding().appBar.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, StringPool.text(-146204144801209L));
        String toolbarTitle = requireContext().getString(R.string.string99);
        Intrinsics.checkNotNullExpressionValue(toolbarTitle, StringPool.text(-146238504539577L));
        setupToolbar(toolbar, toolbarTitle, true, true);
        // A missing arguments bundle or a missing entry gives null, so key and title fall back to
        // fixed pooled defaults and are never left null here.
        BaseBundle args = arguments;
        String keyArg;
        if (args != null) {
            keyArg = args.getString(StringPool.text(-146302929049017L));
        } else {
            keyArg = null;
        }
        this.key = keyArg == null ? StringPool.text(-146337288787385L) : keyArg;
        String titleArg;
        if (args != null) {
            titleArg = args.getString(StringPool.text(-146341583754681L));
        } else {
            titleArg = null;
        }
        this.title = titleArg == null ? StringPool.text(-146363058591161L) : titleArg;
        RunproBinding binding = getBinding();
        // The result is unused; the call throws IllegalStateException when the fragment is not
        // attached to an activity, which stops setup early.
        requireActivity();
        InstantLinearLayoutManager layoutManager = Utils.createLayoutManager();
        binding.list.setLayoutManager(layoutManager);
        // The adapter has to be set here, before ready runs, because ready throws if it is still
        // null.
        this.adapter = new ItemAdapter(this);
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringPool.text(-146367353558457L));
            throw null;
        }
        binding.list.setAdapter(itemAdapter);
    }

    // Reads the stored entries and shows the ones recorded for this package.
    @Override
    public final Object ready(Continuation<? super Unit> continuation) {
        Storage storage = Storage.INSTANCE;
        Object result;
        // This one key names the Base64 source, the selection argument of the database query and
        // the Storage entry that is deleted on failure.
        String storageKey = StringPool.text(-146401713296825L);
        try {
            // Decodes the pooled prefix joined with the key. A non-empty result is parsed as the
            // entry map and stored under the key; an empty decode skips this step.
            byte[] decoded = Base64Codec.toBytes(StringPool.text(-146436073035193L).concat(storageKey));
            if (!(decoded.length == 0)) {
                Storage.put(storageKey, new Gson().fromJson(new String(decoded, Charsets.UTF_8),
                        new RunproDecodedEntriesTypeToken().getType()));
            }
            // Selects one column from rows matching the key and reads only the first row's JSON;
            // both branches close the cursor before returning a result.
            Cursor cursor = Storage.getHelper().getReadableDatabase().query(StringPool.text(-146625051596217L), new String[]{StringPool.text(-146659411334585L)}, StringPool.text(-146685181138361L), new String[]{storageKey}, null, null, null);
            if (cursor.getCount() != 0) {
                cursor.moveToNext();
                String json = cursor.getString(0);
                cursor.close();
                result = new Gson().fromJson(json, new RunproStoredEntriesTypeToken().getType());
            } else {
                cursor.close();
                result = null;
            }
        } catch (Exception e) {
            Storage.delete(storage, storageKey);
            result = null;
        }
        HashMap entriesByPackage = (HashMap) result;
        if (entriesByPackage != null) {
            String key = this.key;
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringPool.text(-147776102831545L));
                throw null;
            }
            // The lookup uses the package key from initView. For example, with key "x" and map
            // {"x":[a,b]}, the list [a,b] is submitted, the list is shown and the fragment is
            // registered.
            List entries = (List) entriesByPackage.get(key);
            // With no map, or no entries for this key, the list is hidden and the
            // fragment is unregistered from Bus.Registry.
            if (entries == null || entries.isEmpty()) {
                getBinding().list.setVisibility(View.GONE);
                Bus.Registry.unregister(Bus.INSTANCE, this);
            } else {
                ItemAdapter itemAdapter = this.adapter;
                if (itemAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringPool.text(-147831937406393L));
                    throw null;
                }
                itemAdapter.submitList(entries);
                if (entries.isEmpty()) {
                    getBinding().list.setVisibility(View.GONE);
                    Bus.Registry.unregister(Bus.INSTANCE, this);
                } else {
                    // Showing the list goes with registering on Bus.Registry, just as every hidden
                    // branch unregisters.
                    getBinding().list.setVisibility(View.VISIBLE);
                    Bus.Registry.register(this);
                }
            }
        } else {
            getBinding().list.setVisibility(View.GONE);
            Bus.Registry.unregister(Bus.INSTANCE, this);
        }
        return Unit.INSTANCE;
    }

    /**
     * Fills rows by pushing each item into the row holder's LiveData. It keeps the fragment so it
     * can use its layout inflater and pass it to every holder.
     */
    public static final class ItemAdapter extends ItemListAdapter {
        public final RunproFragment fragment;

        public ItemAdapter(RunproFragment fragment) {
            super(0);
            Intrinsics.checkNotNullParameter(fragment, StringPool.text(-145224892257721L));
            this.fragment = fragment;
        }

        @Override
        public final void bindItem(Object item) {
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Object item) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            AppEntry appEntry = (AppEntry) item;
            StringPool.text(-145383806047673L);
            if (appEntry != null) {
                ((LiveDataHolder) holder.items.getValue()).getLiveData().setValue(appEntry);
            }
            ViewGroup.LayoutParams layoutParams = holder.binding.root.getLayoutParams();
            if (getItemCount() - 1 == position) {
                Intrinsics.checkNotNull(layoutParams, StringPool.text(-145413870818745L));
                ((RecyclerView.LayoutParams) layoutParams).bottomMargin = Utils.dp(20);
                return;
            }
            Intrinsics.checkNotNull(layoutParams, StringPool.text(-145809007809977L));
            ((RecyclerView.LayoutParams) layoutParams).bottomMargin = Utils.dp(0);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(Context context, RecyclerView recyclerView) {
            StringPool.text(-145263546963385L);
            Intrinsics.checkNotNullParameter(recyclerView, StringPool.text(-145297906701753L));
            // Inflates with attachToRoot false because RecyclerView adds the row view itself.
            RunproItemBinding itemBinding = RunproItemBinding.inflate(fragment.getLayoutInflater(), recyclerView, false);
            Intrinsics.checkNotNullExpressionValue(itemBinding, StringPool.text(-145327971472825L));
            return new ItemViewHolder(fragment, itemBinding);
        }

        /**
         * Each holder observes its own LiveData exactly once, in the constructor; after that,
         * binds only set its value.
         */
        public static final class ItemViewHolder extends RecyclerView.ViewHolder {
            public static final int VIEW_TYPE = 0;
            public final RunproFragment fragment;
            public final RunproItemBinding binding;
            public final Lazy items;

            public ItemViewHolder(RunproFragment fragment, RunproItemBinding itemBinding) {
                super(itemBinding.getRoot());
                Intrinsics.checkNotNullParameter(fragment, StringPool.text(-145126108009913L));
                StringPool.text(-145164762715577L);
                this.fragment = fragment;
                this.binding = itemBinding;
                this.items = new Lazy<>(LiveDataFactory.INSTANCE);
                // The observer is attached to the LiveData from this getValue call, so updates
                // from onBindViewHolder reach it only while items keeps returning the same holder.
                LiveData liveData = ((LiveDataHolder) this.items.getValue()).getLiveData();
                // Observing with the view lifecycle owner delivers updates only while the
                // fragment's view is at least started, and the observer is removed when that view
                // is destroyed.
                LifecycleOwner owner = fragment.getViewLifecycleOwner();

                // Fills the row with the entry and the icon of the matching installed app.
                final class ItemObserver extends Lambda implements Function1 {
                    @Override
                    public final Object invoke(Object item) {
                        String name = ((AppEntry) item).getName();
                        ItemViewHolder viewHolder = ItemViewHolder.this;
                        // Names that start with the pooled prefix are shortened by Utils.ellipsize
                        // and shown after a colon; all other names are shown unchanged.
                        viewHolder.binding.subtitle.setText(Strings.startsWith(name, StringPool.text(-145010143892921L))
                                ? ":".concat(Utils.ellipsize(name, StringPool.text(-145018733827513L), false, 28))
                                : name);
                        RunproItemBinding rowBinding = viewHolder.binding;
                        TextView titleView = rowBinding.title;
                        RunproFragment holderFragment = viewHolder.fragment;
                        String title = holderFragment.title;
                        if (title == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(StringPool.text(-145027323762105L));
                            throw null;
                        }
                        // Every row shows the same fragment-wide title; only the subtitle and icon
                        // vary from row to row.
                        titleView.setText(title);
                        Iterable apps = AppRepository.apps;
                        ArrayList matches = new ArrayList<>();
                        // Scans every known app on each value change and keeps those whose package
                        // name equals the fragment key.
                        for (Object app : apps) {
                            String packageName = ((AppInfo) app).getPackageName();
                            String key = holderFragment.key;
                            if (key == null) {
                                Intrinsics.throwUninitializedPropertyAccessException(StringPool.text(-145070273435065L));
                                throw null;
                            }
                            if (Intrinsics.areEqual(packageName, key)) {
                                matches.add(app);
                            }
                        }
                        // Each match with package info sets the icon, scaled to 35dp square, so
                        // with several matches the last one wins. With no match, the icon view
                        // keeps whatever it showed before.
                        for (AppInfo appInfo : (ArrayList<AppInfo>) matches) {
                            PackageItemInfo info = appInfo.getInfo();
                            if (info != null) {
                                Drawable icon = info.loadIcon(Utils.getAppContext().getPackageManager());
                                if (icon != null) {
                                    BitmapDrawable bitmap = Utils.toBitmap(icon, Utils.dp(35), Utils.dp(35));
                                    rowBinding.icon.setImageDrawable(bitmap);
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }

                    public ItemObserver() {
                        super(1);
                    }
                }
                ItemObserver observer = new ItemObserver();
                // The observer is registered once per holder here, so rebinding a recycled holder
                // never adds more observers.
                liveData.observe(owner, new ObserverAdapter(observer, 1));
            }
        }
    }
}
