/*
 * Handles the confirming click of a text-entry dialog. It reads the typed text and shows it on the
 * button as "title: value". It locks the field, then stores the text under "val" in the shared
 * JSON object and passes that object, with its id and type, to the menu panel.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson2.JSONObject;

public final class EditDialogListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final Button resultButton;
    public final JSONObject json;
    public final MenuPanel menuPanel;
    public final String id;
    public final String type;

    public EditDialogListener(EditText input, Button button, JSONObject json, MenuPanel menuPanel, String id, String type) {
        this.input = input;
        this.resultButton = button;
        this.json = json;
        this.menuPanel = menuPanel;
        this.id = id;
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        String value = input.getText().toString();
        String label = String.format("%s: %s", json.getString("title"), value);
        resultButton.setText(label);
        // The label and focus change come before the try, so they stay even if storing or
        // reporting throws; any such exception is dropped.
        input.setFocusable(false);
        try {
            json.put("val", value);
            menuPanel.reportValue(json, id, type);
        } catch (Exception ignored) {
        }
    }
}
