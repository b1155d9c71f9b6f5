package ext.ext;

import com.google.gson.reflect.TypeToken;

public final class HttpPostJsonToken extends TypeToken<java.lang.Object> {
}
