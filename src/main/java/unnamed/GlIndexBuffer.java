/*
 * Wraps a GlBuffer bound to the element-array target and gives it a PrimitiveMode, so it can serve
 * as an AnimationSource. Most interface methods are alternate names that forward to one of four
 * GlBuffer operations: upload, map, bind/unbind or getId. The allocation methods take an element
 * count and turn it into a size using the stored mode.
 */
package unnamed;

public class GlIndexBuffer extends GlBuffer implements AnimationSource {

	/**
	 * Returned unchanged by getMode, getPrimitiveMode and getType. All four allocation methods
	 * read its elementSize, so it must be non-null before any of them is called.
	 */
	PrimitiveMode type;

	/**
	 * uploadData, write, update and upload all hand the same offset, length and native pointer
	 * straight to GlBuffer.upload and return its boolean.
	 */
	@Override
	public boolean uploadData(int offset, int length, long pointer) {
		return super.upload(offset, length, pointer);
	}

	@Override
	public boolean write(int offset, int length, long pointer) {
		return super.upload(offset, length, pointer);
	}

	@Override
	public boolean update(int offset, int length, long pointer) {
		return super.upload(offset, length, pointer);
	}

	/**
	 * map, lock and mapRange all return the long that GlBuffer.map returns for the same range.
	 */
	@Override
	public long map(int offset, int length) {
		return super.map(offset, length);
	}

	@Override
	public boolean upload(int offset, int length, long pointer) {
		return super.upload(offset, length, pointer);
	}

	@Override
	public void bindBuffer() {
		super.bind();
	}

	@Override
	public int getId() {
		return super.getId();
	}

	@Override
	public long lock(int offset, int length) {
		return super.map(offset, length);
	}

	/**
	 * allocate, resize, reserve and allocateElements share one formula: the element count times
	 * the product of type.elementSize and a fixed constant. The result goes to GlBuffer.allocate
	 * as an int, so large counts can overflow.
	 */
	@Override
	public void allocate(int count) {
		super.allocate(count * (this.type.elementSize * 833557779));
	}

	@Override
	public int getBufferId() {
		return super.getId();
	}

	@Override
	public void resize(int count) {
		super.allocate(count * (this.type.elementSize * 833557779));
	}

	@Override
	public int getHandle() {
		return super.getId();
	}

	@Override
	public PrimitiveMode getMode() {
		return this.type;
	}

	@Override
	public void bind() {
		super.bind();
	}

	@Override
	public long mapRange(int offset, int length) {
		return super.map(offset, length);
	}

	@Override
	public PrimitiveMode getPrimitiveMode() {
		return this.type;
	}

	@Override
	public PrimitiveMode getType() {
		return this.type;
	}

	@Override
	public void reserve(int count) {
		super.allocate(count * (this.type.elementSize * 833557779));
	}

	@Override
	public void allocateElements(int count) {
		super.allocate(count * (this.type.elementSize * 833557779));
	}

	@Override
	public void unbindBuffer() {
		super.unbind();
	}

	@Override
	public void activate() {
		super.bind();
	}

	@Override
	public void use() {
		super.bind();
	}

	@Override
	public void unbind() {
		super.unbind();
	}

	GlIndexBuffer(RenderContext renderContext, PrimitiveMode primitiveMode, boolean dynamic) {
		// 34963 is GL_ELEMENT_ARRAY_BUFFER
		super(renderContext, 34963, dynamic);
		// The mode is set only after the superclass constructor has run, so nothing in that
		// constructor can rely on it.
		this.type = primitiveMode;
	}
}
