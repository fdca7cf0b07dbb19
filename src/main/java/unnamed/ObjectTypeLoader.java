/*
 * Cache owner over an Archive2, held through SyncedBuffer, whose entries are Pitch objects. Every
 * factory method builds a Pitch from the id and this loader alone, and every class getter reports
 * Pitch.class.
 */
package unnamed;

public class ObjectTypeLoader extends SyncedBuffer implements CacheOwner {
	ObjectTypeLoader(Archive2 archive) {
		super(archive);
	}

	@Override
	public Decodable buildEntry(int id, CacheConfig config, int dummy) {
		try {
			return new Pitch(id, this);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "aln.r(" + ')');
		}
	}

	@Override
	public Decodable createEntry(int id, CacheConfig config) {
		return new Pitch(id, this);
	}

	@Override
	public Class getEntryClass(int dummy) {
		try {
			return Pitch.class;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "aln.v(" + ')');
		}
	}

	@Override
	public Decodable createEntryAlt(int id, CacheConfig config) {
		return new Pitch(id, this);
	}

	@Override
	public Class getDefaultClass() {
		return Pitch.class;
	}

	@Override
	public Class getFallbackClass() {
		return Pitch.class;
	}
}
