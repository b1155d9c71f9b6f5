package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson2.JSONObject;

public final class JsonSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final JSONObject settings;
    public final MenuPanel listener;
    public final String key;
    public final String group;

    public JsonSpinnerListener(MenuPanel panel, JSONObject settings,
                               String key, String group) {
        this.settings = settings;
        this.listener = panel;
        this.key = key;
        this.group = group;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        JSONObject obj = this.settings;
        // Spinners also fire on their first layout. Comparing with the stored val skips that call
        // and any reselection of the same item. A missing val reads as 0, so position 0 is not
        // reported in that case.
        if (obj.getIntValue("val") != position) {
            try {
                // If reportValue throws, the new val stays in the object even though the report
                // did not complete.
                obj.put("val", position);
                this.listener.reportValue(obj, this.key, this.group);
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
