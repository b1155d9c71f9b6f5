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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.obranor.common.Storage;
import me.obranor.ext.BaseExtKt$linearLayoutManager$1;
import me.obranor.jshook.R;

import unnamed.AppEntry;
import unnamed.AppInfo;
import unnamed.AppRepository;
import unnamed.Base64Codec;
import unnamed.BaseFragment;
import unnamed.Callback;
import unnamed.Checks;
import unnamed.Continuation;
import unnamed.Done;
import unnamed.Encodings;
import unnamed.JsonMapper;
import unnamed.Lazy;
import unnamed.LiveDataHolder;
import unnamed.ItemListAdapter;
import unnamed.Lambda;
import unnamed.ObserverAdapter;
import unnamed.Owner;
import unnamed.RunproBinding;
import unnamed.RunproItemBinding;
import unnamed.StringPool;
import unnamed.Strings;
import unnamed.Utils;

/**
 * Screen listing the entries stored for one package key, each row headed by the title passed in
 * the arguments.
 */
public final class RunproFragment extends BaseFragment<RunproBinding> {
    public ItemAdapter adapter;
    public String key;
    public String title;

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Checks.checkNotNullParameter(StringPool.text(-147926426686905L), menuItem);
        // The tip item is matched by its title, because onCreateOptionsMenu adds it without an id.
        // Returning false leaves the event unconsumed.
        if (Checks.areEqual(menuItem.getTitle(), requireContext().getString(R.string.string4))) {
            String string = requireContext().getString(R.string.string246);
            Checks.checkNotNullExpressionValue(StringPool.text(-147947901523385L), string);
            Utils.showMessage(string, null, null, 14);
        }
        return false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Checks.checkNotNullParameter(StringPool.text(-147866297144761L), menu);
        Checks.checkNotNullParameter(StringPool.text(-147887771981241L), menuInflater);
        // Clearing first drops any items already in the menu, so only the tip item is shown.
        menu.clear();
        MenuItem add = menu.add(requireContext().getString(R.string.string4));
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the item stays on the toolbar.
        add.setShowAsAction(2);
        add.setIcon(R.drawable.ic_tip);
    }

    @Override
    public final void initView() {
        MaterialToolbar materialToolbar = ((RunproBinding) getBinding()).appBar.toolbar;
        Checks.checkNotNullExpressionValue(StringPool.text(-146204144801209L), materialToolbar);
        String string = requireContext().getString(R.string.string99);
        Checks.checkNotNullExpressionValue(StringPool.text(-146238504539577L), string);
        setupToolbar(materialToolbar, string, true, true);
        BaseBundle bundle = arguments;
        String string2;
        if (bundle != null) {
            string2 = bundle.getString(StringPool.text(-146302929049017L));
        } else {
            string2 = null;
        }
        // Falls back to a fixed default when the arguments or the value are missing, so key is
        // never null after initView.
        this.key = string2 == null ? StringPool.text(-146337288787385L) : string2;
        BaseBundle bundle2 = arguments;
        String str;
        if (bundle2 != null) {
            str = bundle2.getString(StringPool.text(-146341583754681L));
        } else {
            str = null;
        }
        // Same fallback for title, which every row reads when it binds.
        this.title = str == null ? StringPool.text(-146363058591161L) : str;
        RunproBinding binding = getBinding();
        // The result is unused; requireActivity throws IllegalStateException if the fragment is
        // not attached.
        requireActivity();
        BaseExtKt$linearLayoutManager$1 createLayoutManager = Utils.createLayoutManager();
        binding.list.setLayoutManager(createLayoutManager);
        // The adapter must be assigned before ready runs, since ready submits the list to it.
        this.adapter = new ItemAdapter(this);
        RunproBinding binding2 = getBinding();
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Checks.throwUninitializedPropertyAccessException(StringPool.text(-146367353558457L));
            throw null;
        }
        binding2.list.setAdapter(itemAdapter);
    }

    // Reads the stored entries and shows the ones recorded for this package.
    @Override
    public final Object ready(Continuation<? super Done> continuation) {
        Storage storage = Storage.INSTANCE;
        Object result;
        String text = StringPool.text(-146401713296825L);
        try {
            // If the Base64 text built from a fixed prefix and the storage key decodes to any
            // bytes, they are parsed as the same map type and stored under that key before the
            // database read. Bad Base64 or JSON falls through to the catch block.
            byte[] decode = Base64Codec.toBytes(StringPool.text(-146436073035193L).concat(text));
            if (!(decode.length == 0)) {
                Storage.put(text, new JsonMapper().fromJson(new String(decode, Encodings.DEFAULT_CHARSET),
                        new RunproDecodedEntriesTypeToken().getType()));
            }
            // Only the first matching row is read. The key is passed as a selection argument, not
            // concatenated into the query.
            Cursor query = Storage.getHelper().getReadableDatabase().query(StringPool.text(-146625051596217L), new String[]{StringPool.text(-146659411334585L)}, StringPool.text(-146685181138361L), new String[]{text}, null, null, null);
            if (query.getCount() != 0) {
                query.moveToNext();
                String string = query.getString(0);
                query.close();
                result = new JsonMapper().fromJson(string, new RunproStoredEntriesTypeToken().getType());
            } else {
                query.close();
                result = null;
            }
        } catch (Exception unused) {
            Storage.delete(storage, text);
            result = null;
        }
        HashMap hashMap = (HashMap) result;
        if (hashMap != null) {
            String str = this.key;
            if (str == null) {
                Checks.throwUninitializedPropertyAccessException(StringPool.text(-147776102831545L));
                throw null;
            }
            List list = (List) hashMap.get(str);
            // With no map, or no entries for this key, the list is hidden (8 is View.GONE) and the
            // fragment is unregistered from Bus.Registry.
            if (list == null || list.isEmpty()) {
                ((RunproBinding) getBinding()).list.setVisibility(8);
                Bus.Registry.unregister(Bus.INSTANCE, this);
            } else {
                ItemAdapter itemAdapter = this.adapter;
                if (itemAdapter == null) {
                    Checks.throwUninitializedPropertyAccessException(StringPool.text(-147831937406393L));
                    throw null;
                }
                itemAdapter.submitList(list);
                if (list.isEmpty()) {
                    ((RunproBinding) getBinding()).list.setVisibility(8);
                    Bus.Registry.unregister(Bus.INSTANCE, this);
                } else {
                    ((RunproBinding) getBinding()).list.setVisibility(0);
                    Bus.INSTANCE.getClass();
                    // The fragment stays registered with Bus.Registry only while rows are visible;
                    // every other path unregisters it.
                    Bus.Registry.register(this);
                }
            }
        } else {
            ((RunproBinding) getBinding()).list.setVisibility(8);
            Bus.Registry.unregister(Bus.INSTANCE, this);
        }
        return Done.INSTANCE;
    }

    /**
     * Rows are AppEntry items. The fragment is kept for its layout inflater and for key and title.
     */
    public static final class ItemAdapter extends ItemListAdapter {
        public final RunproFragment fragment;

        public ItemAdapter(RunproFragment runproFragment) {
            super(0);
            Checks.checkNotNullParameter(StringPool.text(-145224892257721L), runproFragment);
            this.fragment = runproFragment;
        }

        /**
         * Left empty; rows are bound in onBindViewHolder.
         */
        @Override
        public final void bindItem(Object item) {
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, Object item) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            AppEntry appEntry = (AppEntry) item;
            StringPool.text(-145383806047673L);
            // A null item leaves the holder's LiveData, and so the row, showing the previously
            // bound entry.
            if (appEntry != null) {
                ((LiveDataHolder) holder.items.getValue()).getLiveData().setValue(appEntry);
            }
            ViewGroup.LayoutParams layoutParams = holder.binding.root.getLayoutParams();
            // Only the last row gets a 20dp bottom margin. Holders are recycled, so every other
            // row must reset it to 0 or keep a stale gap.
            if (getItemCount() - 1 == i) {
                Checks.checkNotNull(StringPool.text(-145413870818745L), layoutParams);
                ((RecyclerView.LayoutParams) layoutParams).bottomMargin = Utils.dp(20);
                return;
            }
            Checks.checkNotNull(StringPool.text(-145809007809977L), layoutParams);
            ((RecyclerView.LayoutParams) layoutParams).bottomMargin = Utils.dp(0);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(Context context, RecyclerView recyclerView) {
            StringPool.text(-145263546963385L);
            Checks.checkNotNullParameter(StringPool.text(-145297906701753L), recyclerView);
            RunproFragment runproFragment = this.fragment;
            // attachToRoot is false because RecyclerView attaches the view itself. The parent is
            // still passed so the root gets RecyclerView layout params, which onBindViewHolder
            // casts to.
            RunproItemBinding inflate = RunproItemBinding.inflate(runproFragment.getLayoutInflater(), recyclerView, false);
            Checks.checkNotNullExpressionValue(StringPool.text(-145327971472825L), inflate);
            return new ItemViewHolder(runproFragment, inflate);
        }

        /**
         * Each holder owns its own LiveDataHolder. The observer is tied to the fragment's view
         * lifecycle and stops when that view is destroyed.
         */
        public static final class ItemViewHolder extends RecyclerView.ViewHolder {
            public static final int VIEW_TYPE = 0;
            public final RunproFragment fragment;
            public final RunproItemBinding binding;
            public final Lazy items;

            public ItemViewHolder(RunproFragment runproFragment, RunproItemBinding itemBinding) {
                super(itemBinding.getRoot());
                Checks.checkNotNullParameter(StringPool.text(-145126108009913L), runproFragment);
                StringPool.text(-145164762715577L);
                this.fragment = runproFragment;
                this.binding = itemBinding;
                // getValue is called right away below, so the holder is created in the constructor
                // despite the Lazy wrapper.
                this.items = new Lazy<>(LiveDataFactory.INSTANCE);
                LiveData liveData = ((LiveDataHolder) this.items.getValue()).getLiveData();
                Owner owner = runproFragment.getViewLifecycleOwner();

                // Fills the row with the entry and the icon of the matching installed app.
                final class ItemObserver extends Lambda implements Callback {
                    @Override
                    public final Object invoke(Object item) {
                        String name = ((AppEntry) item).getName();
                        ItemViewHolder viewHolder = ItemViewHolder.this;
                        // Names starting with a fixed prefix are shown as ":" plus the name
                        // ellipsized to 28 characters; other names are shown unchanged.
                        viewHolder.binding.subtitle.setText(Strings.startsWith(name, StringPool.text(-145010143892921L))
                                ? ":".concat(Utils.ellipsize(name, StringPool.text(-145018733827513L), false, 28))
                                : name);
                        RunproItemBinding runproItemBinding = viewHolder.binding;
                        TextView textView = runproItemBinding.title;
                        RunproFragment holderFragment = viewHolder.fragment;
                        String str = holderFragment.title;
                        if (str == null) {
                            Checks.throwUninitializedPropertyAccessException(StringPool.text(-145027323762105L));
                            throw null;
                        }
                        textView.setText(str);
                        AppRepository.Companion.getClass();
                        // Every installed app whose package equals key sets the icon, so the last
                        // match wins. With no match, the icon view keeps its current drawable.
                        Iterable apps = AppRepository.apps;
                        ArrayList matches = new ArrayList<>();
                        for (Object app : apps) {
                            String packageName = ((AppInfo) app).getPackageName();
                            String key = holderFragment.key;
                            if (key == null) {
                                Checks.throwUninitializedPropertyAccessException(StringPool.text(-145070273435065L));
                                throw null;
                            }
                            if (Checks.areEqual(packageName, key)) {
                                matches.add(app);
                            }
                        }
                        for (AppInfo appInfo : (ArrayList<AppInfo>) matches) {
                            PackageItemInfo info = appInfo.getInfo();
                            if (info != null) {
                                Drawable loadIcon = info.loadIcon(Utils.getAppContext().getPackageManager());
                                if (loadIcon != null) {
                                    // Scaled to a 35dp square bitmap.
                                    BitmapDrawable bitmap = Utils.toBitmap(loadIcon, Utils.dp(35), Utils.dp(35));
                                    runproItemBinding.icon.setImageDrawable(bitmap);
                                }
                            }
                        }
                        return Done.INSTANCE;
                    }

                    public ItemObserver() {
                        super(1);
                    }
                }
                ItemObserver observer = new ItemObserver();
                liveData.observe(owner, new ObserverAdapter(observer, 1));
            }
        }
    }
}
