/*
 * Routes each invoke call by caseId to one of several handlers. Most handlers bind a model object
 * onto a list row's views: apps, components, files, frames, menu entries, store repositories and
 * subscriptions. Two handlers take text instead: one saves the hook settings to a JSON file and
 * shows a toast, the other sets a numeric limit preference and persists it. The constructor stores
 * the case number and one context object (a view holder, fragment or preference), and each branch
 * casts that object and the input to the types it expects. A mismatched pair throws
 * ClassCastException, and any caseId without its own case (1, 8, above 9 or negative) falls
 * through to the subscription binding.
 */
package unnamed;

import android.content.pm.PackageItemInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import me.obranor.common.Constants;
import me.obranor.common.Storage;
import me.obranor.fragment.AppListPageFragment;
import me.obranor.fragment.ComponentListFragment;
import me.obranor.fragment.FilesFragment;
import me.obranor.fragment.FrameFragment;
import me.obranor.fragment.HomeFragment;
import me.obranor.fragment.StoreFragment;
import me.obranor.fragment.SubscriptionListFragment;
import me.obranor.service.JsHookSystemService;

/**
 * Both fields are final, so an instance runs the same branch against the same holder for its whole
 * life.
 */
public final class ObserverFunction implements Function1 {
    /**
     * Cases 0, 2 to 7 and 9 have their own branches; every other value reaches the default branch.
     */
    public final int caseId;
    /**
     * The runtime type must match what the chosen branch casts to: a view holder, a FilesFragment
     * or a Preference.
     */
    public final Object value;

    public ObserverFunction(int caseId, Object value) {
        this.caseId = caseId;
        this.value = value;
    }

