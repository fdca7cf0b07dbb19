/*
 * Defines a fixed set of vertex attribute kinds as static instances, each with a type id, a small
 * code, a component count and a slot kind. The codes are what PackedComponentList stores, and
 * fromCode maps them back to instances. bitsPerField, the packed field width, is computed from
 * MAX_CODE only after every instance exists.
 */
package com.allabex;

public class VertexAttribute {
	public int stride;
	public static VertexAttribute NORMAL;
	public static VertexAttribute COLOUR;
	static VertexAttribute ATTRIBUTE_9;
	public static VertexAttribute TEXCOORD;
	public static VertexAttribute ATTRIBUTE_5;
	static VertexAttribute ATTRIBUTE_10;
	public static VertexAttribute POSITION = new VertexAttribute(0, 0, 3, SlotKindEnum.SLOT_0_4);
	static VertexAttribute ATTRIBUTE_8;
	static VertexAttribute ATTRIBUTE_7;
	public int typeId;
	static VertexAttribute ATTRIBUTE_11;
	SlotKindEnum pixelType;
	public static VertexAttribute ATTRIBUTE_3;
	static int bitsPerField;
	int code;
	static final int MAX_CODE = 16;
	int componentCount;
	public static VertexAttribute ATTRIBUTE_6;

	VertexAttribute(int typeId, int code, int componentCount, SlotKindEnum pixelType) {
		this.typeId = typeId;
		this.code = code;
		this.componentCount = componentCount;
		this.pixelType = pixelType;

		// Stride is the component count times a factor computed from the slot kind's secondary
		// value.
		this.stride = this.componentCount * (this.pixelType.secondary * 833557779);
		// Codes must stay below MAX_CODE so they fit the four bits PackedComponentList masks out.
		if (this.code >= MAX_CODE) {
			throw new RuntimeException();
		}
	}

	static VertexAttribute fromCode(int code) {
		switch (code) {
			case 0:
				return POSITION;
			case 1:
				return NORMAL;
			case 2:
				return COLOUR;
			case 3:
				return ATTRIBUTE_3;
			case 4:
				return TEXCOORD;
			case 5:
				return ATTRIBUTE_5;
			case 6:
				return ATTRIBUTE_6;
			// Codes 7 to 11 exist on instances but are not mapped here, so they decode to null
			// like any unknown code.
			default:
				return null;
		}
	}

	static {
		NORMAL = new VertexAttribute(10, 1, 3, SlotKindEnum.SLOT_0_4);
		COLOUR = new VertexAttribute(6, 2, 4, SlotKindEnum.SLOT_2_1);
		ATTRIBUTE_3 = new VertexAttribute(7, 3, 1, SlotKindEnum.SLOT_0_4);
		TEXCOORD = new VertexAttribute(5, 4, 2, SlotKindEnum.SLOT_0_4);
		ATTRIBUTE_5 = new VertexAttribute(3, 5, 3, SlotKindEnum.SLOT_0_4);
		ATTRIBUTE_6 = new VertexAttribute(8, 6, 4, SlotKindEnum.SLOT_0_4);
		ATTRIBUTE_7 = new VertexAttribute(4, 7, 4, SlotKindEnum.SLOT_0_4);
		ATTRIBUTE_8 = new VertexAttribute(11, 8, 4, SlotKindEnum.SLOT_0_4);
		ATTRIBUTE_9 = new VertexAttribute(2, 9, 4, SlotKindEnum.SLOT_0_4);
		ATTRIBUTE_10 = new VertexAttribute(9, 10, 3, SlotKindEnum.SLOT_0_4);
		ATTRIBUTE_11 = new VertexAttribute(1, 11, 3, SlotKindEnum.SLOT_0_4);
		bitsPerField = MathUtil.log2(MAX_CODE, 1613912247);
	}
}
