/*
 * Declares offset-based byte reads and writes against caller arrays, plus getters for position,
 * length, count and several other stream attributes.
 */
package com.allabex;

public interface DataStream {

	void readBytes(int offset, byte[] dst, int length);

	void writeBytes(int offset, byte[] src, int length);

	long getPosition();

	long getLength();

	int getCount();

	long getTimestamp();

	long getChecksum();

	long getMarker();

	int getFlags();

	long getAnchor();

	int getSlot();
}
