/*
 * Handles a click in the store screen by reading a link setting from the shared
 * Constants.storeConfig and acting on it. Action 0 opens a MarkdownFragment through AppState with
 * the configured markdown URL. Every other action launches a Telegram resolve link through the
 * owning StoreFragment. When the setting is empty, or the Telegram launch fails, any earlier
 * ToastFragment tagged "toast" is dismissed and a new one shows the message.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import kotlin.Pair;

import me.obranor.common.Constants;
import me.obranor.fragment.MarkdownFragment;
import me.obranor.fragment.StoreFragment;
import me.obranor.jshook.R;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 is handled specially, and every other value takes the
     * Telegram branch.
     */
    public final int action;
    /**
     * Supplies the Context for string lookups and starts the Telegram activity, so it must be
     * attached when a click arrives because requireContext throws otherwise.
     */
    public final StoreFragment fragment;

    public ActionClickListener(StoreFragment storeFragment, int action) {
        this.action = action;
        this.fragment = storeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Stays empty unless a non-null config yields a non-empty value, so in both branches an
        // empty string is the only signal that the setting is absent.
        String result = "";
        // action 0 opens the markdown page, any other action opens the Telegram contact
        switch (action) {
            case 0: {
                StoreConfig config = Constants.storeConfig;
                if (config != null) {
                    String it = config.getMarkdownUrl();
                    if (it.length() > 0) {
                        result = it;
                    }
                }
                if (result.length() > 0) {
                    AppState appState = AppState.instance;
                    Fragment markdownFragment = new MarkdownFragment();
                    markdownFragment.setArguments(BundleKt.bundleOf(new Pair<>("url", result)));
                    appState.openFragment(markdownFragment);
                } else {
                    String message = fragment.requireContext().getString(R.string.string256);
                    // A previous toast with the same tag is dismissed first so the new message
                    // replaces it instead of stacking; the cast expects whatever holds that tag to
                    // be a ToastFragment.
                    Fragment existingToast = AppState.instance.findFragmentByTag("toast");
                    if (existingToast != null) {
                        ((ToastFragment) existingToast).dismiss();
                    }
                    ToastFragment toastFragment = new ToastFragment();
                    toastFragment.setArguments(BundleKt.bundleOf(new Pair<>("msg", message)));
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state, at the cost of the toast not being restored.
                    AppState.instance.getSupportFragmentManager().beginTransaction().add(toastFragment, "toast").commitAllowingStateLoss();
                }
                return;
            }
            default: {
                StoreConfig config = Constants.storeConfig;
                if (config != null) {
                    String it = config.getTelegramDomain();
                    if (it.length() > 0) {
                        result = it;
                    }
                }
                // With no domain configured this branch shows nothing at all, unlike the markdown
                // branch.
                if (result.length() > 0) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("tg://resolve?domain=".concat(result)));
                    // A failed start, such as when no installed app handles the tg scheme, is
                    // caught here and reported with the string258 toast instead of crashing.
                    try {
                        fragment.startActivity(intent);
                    } catch (Exception e) {
                        String message = fragment.requireContext().getString(R.string.string258);
                        Fragment existingToast = AppState.instance.findFragmentByTag("toast");
                        if (existingToast != null) {
                            ((ToastFragment) existingToast).dismiss();
                        }
                        ToastFragment toastFragment = new ToastFragment();
                        toastFragment.setArguments(BundleKt.bundleOf(new Pair<>("msg", message)));
                        AppState.instance.getSupportFragmentManager().beginTransaction().add(toastFragment, "toast").commitAllowingStateLoss();
                    }
                }
                return;
            }
        }
    }
}