    // caseId selects which list item is bound or which callback is handled
    @Override
    public final Object invoke(Object input) {
        // Every path returns this, so callers get no data back from invoke.
        Unit unit = Unit.INSTANCE;
        switch (caseId) {
            case 0:
                // Case 0 binds an app row, with the holder as value and an AppInfo as input.
                AppListPageFragment.AppListAdapter.AppViewHolder appViewHolder = (AppListPageFragment.AppListAdapter.AppViewHolder) value;
                AppInfo appInfo = (AppInfo) input;
                ItemAppBinding appItemBinding = appViewHolder.binding;
                appItemBinding.nameView.setText(appInfo.getLabel());
                TextView packageView = appItemBinding.packageView;
                ImageView appIcon = appItemBinding.iconView;
                packageView.setText(appInfo.getPackageName());
                // The cache belongs to the fragment and is shared by all its rows, keyed by
                // package name, so each package's icon is loaded at most once while the fragment
                // lives.
                HashMap<String, Drawable> iconCache = appViewHolder.fragment.iconCache;
                if (iconCache.containsKey(appInfo.getPackageName())) {
                    appIcon.setImageDrawable(iconCache.get(appInfo.getPackageName()));
                } else {
                    PackageItemInfo applicationInfo = appInfo.getApplicationInfo();
                    // A null applicationInfo gives a null icon here, which then takes the fallback
                    // below.
                    Drawable icon = applicationInfo != null ? applicationInfo.loadIcon(AppUtils.getAppContext().getPackageManager()) : null;
                    if (icon == null) {
                        // The fallback is cached too, so later binds of the same package reuse it
                        // and never retry loadIcon.
                        icon = AppUtils.getAppContext().getResources().getDrawable(android.R.drawable.sym_def_app_icon);
                    }
                    iconCache.put(appInfo.getPackageName(), icon);
                    appIcon.setImageDrawable(icon);
                }
                // Hidden badges are gone, so they take no space in the row.
                appItemBinding.systemBadge.setVisibility(appInfo.isSystem() ? View.VISIBLE : View.GONE);
                // The flags map to badges as follows: favorite follows isHooked, running follows
                // isKernel, and selected follows isStopped.
                appItemBinding.favoriteBadge.setVisibility(appInfo.isHooked() ? View.VISIBLE : View.GONE);
                appItemBinding.runningBadge.setVisibility(appInfo.isKernel() ? View.VISIBLE : View.GONE);
                appItemBinding.selectedBadge.setVisibility(appInfo.isStopped() ? View.VISIBLE : View.GONE);
                return unit;
            case 2:
                // Case 2 binds a component row: exactly one of the enabled and disabled icons is
                // visible, chosen by isEnabled.
                ComponentListFragment.ComponentsAdapter.ComponentViewHolder componentViewHolder = (ComponentListFragment.ComponentsAdapter.ComponentViewHolder) value;
                ComponentSettings componentSettings = (ComponentSettings) input;
                componentViewHolder.binding.titleView.setText(componentSettings.getName());
                ComponentItemBinding componentItemBinding = componentViewHolder.binding;
                componentItemBinding.enabledIcon.setVisibility(componentSettings.isEnabled() ? View.VISIBLE : View.GONE);
                componentItemBinding.disabledIcon.setVisibility(componentSettings.isEnabled() ? View.GONE : View.VISIBLE);
                return unit;
            case 3:
                // Case 3 takes the file name typed by the user, with the files fragment as value.
                FilesFragment filesFragment = (FilesFragment) value;
                String fileName = (String) input;
                // A null name throws here, before any path is built.
                Intrinsics.checkNotNullParameter(fileName, "it");
                // An empty name writes nothing and shows no toast. Otherwise the file is rootPath,
                // then the joined pathList, then "/", the name and ".json". It holds
                // hookSettings as JSON encoded in UTF-8.
                if (fileName.length() > 0) {
                    StringBuilder builder = new StringBuilder();
                    String rootPath = filesFragment.rootPath;
                    // An unset rootPath throws UninitializedPropertyAccessException from the
                    // helper, so the following throw is never reached.
                    if (rootPath == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootpath");
                        throw null;
                    }
                    builder.append(rootPath);
                    // No separator is added between rootPath and the joined list; for example,
                    // rootPath "/root/", pathList ["sub"] and name "cfg" give
                    // "/root/sub/cfg.json".
                    builder.append(String.join("/", filesFragment.pathList));
                    builder.append('/');
                    builder.append(fileName);
                    builder.append(".json");
                    String path = builder.toString();
                    String data = AppUtils.toJson(Constants.hookSettings);
                    Intrinsics.checkNotNullParameter(path, "path");
                    Intrinsics.checkNotNullParameter(data, "data");
                    byte[] bytes = data.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    // An existing file at this path is replaced. If writing fails, the exception
                    // leaves invoke and no toast is shown.
                    kotlin.io.FilesKt.writeBytes(new java.io.File(path), bytes);
                    String message = filesFragment.requireContext().getString(me.obranor.jshook.R.string.string192);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    AppState appState = AppState.instance;
                    if (appState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("instance");
                        throw null;
                    }
                    // A toast already added under the "toast" tag is dismissed first, so the new
                    // one takes its place.
                    Fragment shownToast = appState.findFragmentByTag("toast");
                    if (shownToast != null) {
                        ((ToastFragment) shownToast).dismiss();
                    }
                    ToastFragment toastFragment = new ToastFragment();
                    // ToastFragment receives the message text under the "msg" key.
                    toastFragment.setArguments(BundleKt.bundleOf(new Pair<>("msg", message)));
                    AppState currentAppState = AppState.instance;
                    if (currentAppState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("instance");
                        throw null;
                    }
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state, where commit() would throw; the toast is then not restored.
                    currentAppState.getSupportFragmentManager().beginTransaction().add(toastFragment, "toast").commitAllowingStateLoss();
                }
                return unit;
            case 4:
                // Case 4 binds a file row, using the holder's adapter position to pick special
                // cases.
                FilesFragment.RecyclerViewAdapter.ViewHolder viewHolder = (FilesFragment.RecyclerViewAdapter.ViewHolder) value;
                FileItem fileItem = (FileItem) input;
                int position = viewHolder.getPosition();
                FilesFragment holderFragment = viewHolder.fragment;
                FileItemBinding fileItemBinding = viewHolder.binding;
                TextView fileNameView = fileItemBinding.nameView;
                View sizeBadge = fileItemBinding.sizeBadge;
                ImageView fileIcon = fileItemBinding.iconView;
                MaterialTextView detailView = fileItemBinding.detailView;
                fileNameView.setText(fileItem.getName());
                View rsyncBadge = fileItemBinding.rsyncBadge;
                // The rsync badge is reset on every bind and shown again only for the matching
                // directory below.
                rsyncBadge.setVisibility(View.GONE);
                // Position 0 is always drawn as a bare folder, with no date, size or checkbox
                // update.
                if (position == 0) {
                    detailView.setVisibility(View.GONE);
                    fileIcon.setImageResource(me.obranor.jshook.R.drawable.ic_folder);
                    sizeBadge.setVisibility(View.GONE);
                    return unit;
                }
                detailView.setVisibility(View.VISIBLE);
                // A new formatter is built on each bind and uses the device's default time zone
                // and locale.
                detailView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(fileItem.getLastModified()));
                if (fileItem.isDirectory()) {
                    fileIcon.setImageResource(me.obranor.jshook.R.drawable.ic_folder);
                    sizeBadge.setVisibility(View.GONE);
                    // The name is read from the fragment's fileList at this position, not from
                    // fileItem. For example, an empty pathList and a child named "ScriptRsync"
                    // give "/ScriptRsync", which shows the badge.
                    String childName = holderFragment.fileList.get(position).getName();
                    if (!Intrinsics.areEqual(String.join("/", holderFragment.pathList) + "/" + childName, "/ScriptRsync")) {
                        return unit;
                    }
                    rsyncBadge.setVisibility(View.VISIBLE);
                    return unit;
                }
                // Only plain files set the checkbox; the folder branches return before this line.
                fileItemBinding.checkBox.setChecked(fileItem.isChecked());
                fileIcon.setImageResource(me.obranor.jshook.R.drawable.ic_file);
                // The detail text becomes the date just set, five spaces, then the formatted size.
                detailView.setText(String.format("%s     %s", Arrays.copyOf(new Object[]{detailView.getText(), AppUtils.formatFileSize(fileItem.getSize())}, 2)));
                // The size badge appears only when the fragment's viewType is 2; otherwise it
                // keeps its earlier visibility.
                if (holderFragment.viewType != 2) {
                    return unit;
                }
                sizeBadge.setVisibility(View.VISIBLE);
                return unit;
            case 5:
                // Case 5 binds a frame row: all optional views are hidden first, then each check
                // re-shows only what applies, so a reused row keeps nothing from its last item.
                FrameFragment.FrameAdapter.FrameViewHolder frameViewHolder = (FrameFragment.FrameAdapter.FrameViewHolder) value;
                FrameInfo frameInfo = (FrameInfo) input;
                FrameItemBinding frameItemBinding = frameViewHolder.binding;
                Fragment fragment = frameViewHolder.fragment;
                frameItemBinding.rootLayout.setVisibility(View.VISIBLE);
                View statusTop = frameItemBinding.statusTop;
                TextView descriptionView = frameItemBinding.descriptionView;
                statusTop.setVisibility(View.GONE);
                View fridaBadge = frameItemBinding.fridaBadge;
                fridaBadge.setVisibility(View.GONE);
                View pidRow = frameItemBinding.pidRow;
                pidRow.setVisibility(View.GONE);
                View notFoundView = frameItemBinding.notFoundView;
                notFoundView.setVisibility(View.GONE);
                View stoppedView = frameItemBinding.stoppedView;
                stoppedView.setVisibility(View.GONE);
                View runningView = frameItemBinding.runningView;
                runningView.setVisibility(View.GONE);
                ImageView fridaIcon = frameItemBinding.fridaIcon;
                fridaIcon.setVisibility(View.GONE);
                ImageView gadgetIcon = frameItemBinding.gadgetIcon;
                gadgetIcon.setVisibility(View.GONE);
                frameItemBinding.titleView.setText(frameInfo.getTitle());
                String name = frameInfo.getName();
                // A null name would throw NullPointerException in this String switch. Names with
                // no case keep only the title and the views reset above.
                switch (name) {
                    case "fridainject":
                        gadgetIcon.setVisibility(View.VISIBLE);
                        descriptionView.setText(fragment.getString(me.obranor.jshook.R.string.string209));
                        break;
                    case "fridamod":
                        descriptionView.setText(fragment.getString(me.obranor.jshook.R.string.string214));
                        fridaBadge.setVisibility(View.VISIBLE);
                        fridaIcon.setVisibility(View.VISIBLE);
                        gadgetIcon.setVisibility(View.VISIBLE);
                        break;
                    case "fridagadget":
                        gadgetIcon.setVisibility(View.VISIBLE);
                        descriptionView.setText(fragment.getString(me.obranor.jshook.R.string.string205));
                        break;
                    case "fridaserver":
                        descriptionView.setText(fragment.getString(me.obranor.jshook.R.string.string164));
                        break;
                    case "nativelib":
                        descriptionView.setText(fragment.getString(me.obranor.jshook.R.string.string244));
                        // The whole row is hidden for this name, though the steps below still
                        // update its inner views.
                        frameItemBinding.rootLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Names missing from installedFrames show only the not-found view. Known names show
                // the pid row and the top status line.
                if (!Constants.installedFrames.containsKey(frameInfo.getName())) {
                    notFoundView.setVisibility(View.VISIBLE);
                    return unit;
                } else {
                    pidRow.setVisibility(View.VISIBLE);
                    statusTop.setVisibility(View.VISIBLE);
                    // When the map holds the name but its token is null, only the pid row and
                    // status line are shown, with no name text.
                    Token token = Constants.installedFrames.get(frameInfo.getName());
                    if (token != null) {
                        // The name view reads as the label followed by the token name in
                        // parentheses, as "label(name)".
                        frameItemBinding.nameView.setText(String.format("%s(%s)", Arrays.copyOf(new Object[]{fragment.requireContext().getString(me.obranor.jshook.R.string.string109), token.getName()}, 2)));
                        if (Intrinsics.areEqual(frameInfo.getName(), "fridaserver")) {
                            // Only the "fridaserver" entry asks the service for a pid; if the
                            // service is null, neither the running nor the stopped view is shown.
                            JsHookSystemInterface systemService = JsHookSystemService.getService();
                            if (systemService != null) {
                                int pid = systemService.getPid(token.getId());
                                // A pid above 0 that isPidRunning confirms shows the running
                                // view. Any other value shows the stopped view.
                                if (pid > 0) {
                                    // The service is fetched again for the liveness check; if it
                                    // is null by then, the stopped view is shown.
                                    JsHookSystemInterface currentService = JsHookSystemService.getService();
                                    if (currentService != null && currentService.isPidRunning(pid)) {
                                        runningView.setVisibility(View.VISIBLE);
                                        // For example, pid 1234 is shown as "label [pid:1234]".
                                        frameItemBinding.pidView.setText(String.format("%s [pid:%s]", Arrays.copyOf(new Object[]{fragment.requireContext().getString(me.obranor.jshook.R.string.string289), pid}, 2)));
                                        return unit;
                                    }
                                }
                                stoppedView.setVisibility(View.VISIBLE);
                                return unit;
                            }
                        }
                    }
                }
                return unit;
            case 6:
                // Case 6 binds a menu row's icon resource and title.
                HomeFragment.MenuAdapter.MenuViewHolder menuViewHolder = (HomeFragment.MenuAdapter.MenuViewHolder) value;
                MenuItem menuItem = (MenuItem) input;
                MenuItemBinding menuItemBinding = menuViewHolder.binding;
                menuItemBinding.content.icon.setImageResource(menuItem.getIcon());
                menuItemBinding.content.title.setText(menuItem.getTitle());
                return unit;
            case 7:
                // Case 7 takes the text entered for a Preference, with the preference as value.
                Preference preference = (Preference) value;
                String text = (String) input;
                Intrinsics.checkNotNullParameter(text, "it");
                if (text.length() > 0) {
                    // The pattern is compiled again on each call and must match the whole text.
                    Pattern pattern = Pattern.compile("\\d{1,9}");
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                    // Only all-digit text above 1 is accepted: "0", "1", "-5" or "12a" leave the
                    // summary, the limit and the stored config unchanged. At most nine digits
                    // are taken, so parseInt stays within the int range.
                    if (pattern.matcher(text).matches() && Integer.parseInt(text) > 1) {
                        preference.setSummary(text);
                        Constants.appConfig.setLimit(Integer.parseInt(text));
                        // The whole appConfig is stored under the "config" key, so the new limit
                        // is kept across restarts.
                        Storage.instance.put("config", Constants.appConfig, true);
                    }
                }
                return unit;
            case 9:
                // Case 9 binds a store repository row. Both branches set a card color, so a reused
                // card never keeps the previous entry's color.
                StoreFragment.SubAdapter.SubViewHolder subViewHolder = (StoreFragment.SubAdapter.SubViewHolder) value;
                RepositoryEntry repositoryEntry = (RepositoryEntry) input;
                FragmentStoreLeftItemBinding fragmentStoreLeftItemBinding = subViewHolder.itemBinding;
                Fragment storeFragment = subViewHolder.fragment;
                TextView titleView = fragmentStoreLeftItemBinding.textView;
                MaterialCardView cardView = fragmentStoreLeftItemBinding.cardView;
                titleView.setText(repositoryEntry.getTitle());
                if (repositoryEntry.getDefault()) {
                    cardView.setCardBackgroundColor(storeFragment.requireContext().getColor(me.obranor.jshook.R.color.color109));
                    return unit;
                }
                cardView.setCardBackgroundColor(storeFragment.requireContext().getColor(me.obranor.jshook.R.color.color104));
                return unit;
            default:
                // Every other caseId binds a subscription row, where exactly one of the custom and
                // default badges is visible, chosen by getDefault.
                SubscriptionListFragment.SubscriptionAdapter.SubscriptionViewHolder subscriptionViewHolder = (SubscriptionListFragment.SubscriptionAdapter.SubscriptionViewHolder) value;
                RepositoryEntry subscription = (RepositoryEntry) input;
                subscriptionViewHolder.binding.title.setText(subscription.getTitle());
                ItemSubscriptionBinding itemSubscriptionBinding = subscriptionViewHolder.binding;
                itemSubscriptionBinding.customBadge.setVisibility(subscription.getDefault() ? View.GONE : View.VISIBLE);
                itemSubscriptionBinding.defaultBadge.setVisibility(subscription.getDefault() ? View.VISIBLE : View.GONE);
                return unit;
        }
    }
}
