package ext.jscore;

import com.google.gson.reflect.TypeToken;

public final class HttpGetMapToken extends TypeToken<java.util.Map<java.lang.String, ? extends java.lang.String>> {
}
