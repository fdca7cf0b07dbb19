/*
 * Holds a VorbisDecoder with its sample buffer, offset range and enabled flag.
 */
package com.allabex;

public class AudioStreamState {

	VorbisDecoder decoder;

	int startOffset;

	int endOffset;

	boolean enabled;

	float[] samples;

	AudioStreamState(VorbisDecoder reader) {
		this.decoder = reader;
	}
}
