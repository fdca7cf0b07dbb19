/*
 * Abstract list node for loaders whose subclasses expose their contents as bytes, offsets, lengths
 * and chunks; active starts true and is volatile so other threads see changes to it.
 */
package unnamed;

public abstract class ResourceLoader3 extends LinkNode3 {

	volatile boolean active;

	boolean loaded;

	boolean ready;

	ResourceLoader3() {
		try {
			this.active = true;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arp.<init>(" + ')');
		}
	}

	abstract int getSize();

	abstract byte[] getBytes(int index);

	abstract int getOffset();

	abstract byte[] getData();

	abstract int getLength();

	abstract int getChunk(int index);

}
