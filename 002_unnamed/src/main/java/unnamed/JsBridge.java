package unnamed;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class JsBridge {
    private Function2<? super String, ? super JSONObject, String> callback;
    private final JSONArray jsonary;
    private final JSONObject jsonobj;

    /**
     * Returns the live array, not a copy, so changes made from script show up here.
     */
    public final JSONArray getJsonArrayInstance() {
        return jsonary;
    }

    public final JSONObject getJsonObjectInstance() {
        return jsonobj;
    }

    public JsBridge() {
        this.jsonary = new JSONArray();
        this.jsonobj = new JSONObject();
    }

    /**
     * Returns null when no callback is set. A null argument, or text that parses to null, reaches
     * the callback as a null object.
     */
    @JavascriptInterface
    public final String callMethod(String method, String jsonObject) {
        JSONObject jSONObject;
        Intrinsics.checkNotNullParameter(method, "method");
        Function2<? super String, ? super JSONObject, String> binaryAction = this.callback;
        if (binaryAction != null) {
            if (jsonObject != null) {
                JSONObject parseObject = JSON.parseObject(jsonObject);
                jSONObject = null;
                if (parseObject != null) {
                    jSONObject = parseObject;
                }
            } else {
                jSONObject = null;
            }
            return binaryAction.invoke(method, jSONObject);
        }
        return null;
    }

    public final void setCallback(Function2<? super String, ? super JSONObject, String> callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public final String getJsonArray() {
        String jsonArray = this.jsonary.toString();
        Intrinsics.checkNotNullExpressionValue(jsonArray, "toString(...)");
        return jsonArray;
    }

    /**
     * Only appends, so repeated calls pile up entries; nothing here ever clears the array.
     */
    @JavascriptInterface
    public final void setJsonArray(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.jsonary.add(value);
    }

    @JavascriptInterface
    public final String getJsonObject() {
        String jSONObject = this.jsonobj.toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
        return jSONObject;
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    @JavascriptInterface
    public final void setJsonObject(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.jsonobj.put(key, value);
    }

    @JavascriptInterface
    public final String uuid() {
        return AppUtils.generateUuid();
    }
}
