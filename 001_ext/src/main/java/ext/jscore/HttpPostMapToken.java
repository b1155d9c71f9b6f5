package ext.jscore;

import com.google.gson.reflect.TypeToken;

public final class HttpPostMapToken extends TypeToken<java.util.Map<java.lang.String, ? extends java.lang.String>> {
}
