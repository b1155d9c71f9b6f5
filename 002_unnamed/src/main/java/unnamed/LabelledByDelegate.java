/*
 * An accessibility delegate that adds one thing to the default node info: the node is marked as
 * labelled by the EditText that the host's TextInputLayout currently holds.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class LabelledByDelegate extends View.AccessibilityDelegate {
    public final TextFieldIconHelper host;

    public LabelledByDelegate(TextFieldIconHelper host) {
        this.host = host;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        EditText editText = this.host.textInputLayout.getEditText();
        // With no EditText in the layout yet, the node keeps only the default information from the
        // super call.
        if (editText != null) {
            info.setLabeledBy(editText);
        }
    }
}
