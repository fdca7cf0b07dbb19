/*
 * Describes a server by host, two ports and a version, and opens sockets to it in a chosen
 * connection mode. The flag usePrimary picks primaryPort or fallbackPort. The flag useAlternate
 * picks a plain Socket or a connection made through NetworkType.createEntry. The cycle methods
 * step the two flags through a fixed sequence, and the open methods read them. The sameEndpoint
 * variants compare version, host and both ports, and ignore the flags.
 */
package com.allabex;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class ServerEndpoint {
	public String host;
	
	public int primaryPort;
	
	public int fallbackPort;
	
	public int version;
	
	/**
	 * Together with useAlternate this selects the port and transport used by the open methods. The
	 * default is primary port over a plain socket.
	 */
	boolean usePrimary = true;
	
	boolean useAlternate = false;
	
	public static long timestamp;
	
	/**
	 * Starting from usePrimary true and useAlternate false, successive calls give (false, false),
	 * then (true, true), then back to (true, false). Three calls therefore return to the start,
	 * and no cycle method ever produces (false, true).
	 */
	public void cycleState() {
		if (!this.usePrimary) {
			this.usePrimary = true;
			this.useAlternate = true;
		} else if (this.useAlternate) {
			this.useAlternate = false;
		} else {
			this.usePrimary = false;
		}
	}
	
	/**
	 * If useAlternate is false, a plain Socket is opened to the resolved host. Otherwise the host
	 * and port go to NetworkType.createEntry, and its openSocketWithFlag result is returned. In
	 * both branches usePrimary chooses primaryPort over fallbackPort. Name resolution and
	 * connection failures surface as IOException.
	 */
	public Socket openSocket(int unused) throws IOException {
		return !this.useAlternate ? new Socket(InetAddress.getByName(this.host), this.usePrimary ? this.primaryPort * 1198722617 : 1655294563 * this.fallbackPort)
			: NetworkType.createEntry(this.host, this.usePrimary ? this.primaryPort * 1198722617 : this.fallbackPort * 1655294563, -1163986458).openSocketWithFlag(1154884023);
	}
	
	/**
	 * Same three-state transition as cycleState.
	 */
	public void cycleStateAgain(byte unused) {
		if (!this.usePrimary) {
			this.usePrimary = true;
			this.useAlternate = true;
		} else if (this.useAlternate) {
			this.useAlternate = false;
		} else {
			this.usePrimary = false;
		}
	}
	
	public boolean sameEndpoint(ServerEndpoint other, int unused) {
		// Returns false for null; otherwise all four of version, host, fallbackPort and
		// primaryPort must match. A null host on this object makes equals throw
		// NullPointerException.
		return other == null ? false : other.version * -463601807 == version * -463601807 && host.equals(other.host) && other.fallbackPort * 1655294563 == fallbackPort * 1655294563 && (1198722617 * other.primaryPort == primaryPort * 1198722617);
	}
	
	/**
	 * Same port and transport choice as openSocket.
	 */
	public Socket openSocketAgain() throws IOException {
		return !useAlternate ? new Socket(InetAddress.getByName(host), usePrimary ? 1198722617 * primaryPort : 1655294563 * fallbackPort) : NetworkType.createEntry(host, usePrimary ? 1198722617 * primaryPort : fallbackPort * 1655294563, 1730080531).openSocketWithFlag(-1500875434);
	}
	
	public Socket openSocketAlt() throws IOException {
		return !useAlternate ? new Socket(InetAddress.getByName(host), usePrimary ? 1198722617 * primaryPort : 1655294563 * fallbackPort) : NetworkType.createEntry(host, usePrimary ? 1198722617 * primaryPort : fallbackPort * 1655294563, -450207547).openSocketWithFlag(-737163935);
	}
	
	/**
	 * Same three-state transition as cycleState.
	 */
	public void cycleStateRepeat() {
		if (!usePrimary) {
			usePrimary = true;
			useAlternate = true;
		} else if (useAlternate) {
			useAlternate = false;
		} else {
			usePrimary = false;
		}
	}
	
	public void cycleStateCopy() {
		if (!usePrimary) {
			usePrimary = true;
			useAlternate = true;
		} else if (useAlternate) {
			useAlternate = false;
		} else {
			usePrimary = false;
		}
	}
	
	/**
	 * Same comparison as sameEndpoint.
	 */
	public boolean sameEndpointAgain(ServerEndpoint other) {
		return other == null ? false : other.version * -463601807 == version * -463601807 && host.equals(other.host) && other.fallbackPort * 1655294563 == fallbackPort * 1655294563 && (1198722617 * other.primaryPort == primaryPort * 1198722617);
	}
	
	public boolean sameEndpointAlt(ServerEndpoint other) {
		return other == null ? false : other.version * -463601807 == version * -463601807 && host.equals(other.host) && other.fallbackPort * 1655294563 == fallbackPort * 1655294563 && (1198722617 * other.primaryPort == primaryPort * 1198722617);
	}
	
	public void cycleStateAlt() {
		if (!usePrimary) {
			usePrimary = true;
			useAlternate = true;
		} else if (useAlternate) {
			useAlternate = false;
		} else {
			usePrimary = false;
		}
	}
	
	/**
	 * The state argument is not read; the method only calls showSplashScreen.
	 */
	static final void resetClientState(ScriptState state, int unused) {
		TileDataNode.showSplashScreen((byte) 3);
	}
}
