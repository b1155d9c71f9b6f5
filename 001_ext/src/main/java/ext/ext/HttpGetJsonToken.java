package ext.ext;

import com.google.gson.reflect.TypeToken;

public final class HttpGetJsonToken extends TypeToken<java.lang.Object> {
}
