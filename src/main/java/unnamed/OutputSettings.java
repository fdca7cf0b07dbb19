/*
 * Holds a host and port and opens TCP sockets to them; subclasses supply the default, per-port and
 * fallback connection methods. create returns a SocketEndpointImpl with the port stored in scaled
 * form, and connect and openSocket multiply it back when they open the socket.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class OutputSettings {
	String host;
	int port;
	static short reserved;

	Socket connect(int unused) throws IOException {
		try {
			// The Socket constructor connects at once and throws IOException if the connection
			// fails.
			return new Socket(host, port * 363971471);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abv.u(" + ')');
		}
	}

	Socket openSocket() throws IOException {
		return new Socket(host, port * 363971471);
	}

	public abstract Socket openDefault() throws IOException;

	public abstract Socket openOnPort(int port) throws IOException;

	public abstract Socket openFallback() throws IOException;

	public static OutputSettings create(String host, int port) {
		OutputSettings settings = new SocketEndpointImpl();
		settings.host = host;
		settings.port = -1939735697 * port;
		return settings;
	}

	OutputSettings() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abv.<init>(" + ')');
		}
	}
}
