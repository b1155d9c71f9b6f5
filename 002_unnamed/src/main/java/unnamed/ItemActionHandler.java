/*
 * Runs when an index is chosen for one row, and branches on whether that row's name is already
 * installed. The installed branch adds a ToastFragment through the fragment manager of the shared
 * AppState instance. The other branch asks for confirmation and then starts a coroutine that loads
 * the chosen item. AppState.instance must be set before invoke on the installed branch, or an
 * uninitialized-property exception is thrown.
 */
package unnamed;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.obranor.common.Constants;
import me.obranor.fragment.FrameAbiLoaderKt;
import me.obranor.fragment.FrameFragment;
import me.obranor.jshook.R;

/**
 * Handles a chosen index for one adapter row. Rows whose id is a key of Constants.installedFrames
 * get a toast, and all others get a dialog that offers to install the chosen file.
 */
public final class ItemActionHandler implements Function1 {
    public final FrameFragment.FrameAdapter adapter;
    /**
     * The row whose item name decides the branch; this is separate from the index passed to
     * invoke.
     */
    public final int position;
    public final FrameFragment.FrameAdapter.FrameViewHolder holder;
    /**
     * Dialog text, indexed by the chosen value.
     */
    public final ArrayList messages;
    public final MaterialCardView cardView;
    /**
     * Handed with the chosen index to loadAbis.
     */
    public final List items;

    public ItemActionHandler(FrameFragment.FrameAdapter adapter, int position, FrameFragment.FrameAdapter.FrameViewHolder holder, ArrayList messages, MaterialCardView cardView, ArrayList items) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.messages = messages;
        this.cardView = cardView;
        this.items = items;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument is unboxed as an Integer, so any other type throws ClassCastException.
        int index = (Integer) value;
        if (Constants.installedFrames.containsKey(((FrameInfo) this.adapter.getItems().get(this.position)).getName())) {
            String message = this.holder.fragment.getString(R.string.string141);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            AppState activity = AppState.instance;
            // This is the Kotlin lateinit check: a missing instance throws here rather than
            // skipping the toast.
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            } else {
                // Replace any toast that is still showing
                androidx.fragment.app.Fragment existing = activity.findFragmentByTag("toast");
                if (existing != null) {
                    ((ToastFragment) existing).dismiss();
                }

                // The message travels as the "msg" argument, and the "toast" tag lets the next
                // call find and dismiss this fragment.
                ToastFragment toast = new ToastFragment();
                toast.setArguments(BundleKt.bundleOf(new Pair<>("msg", message)));
                AppState currentActivity = AppState.instance;
                if (currentActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                } else {
                    // commitAllowingStateLoss lets the add go through even after the activity
                    // state has been saved, at the cost of the toast not being restored.
                    currentActivity.getSupportFragmentManager().beginTransaction().add(toast, "toast").commitAllowingStateLoss();
                }
            }
        } else {
            // The text is messages[index], a newline, then string137. For example, "Saved" gives
            // "Saved\n<string137>".
            // On confirmation the chosen file is downloaded and installed (loadAbis).
            AppUtils.showMessageDialog(String.format("%s\n%s", Arrays.copyOf(new Object[]{this.messages.get(index), this.cardView.getResources().getString(R.string.string137)}, 2)), () -> {
                // loadAbis is a suspend function that takes the coroutine's continuation, while
                // the dialog's cancel lambda does nothing.
                AppUtils.launchCoroutine((scope, continuation) -> FrameAbiLoaderKt.loadAbis(this.items, index, this.holder, this.adapter, (Continuation) continuation));
                return Unit.INSTANCE;
            }, () -> Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
