/*
 * Packs a sequence of vertex attributes into one long as fixed-width fields, the first in the
 * lowest bits, and decodes them back by position. Each pack method ORs a code into the next free
 * slot and then increments count. Each read method shifts the long down and masks four bits, and
 * VertexAttribute.fromCode maps that code back to an instance.
 */
package com.allabex;

public class PackedComponentList {
	/**
	 * Field i sits at bit offset bitsPerField * i; with four-bit fields, packing POSITION, NORMAL
	 * and COLOUR in that order gives 0x210.
	 */
	long bits;
	int count;

	final void pack(VertexAttribute attribute) {
		bits |= attribute.code << (VertexAttribute.bitsPerField * count++);
	}

	PackedComponentList(VertexAttribute[] attributes) {
		for (int i = 0; i < attributes.length; i++) {
			pack(attributes[i]);
		}
	}

	public final VertexAttribute componentAt(int i) {
		return VertexAttribute.fromCode(extractField(i));
	}

	public final VertexAttribute componentAtAlt(int i) {
		return VertexAttribute.fromCode(extractField(i));
	}

	final void packAlt(VertexAttribute attribute) {
		bits |= attribute.code << (VertexAttribute.bitsPerField * count++);
	}

	final void packAltTwo(VertexAttribute attribute) {
		bits |= attribute.code << (VertexAttribute.bitsPerField * count++);
	}

	public final int size() {
		return count;
	}

	public final int length() {
		return count;
	}

	public final VertexAttribute componentAtTwo(int i) {
		return VertexAttribute.fromCode(extractField(i));
	}

	final int fieldAt(int i) {
		return (int) (bits >> VertexAttribute.bitsPerField * i) & 0xf;
	}

	public final VertexAttribute componentAtThree(int i) {
		return VertexAttribute.fromCode(extractField(i));
	}

	final int fieldAtAlt(int i) {
		return (int) (bits >> VertexAttribute.bitsPerField * i) & 0xf;
	}

	/**
	 * Same result as packing one attribute into an empty list.
	 */
	PackedComponentList(VertexAttribute attribute) {
		bits = attribute.code;
		count = 1;
	}

	final int fieldAtAltTwo(int i) {
		return (int) (bits >> VertexAttribute.bitsPerField * i) & 0xf;
	}

	/**
	 * There is no check against count, so an index past the last packed field reads zero bits.
	 */
	final int extractField(int i) {
		return (int) (bits >> VertexAttribute.bitsPerField * i) & 0xf;
	}

	public final int componentCount() {
		return count;
	}

	final void packThree(VertexAttribute attribute) {
		bits |= attribute.code << (VertexAttribute.bitsPerField * count++);
	}

	final void packFour(VertexAttribute attribute) {
		bits |= attribute.code << (VertexAttribute.bitsPerField * count++);
	}
}
