/*
 * Routes clicks from several screens through one listener: kind picks the action, and target is
 * the object that action works on, cast to the type that branch expects. A target of the wrong
 * type for its kind fails with ClassCastException only when it is clicked. Kinds 0, 1, 4, 5, 7, 8
 * and 9 have their own branches, and every other value runs the upgrade branch. The actions open
 * pages, links, the store or an APK install, or update stored flags and hide views.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import me.obranor.common.Constants;
import me.obranor.common.Storage;
import me.obranor.fragment.HomeFragment;
import me.obranor.fragment.StoreDetailFragment;
import me.obranor.fragment.StoreFragment;
import me.obranor.fragment.SwiperFragment;
import me.obranor.fragment.UpgradeFragment;

public final class PageClickListener implements View.OnClickListener {

    /**
     * Any value outside the listed cases, including 2, 3 and 6, falls to the default branch.
     */
    public final int kind;
    public final Object target;

    public PageClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
        
            case 0: {
                AboutFragment.onCounterClick((ClickCounter) target, view);
                break;
            }
        
            case 1: {
                ((BaseFragment) target).goBack();
                break;
            }
        
            case 4: {
                HomeFragment fragment = (HomeFragment) target;
                
                Storage storage = Storage.instance;
                // Both the stored "istip1" value and the in-memory Constants.homeTipShown change
                // here, not just the view's visibility.
                storage.put("istip1", 1, false);
                
                Constants.homeTipShown = false;
                fragment.getBinding().tipBinding.tipView.setVisibility(View.GONE);
                break;
            }
        
            case 5: {
                ((ToastWindow) target).hide();
                break;
            }
        
            case 7: {
                StoreFragment.StoreAdapter.StoreViewHolder holder = (StoreFragment.StoreAdapter.StoreViewHolder) target;
                AppState appState = AppState.instance;
                StoreDetailFragment storeDetailFragment = new StoreDetailFragment();
                // The index of the row's repository in the whole list becomes the "index" argument of
                // the detail page (the rows may be filtered).
                int index = Constants.remoteRepositories.indexOf(holder.getModel().getValue().getData().getValue());
                // indexOf returns -1 when the row's repository is not in
                // Constants.remoteRepositories, and that -1 is passed on as the index.
                Bundle bundle = BundleKt.bundleOf(new Pair("index", index));
                storeDetailFragment.setArguments(bundle);
                appState.openFragment(storeDetailFragment);
                break;
            }
        
            case 8: {
                // The URL is whatever text the fifth text view currently shows.
                String text = ((StoreInfoPageBinding) target ).fifthText.getText().toString();
                
                AppUtils.openUrl(text);
                break;
            }
        
            case 9: {
                SwiperFragment.SwiperPageFragment page = (SwiperFragment.SwiperPageFragment) target;
                String linkUrl = page.item.getUrl();
                // An empty link opens nothing.
                if (linkUrl.length() > 0) {
                    AppUtils.openUrl(linkUrl);
                }
                break;
            }
        
            // Every other kind (UpgradeFragment uses 10) lands here and expects an UpgradeFragment.
            default: {
                UpgradeFragment fragment = (UpgradeFragment) target;
                
                String channelName = AppUtils.getChannelName();
                // Only the "google" channel goes to the store; every other channel installs or
                // downloads the APK itself.
                if (Intrinsics.areEqual(channelName, "google")) {
                    try {
                        Uri uri = Uri.parse("market://details?id=".concat("me.obranor.jshook"));
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK is needed because the activity is started from the application
                        // context rather than from an activity.
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.getAppContext().startActivity(marketIntent);
                    } catch (Exception e) {
                        String playStoreUrl = "https://play.google.com/store/apps/details?id=".concat("me.obranor.jshook");
                        AppUtils.openUrl(playStoreUrl);
                    }
                } else {
                    // An APK that the fragment has already downloaded is installed rather than
                    // fetched again.
                    String apkPath = fragment.downloadedApk;
                    if (apkPath != null) {
                        AppUtils.installApk(apkPath);
                    } else {
                        // Without the core the URL is opened only if non-empty; with it,
                        // any non-null URL is handed to the coroutine.
                        if (!Constants.coreConnected) {
                            // With no version data or a null download URL, the click does nothing.
                            HttpVersionData httpData = Constants.versionData;
                            if (httpData != null) {
                                String downloadUrl = httpData.getDownloadUrl();
                                if (downloadUrl != null && downloadUrl.length() > 0) {
                                    AppUtils.openUrl(downloadUrl);
                                }
                            }
                        } else {
                            HttpVersionData httpData = Constants.versionData;
                            if (httpData != null) {
                                String downloadUrl = httpData.getDownloadUrl();
                                if (downloadUrl != null) {
                                    // The result of fragment.download(url) is handed to
                                    // AppUtils.launchCoroutine to run.
                                    AppUtils.launchCoroutine(fragment.download(downloadUrl));
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
    
}
