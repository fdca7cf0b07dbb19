/*
 * Holds one residue setup: its type, sample range, partition size, classification count and
 * codebooks, all set unchanged by the constructor.
 */
package com.allabex;

public class ResidueConfig {
	int type;
	int begin;
	int end;
	int partitionSize;
	int classifications;
	VorbisCodebook[] codebooks;

	ResidueConfig(int type, int begin, int end, int partitionSize,
			int classifications, VorbisCodebook[] books) {
		this.type = type;
		this.begin = begin;
		this.end = end;
		this.partitionSize = partitionSize;
		this.classifications = classifications;
		this.codebooks = books;
	}
}
