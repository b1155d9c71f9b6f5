package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Iterator;

import kotlin.Unit;

import me.obranor.fragment.FrameFragment;
import me.obranor.fragment.StoreinfoPageAFragment;
import me.obranor.jshook.R;
import me.obranor.service.JsHookService;

/**
 * Serves several buttons. kind picks the branch, and action must have the type that branch casts
 * it to, or onClick throws ClassCastException.
 */
public final class ActionClickListener5 implements View.OnClickListener {
    public final int kind;
    public final Object action;

    public ActionClickListener5(int kind, Object action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object action = this.action;
        switch (kind) {
            case 1: {
                FrameFragment.FrameAdapter.FrameViewHolder frameViewHolder = (FrameFragment.FrameAdapter.FrameViewHolder) action;
                String string = frameViewHolder.fragment.getString(R.string.string251);

                AppUtils.showMessageDialog(string);
                return;
            }
            case 2: {
                ((ToastWindow) action).hide();
                // Only constructing the window is needed; the instance is not kept.
                new LogFloatWindow();
                return;
            }
            case 3: {
                LogFloatWindow logFloatWindow = (LogFloatWindow) action;
                EditText editText = logFloatWindow.getBinding2().input;
                String string = editText.getText().toString();

                AppUtils.copyToClipboard(string);
                int notificationId = JsHookService.notificationId;
                JsHookInterface jsHookInterface = JsHookService.BinderLookup.getJsHookInterface();
                // The text is copied even when the interface is null; only the message is skipped.
                if (jsHookInterface != null) {
                    jsHookInterface.showMessage(AppUtils.getAppContext().getString(R.string.string129));
                }
                return;
            }
            case 5: {
                MenuPanel menuPanel = (MenuPanel) action;
                menuPanel.applyLayout();
                return;
            }
            default: {
                // Any kind outside 0 to 5 lands here.
                StoreinfoPageAFragment storeInfoBinder = (StoreinfoPageAFragment) action;
                String string = storeInfoBinder.requireContext().getString(R.string.string148);

                AppUtils.showConfirmDialog(string, () -> { storeInfoBinder.download(); return Unit.INSTANCE; }, null);
            }
        }
    }
}
