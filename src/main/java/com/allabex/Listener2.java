package com.allabex;

/**
 * Receives what PingService passes on from the ICMP service. The last argument of each method is
 * unused.
 */
public interface Listener2
{
	// available is true when the service reported status 0
	void onStatusChange(boolean available, int unused);

	void onPingResult(int first, int second, int third, int unused);
}
