package ext.jscore;

import com.google.gson.reflect.TypeToken;

public final class StorageSetToken extends TypeToken<java.util.HashMap<java.lang.String, java.lang.String>> {
}
