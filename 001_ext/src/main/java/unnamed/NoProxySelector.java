/*
 * Sends every connection direct: select returns a list built from Proxy.NO_PROXY for any non-null
 * URI, and connectFailed ignores failures. INSTANCE is one shared selector.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * 空代理选择器，对任何地址都返回直连(Proxy.NO_PROXY)
 */
public final class NoProxySelector extends ProxySelector {

    /**
     * 获取默认的空代理服务对象
     */
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override
    public List<Proxy> select(final URI uri) {
        // A null URI is rejected rather than answered.
        if(uri == null) {
            throw new IllegalArgumentException("uri must not be null");
        }
        return ActivityTracker.listOf(Proxy.NO_PROXY);
    }

    @Override
    public void connectFailed(final URI uri, final SocketAddress sa, final IOException ioe) {
    }

}
