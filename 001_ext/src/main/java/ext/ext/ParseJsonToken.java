package ext.ext;

import com.google.gson.reflect.TypeToken;

public final class ParseJsonToken extends TypeToken<java.lang.Object> {
}
