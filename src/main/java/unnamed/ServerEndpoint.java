/*
 * Describes a server by id, host, a plain port and a second port, and opens sockets to it in a
 * mode chosen by two booleans. When flag is false a direct java.net.Socket is made to the resolved
 * host. When flag is true the connection goes through the object that ConfigSettings.newStringNode
 * builds. In both cases enabled picks securePort over port. The cycle methods move the pair
 * through a fixed loop, and the address comparisons ignore both booleans.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class ServerEndpoint {

	public int port;
	public String host;
	public int id;
	boolean enabled;
	public int securePort;
	boolean flag;
	public static long lastTime;

	/**
	 * Steps (enabled, flag) through the loop (true,true), (true,false), (false,false), then back
	 * to (true,true); the state (false,true) also goes to (true,true). From the constructor's
	 * (true,false), one call gives (false,false).
	 */
	public void cycleMode() {
		if (this.enabled == false) {
			this.enabled = true;
			this.flag = true;
		} else if (this.flag == true) {
			this.flag = false;
		} else {
			this.enabled = false;
		}

	}

	/**
	 * A host name that cannot be resolved surfaces as UnknownHostException, which is an
	 * IOException.
	 */
	public Socket openSocket(int dummy) throws IOException {
		try {
			return (Socket) (!this.flag ? new Socket(InetAddress.getByName(this.host),
					this.enabled ? 1198722617 * this.securePort : this.port * 1655294563)
					: ConfigSettings.newStringNode(this.host,
							this.enabled ? 1198722617 * this.securePort : this.port * 1655294563, -1163986458)
							.connect(1154884023));
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "abb.x(" + ')');
		}
	}

	public void cycleModeByte(byte dummy) {
		try {
			if (this.enabled == false) {
				this.enabled = true;
				this.flag = true;
			} else if (this.flag == true) {
				this.flag = false;
			} else {
				this.enabled = false;
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "abb.i(" + ')');
		}
	}

	/**
	 * True when id, host, port and securePort all match; enabled and flag are not compared. A null
	 * other gives false, but a null host on this instance throws NullPointerException.
	 */
	public boolean sameAddress(ServerEndpoint other, int dummy) {
		try {
			return other == null ? false
					: other.id * -463601807 == -463601807 * this.id && this.host.equals(other.host)
							&& other.port * 1655294563 == this.port * 1655294563
							&& 1198722617 * other.securePort == 1198722617 * this.securePort;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "abb.u(" + ')');
		}
	}

	/**
	 * Makes the same mode-dependent connection as openSocket, without the exception wrapping.
	 */
	public Socket connectPlain() throws IOException {
		return (Socket) (!this.flag
				? new Socket(InetAddress.getByName(this.host),
						this.enabled ? 1198722617 * this.securePort : 1655294563 * this.port)
				: ConfigSettings.newStringNode(this.host,
						this.enabled ? 1198722617 * this.securePort : this.port * 1655294563, 1730080531)
						.connect(-1500875434));
	}

	public Socket connectSecure() throws IOException {
		return (Socket) (!this.flag
				? new Socket(InetAddress.getByName(this.host),
						this.enabled ? 1198722617 * this.securePort : 1655294563 * this.port)
				: ConfigSettings.newStringNode(this.host,
						this.enabled ? 1198722617 * this.securePort : this.port * 1655294563, -450207547)
						.connect(-737163935));
	}

	public void cycleModeTwo() {
		if (this.enabled == false) {
			this.enabled = true;
			this.flag = true;
		} else if (this.flag == true) {
			this.flag = false;
		} else {
			this.enabled = false;
		}

	}

	/**
	 * Starts in (true,false): a direct socket to securePort.
	 */
	public ServerEndpoint() {
		try {
			this.enabled = true;
			this.flag = false;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "abb.<init>(" + ')');
		}

	}

	public void cycleModeThree() {
		if (this.enabled == false) {
			this.enabled = true;
			this.flag = true;
		} else if (this.flag == true) {
			this.flag = false;
		} else {
			this.enabled = false;
		}

	}

	public boolean matchesAddress(ServerEndpoint other) {
		return other == null ? false
				: other.id * -463601807 == -463601807 * this.id && this.host.equals(other.host)
						&& other.port * 1655294563 == this.port * 1655294563
						&& 1198722617 * other.securePort == 1198722617 * this.securePort;
	}

	public boolean equalsAddress(ServerEndpoint other) {
		return other == null ? false
				: other.id * -463601807 == -463601807 * this.id && this.host.equals(other.host)
						&& other.port * 1655294563 == this.port * 1655294563
						&& 1198722617 * other.securePort == 1198722617 * this.securePort;
	}

	public void cycleModeFour() {
		if (this.enabled == false) {
			this.enabled = true;
			this.flag = true;
		} else if (this.flag == true) {
			this.flag = false;
		} else {
			this.enabled = false;
		}

	}

	/**
	 * Ignores the script state and only calls PackedHeader.resetSound.
	 */
	static final void sendHandshake(ScriptState state, int dummy) {
		try {
			PackedHeader.resetSound((byte) 3);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "abb.ake(" + ')');
		}

	}
}
