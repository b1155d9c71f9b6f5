/*
 * Inserts content received by a text view into its editable text, one clip item at a time. Content
 * from the input method is passed back as given. For any other source, each item is turned into
 * plain or styled text depending on the flags. The first non-null text replaces the current
 * selection, and each later one is appended after a newline at the cursor. After that, null is
 * returned.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;

import java.util.Objects;

public final class ClipboardReceiver implements ReceiveListener {
    @Override
    public final ContentInfo onReceiveContent(View view, ContentInfo payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Objects.toString(payload);
        }

        ContentInfo.Source source = payload.source;
        // Content from the input method is handed back unchanged and nothing is inserted.
        if (source.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
            return payload;
        }

        ClipData data = source.getClip();
        int flags = source.getFlags();
        // The view must be a TextView whose text is an Editable, or these casts throw
        // ClassCastException.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean firstItem = false;

        for (int i = 0; i < data.getItemCount(); ++i) {
            ClipData.Item item = data.getItemAt(i);

            CharSequence text;
            // Plain text is asked for, so any spans are dropped through toString.
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
                text = item.coerceToText(context);
                if (text instanceof Spanned) {
                    text = text.toString();
                }
            } else {
                text = item.coerceToStyledText(context);
            }

            if (text != null) {
                // firstItem becomes true after the first non-null item is placed, so items whose
                // text is null never start the replace step.
                if (!firstItem) {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // Selection offsets are -1 when the text has no selection, and start can be
                    // after end. These steps order the two offsets and clamp them to 0, so with no
                    // selection (-1, -1) the text is inserted at offset 0.
                    int min = Math.min(selectionStart, selectionEnd);
                    int max = Math.max(selectionStart, selectionEnd);
                    min = Math.max(0, min);
                    max = Math.max(0, max);
                    // Moves the cursor to the later end before replacing, so the items that follow
                    // are placed at the cursor rather than at the old selection.
                    Selection.setSelection(editable, max);
                    editable.replace(min, max, text);
                    firstItem = true;
                } else {
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    editable.insert(selectionEnd, "\n");
                    // The selection end is read again after the newline goes in, so the text lands
                    // at the current cursor rather than at the offset read before that insert.
                    selectionEnd = Selection.getSelectionEnd(editable);
                    editable.insert(selectionEnd, text);
                }
            }
        }

        return null;
    }
}
