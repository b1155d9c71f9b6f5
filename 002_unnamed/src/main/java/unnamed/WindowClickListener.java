/*
 * Handles clicks for several buttons, choosing the action by kind. Kind 1 shows a message dialog,
 * and kind 2 hides a toast window and creates a log float window. Kind 3 copies the log panel's
 * input to the clipboard. Kind 5 re-applies a menu panel's layout, and any other kind asks for
 * confirmation before a page download.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import kotlin.Unit;

import me.obranor.fragment.FrameFragment;
import me.obranor.fragment.StoreinfoPageAFragment;
import me.obranor.jshook.R;
import me.obranor.service.JsHookService;

/**
 * Serves several buttons. kind picks the branch, and target must have the type that branch casts
 * it to, or onClick throws ClassCastException.
 */
public final class WindowClickListener implements View.OnClickListener {
    /**
     * Kind 4 has no case of its own and goes to the default branch, so its target must be a
     * StoreinfoPageAFragment.
     */
    public final int kind;
    public final Object target;

    public WindowClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                FrameFragment.FrameAdapter.FrameViewHolder frameViewHolder = (FrameFragment.FrameAdapter.FrameViewHolder) target;
                String message = frameViewHolder.fragment.getString(R.string.string251);

                AppUtils.showMessageDialog(message);
                return;
            }
            case 2: {
                ((ToastWindow) target).hide();
                new LogFloatWindow();
                return;
            }
            case 3: {
                LogFloatWindow logFloatWindow = (LogFloatWindow) target;
                EditText editText = logFloatWindow.getPanelBinding().input;
                String text = editText.getText().toString();

                AppUtils.copyToClipboard(text);
                JsHookInterface jsHookInterface = JsHookService.BinderLookup.getJsHookInterface();
                // The copy has already happened; the confirmation message is skipped when no
                // interface is returned.
                if (jsHookInterface != null) {
                    jsHookInterface.showMessage(AppUtils.getAppContext().getString(R.string.string129));
                }
                return;
            }
            case 5: {
                MenuPanel menuPanel = (MenuPanel) target;
                menuPanel.applyLayout();
                return;
            }
            default: {
                // Every other kind (StoreinfoPageAFragment uses 6) lands here.
                StoreinfoPageAFragment page = (StoreinfoPageAFragment) target;
                String message = page.requireContext().getString(R.string.string148);

                // The confirm action calls download and returns Unit.INSTANCE to satisfy the
                // Kotlin function type. No action is passed for the other choice.
                AppUtils.showConfirmDialog(message, () -> { page.download(); return Unit.INSTANCE; }, null);
            }
        }
    }
}
