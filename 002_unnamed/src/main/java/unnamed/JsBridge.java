/*
 * Exposes the methods marked @JavascriptInterface to scripts in a WebView. callMethod hands a
 * method name and a parsed JSON argument to a callback set from Java and returns that callback's
 * string. A shared JSON array and JSON object let scripts store strings and read either collection
 * back as JSON text. Java code reaches the same two instances through the instance getters.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class JsBridge {
    /**
     * Stays null until setCallback runs; while it is null, callMethod returns null without parsing
     * the json argument.
     */
    private Function2<? super String, ? super JSONObject, String> callback;
    private final JSONArray jsonArray;
    private final JSONObject jsonObject;

    public final JSONArray getJsonArrayInstance() {
        return jsonArray;
    }

    public final JSONObject getJsonObjectInstance() {
        return jsonObject;
    }

    public JsBridge() {
        this.jsonArray = new JSONArray();
        this.jsonObject = new JSONObject();
    }

    @JavascriptInterface
    public final String callMethod(String method, String json) {
        JSONObject argument;
        Intrinsics.checkNotNullParameter(method, "method");
        Function2<? super String, ? super JSONObject, String> callback = this.callback;
        if (callback != null) {
            // A null json string and a parse result of null both reach the callback as a null
            // argument.
            if (json != null) {
                JSONObject parsed = JSON.parseObject(json);
                argument = null;
                if (parsed != null) {
                    argument = parsed;
                }
            } else {
                argument = null;
            }
            return callback.invoke(method, argument);
        }
        return null;
    }

    public final void setCallback(Function2<? super String, ? super JSONObject, String> callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public final String getJsonArray() {
        String text = this.jsonArray.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }

    @JavascriptInterface
    public final void setJsonArray(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The value is added as a plain string element, not parsed, so adding "[1]" serializes as
        // ["[1]"] rather than as a nested array.
        this.jsonArray.add(value);
    }

    @JavascriptInterface
    public final String getJsonObject() {
        String text = this.jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }

    @JavascriptInterface
    public final void setJsonObject(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // Storing under a key that already exists replaces the earlier value.
        this.jsonObject.put(key, value);
    }

    @JavascriptInterface
    public final String uuid() {
        return AppUtils.generateUuid();
    }
}
