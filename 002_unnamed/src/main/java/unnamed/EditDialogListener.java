package unnamed;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson2.JSONObject;

/**
 * On dialog confirm, stores the edited text as the field's "val" and reports it.
 */
public final class EditDialogListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final Button resultButton;
    public final JSONObject json;
    public final MenuPanel callback;
    public final String fieldName;
    public final String fieldType;

    public EditDialogListener(EditText input, Button button, JSONObject json, MenuPanel callback, String fieldName, String fieldType) {
        this.input = input;
        this.resultButton = button;
        this.json = json;
        this.callback = callback;
        this.fieldName = fieldName;
        this.fieldType = fieldType;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MenuPanel menuPanel = this.callback;
        String str = this.fieldName;
        String str2 = this.fieldType;
        EditText editText = this.input;
        String value = editText.getText().toString();
        JSONObject object = this.json;
        // Title "Speed" with input "5" gives "Speed: 5".
        String format = String.format("%s: %s", object.getString("title"), value);
        Button button = this.resultButton;
        // The label and focus change before storing, so they stay updated even if storing fails.
        button.setText(format);
        editText.setFocusable(false);
        // Errors from put or reportValue are swallowed, and "val" may already hold the new text.
        try {
            object.put("val", value);
            menuPanel.reportValue(object, str, str2);
        } catch (Exception ignored) {
        }
    }
}
