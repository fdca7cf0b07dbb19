/*
 * An input stream whose reads report end of stream at once, after calling
 * ManagedNode.addAmountInSteps with 30000, plus a helper that stores the settings string in memory
 * and then writes it as a browser cookie through the applet's script bridge.
 */
package com.allabex;

import java.io.InputStream;

public class TimeoutInputStream extends InputStream {
	static ByteStream[] buffers;

	@Override
	public int read() {
		try {
			ManagedNode.addAmountInSteps(30000L);
			return -1;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "aox.read(" + ')');
		}
	}

	/**
	 * Stores the settings string in a browser cookie; an empty string expires the cookie.
	 */
	static void setCookie(String cookie, byte unused) {
		try {
			client.settingsCookie = cookie;
			// When getDefaultCursor reports RUNNING, the value is kept only in
			// client.settingsCookie and no browser call is made.
			if (WindowMode.getDefaultCursor((byte) 2) == ArchiveReader.RUNNING) return;

			// Any failure while reading applet parameters or running the script is swallowed, so
			// the in-memory setting stays in place.
			try {
				String prefix = AppletHolder.applet.getParameter(AppletParam.COOKIE_PREFIX.key);
				String suffix = AppletHolder.applet.getParameter(AppletParam.COOKIE_DOMAIN.key);
				String cookieStr = prefix + "settings=" + cookie + "; version=1; path=/; domain=" + suffix;
				// Both limits use one span: Max-Age is 94608000 seconds and Expires is the synced
				// clock plus 94608000000 milliseconds.
				if (cookie.length() == 0)
					cookieStr = cookieStr + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
				else
					cookieStr = cookieStr + "; Expires=" + SwitchTableEffect.formatDate(SyncedClock.currentTimeMillisSyncedAlt(-2082930626) + 94608000000L) + "; Max-Age=" + 94608000L;

				BrowserScriptBridge.evalWindowScript(AppletHolder.applet, "document.cookie=\"" + cookieStr + "\"", 1971587085);
			} catch (Throwable ignored) {
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "aox.mz(" + ')');
		}
	}

	TimeoutInputStream() {
	}

	public int readTimeoutEof() {
		ManagedNode.addAmountInSteps(30000L);
		return -1;
	}
}
