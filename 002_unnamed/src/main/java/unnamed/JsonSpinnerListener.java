/*
 * Writes the spinner's chosen position into the JSON object's "val" and reports it to the menu
 * panel with the stored id and type.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson2.JSONObject;

public final class JsonSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final JSONObject json;
    public final MenuPanel panel;
    public final String id;
    public final String type;

    public JsonSpinnerListener(MenuPanel panel, JSONObject json,
                               String id, String type) {
        this.json = json;
        this.panel = panel;
        this.id = id;
        this.type = type;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Skips repeats, such as the callback a spinner fires when it is first set to the stored
        // position, so only real changes are written and reported; any exception from put or
        // report is swallowed.
        if (json.getIntValue("val") != position) {
            try {
                json.put("val", position);
                this.panel.reportValue(json, this.id, this.type);
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
