/*
 * Holds a URL plus header and parameter maps. On execute it copies the headers into the request
 * builder and derives a client builder from a lazily made client. requestBuilder must be assigned
 * before execute, because getRequestBuilder throws when it is null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class Httpclient {

    public HttpRequest.Builder requestBuilder;
    public HttpRequest request;
    public final String url;
    public final SynchronizedLazy cache;
    public final HashMap<String, String> headers;
    public final HashMap<String, Object> params;

    public Httpclient(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.cache = new SynchronizedLazy(new InitTask(10));
        int zero = ByteSource.ZERO;
        ByteSource.EmptyBytes.createEmpty();
        this.headers = new HashMap();
        this.params = new HashMap();
    }

    public final void execute() {

        // Put before the loop so that this fixed user agent is copied too; it replaces any
        // User-Agent value set earlier in the map.
        this.headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.71 Mobile Safari/537.36");

        // Each entry is validated and added to the header builder of the same request builder,
        // which is fetched again on each pass.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            HttpRequest.Builder requestBuilder = getRequestBuilder();
            String name = entry.getKey();
            String value = entry.getValue();
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            HeaderSet.HeaderBuilder builder = requestBuilder.headerBuilder;
            builder.getClass();
            HeaderValidator.validateName(name);
            HeaderValidator.validateValue(value, name);
            HeaderValidator.addHeader(builder, name, value);
        }

        HttpClient.Builder clientBuilder = ((HttpClient)this.cache.getValue()).newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.build();
    }

    public final HttpRequest.Builder getRequestBuilder() {
        HttpRequest.Builder builder = this.requestBuilder;
        if (builder != null) {
            return builder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("requestBuilder");
        throw null;
    }

}
