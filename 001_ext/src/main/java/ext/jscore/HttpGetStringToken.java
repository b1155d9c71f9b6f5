package ext.jscore;

import com.google.gson.reflect.TypeToken;

public final class HttpGetStringToken extends TypeToken<java.lang.String> {
}
