/*
 * Small static helpers share this base class, which the texture and lookup classes extend but
 * never call into. They map a depth code, push a chat-state value onto a script's int stack and
 * return a new array of three codec constants. They also post one fixed request to an
 * account-appeal service endpoint and decode a single long from the reply. The network call
 * reports every failure as 0, so a caller can't tell a failed request from a real zero result.
 */
package com.allabex;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public abstract class AbstractNetHelper {
    AbstractNetHelper() {
	/* empty */
    }

    /**
     * Maps 9 and 10 to 1, 11 to 8, and returns any other value unchanged, so 5 gives 5; the second
     * argument is not read.
     */
    static int mapDepth(int i, int unused) {
	if (9 != i && i != 10)
	    if (11 == i)
		return 8;
	    else
		return i;
	return 1;
    }

    /**
     * Grows the stack size before indexing, so the value is written into the new top slot rather
     * than over the old top.
     */
    static void pushIntResult(ScriptState scriptstate, byte i) {
	scriptstate.intStack
	    [(scriptstate.intStackSize += 1573196861) * -177921259 - 1]
	    = PendingValueStore.getChatState(-263091549);
    }

    /**
     * The array literal builds a new array on each call, so a caller can change its copy without
     * affecting later callers.
     */
    public static ClanTextCodec[] getModes(int i) {
	return (new ClanTextCodec[]
		{ ClanTextCodec.valueZero, ClanTextCodec.valueOne,
		  ClanTextCodec.valueTwo });
    }

    public static long postAccountAppealLogin(int i) {
	try {
	    URL url = new URL((ServerUrls.buildWorldUrl
			       ("services", false, 1199298231)) +
			      "m=accountappeal/login.ws");
	    URLConnection urlconnection = url.openConnection();
	    // Asks the server to close the connection after one reply, so no connection is kept open
	    // for reuse.
	    urlconnection.setRequestProperty("connection", "close");
	    urlconnection.setDoInput(true);
	    // Output must be enabled before getOutputStream, or URLConnection refuses to send the
	    // request body.
	    urlconnection.setDoOutput(true);
	    urlconnection.setConnectTimeout(5000);
	    OutputStreamWriter outputstreamwriter
		= new OutputStreamWriter(urlconnection
					     .getOutputStream());
	    outputstreamwriter.write("data1=req");
	    outputstreamwriter.flush();
	    InputStream inputstream = urlconnection.getInputStream();
	    Buffer buffer
		= new Buffer(new byte[1000]);
	    // Reads until end of stream into one fixed 1000-byte buffer, each read starting at the
	    // current position and limited to the space left.
	    for (;;) {
		int read
		    = inputstream.read((buffer.buffer),
				       (512274307
					* buffer.position),
				       (1000
					- buffer.position * 512274307));
		if (-1 == read)
		    break;
		buffer.position += read * 1559713579;
		// A reply that fills all 1000 bytes is rejected with 0, since there is no room left to
		// tell whether it was complete.
		if (512274307 * buffer.position >= 1000)
		    return 0L;
	    }
	    // Rewinds to the start so the long is decoded from the first bytes of the reply.
	    buffer.position = 0;
	    return buffer.getLongMixed2(-1613675617);
	} catch (Exception exception) {
	    return 0L;
	}
    }
}
