/*
 * Reports support for a socket only when Conscrypt is flagged available and claims the socket.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final boolean isSupported(SSLSocket socket) {
        // Short-circuiting skips the Conscrypt call entirely when the availability flag is false.
        return ConscryptAvailability.available && Conscrypt.isConscrypt(socket);
    }

    @Override
    public final SocketPlatform createAdapter(SSLSocket socket) {
        return new Attributes();
    }
}
