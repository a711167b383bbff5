/*
 * Contract for a provider that reports whether it is available and whether it supports a given
 * SSLSocket. It also configures a list of protocol names on a socket for a hostname and returns
 * the protocol selected on a socket.
 */
package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface AlpnProvider {
    boolean isAvailable();

    String getSelectedProtocol(SSLSocket socket);

    void configureProtocols(SSLSocket socket, String hostname, List protocolNames);

    boolean supportsSocket(SSLSocket socket);
}
