package ext.jscore;

import com.google.gson.reflect.TypeToken;

public final class HttpPostStringToken extends TypeToken<java.lang.String> {
}
