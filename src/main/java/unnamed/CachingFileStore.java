/*
 * Serves raw file data from one Archive2 and builds ObjectFactory cache entries that keep a
 * reference back to this store. Every archive read or load check locks on the archive object
 * itself, so this class never runs two of those calls on the same Archive2 at once. Each request
 * passes the given id with 0 as the second argument.
 */
package unnamed;

public class CachingFileStore extends AbstractCache implements CacheOwner {
	final Archive2 archive;

	@Override
	public Class getFallbackClass() {
		return ObjectFactory.class;
	}

	@Override
	public Class getEntryClass(int dummy) {
		try {
			return ObjectFactory.class;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alo.v(" + ')');
		}
	}

	@Override
	public Class getDefaultClass() {
		return ObjectFactory.class;
	}

	@Override
	byte[] readBytes(int id, int dummy) {
		try {
			byte[] data;
			synchronized(this.archive) {
				// The byte array is fetched inside the lock but returned after the lock is
				// released.
				data = this.archive.getFile(id, 0, -1830315538);
			}

			return data;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alo.g(" + ')');
		}
	}

	@Override
	boolean containsRange(int id, int dummy) {
		try {
			synchronized(this.archive) {
				return this.archive.isFileLoaded(id, 0, 1688626954);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alo.s(" + ')');
		}
	}

	@Override
	public Decodable createEntry(int id, CacheConfig config) {
		// createEntry, createEntryAlt and buildEntry build the same kind of entry and pass the
		// config straight through.
		return new ObjectFactory(id, this, config);
	}

	@Override
	public Decodable createEntryAlt(int id, CacheConfig config) {
		return new ObjectFactory(id, this, config);
	}

	CachingFileStore(boolean flag, Archive2 archive, StringTable strings, NodeContext context) {
		// flag, strings and context go to AbstractCache, and only the archive is kept here.
		super(flag, strings, context);
		try {
			this.archive = archive;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alo.<init>(" + ')');
		}
	}

	@Override
	byte[] readBlock(int id) {
		synchronized(this.archive) {
			return this.archive.getFile(id, 0, -1755677232);
		}
	}

	@Override
	public Decodable buildEntry(int id, CacheConfig config, int dummy) {
		try {
			return new ObjectFactory(id, this, config);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alo.r(" + ')');
		}
	}

	@Override
	boolean isLoaded(int id) {
		synchronized(this.archive) {
			return this.archive.isFileLoaded(id, 0, -654720355);
		}
	}

	@Override
	boolean hasEntry(int id) {
		synchronized(this.archive) {
			return this.archive.isFileLoaded(id, 0, 417447071);
		}
	}
}
