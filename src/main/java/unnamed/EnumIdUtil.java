/*
 * Looks up OidSet2 values by numeric id and packs sets of them into bit sets. enumById keeps one
 * id-to-constant map per enum class in the shared enumCache, built on first use under a lock on
 * that map, while findById, lookupById and searchById scan an array on every call. The byte-count
 * helpers size a bit set in which id k is bit k & 7 of byte k / 8, the layout writeBitSet fills.
 * resolveIndex and runOperation rethrow any RuntimeException through ErrorReporter.wrap with a
 * method label.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EnumIdUtil {

    static Map enumCache = new HashMap();
    public static ClientState4 holder;

    // Not meant to be instantiated.
    EnumIdUtil() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("yr.<init>(").append(')').toString());
        }
    }

	public static OidSet2 enumById(Class enumClass, int id) {
        Map cache = enumCache;
        // Both the build and the read happen under this lock, so no thread sees a map for a class
        // that is still being filled.
        synchronized (cache) {
            Map idMap = (Map) cache.get(enumClass);
            if (null == idMap) {
                idMap = new HashMap();
                OidSet2[] enums = (OidSet2[]) (OidSet2[]) enumClass.getEnumConstants();
                int i = 0;
                while (i < enums.length) {
                    OidSet2 e = enums[i];
                    // If two constants share an id, the later one in declaration order replaces
                    // the earlier in the map.
                    idMap.put(e.getId(), e);
                    i++;
                }
                cache.put(enumClass, idMap);
            }
            // Returns null when no constant of the class has this id.
            return (OidSet2) idMap.get(id);
        }
	}

	/**
	 * Returns the first element whose id matches, or null if none does; findById, lookupById and
	 * searchById all do this.
	 */
	public static OidSet2 findById(OidSet2[] objects, int id) {
		OidSet2[] objects2 = objects;
        for (OidSet2 t : objects2) {
			if (id == t.getId()) {
				return t;
			}
		}
		return null;
	}

	public static OidSet2 lookupById(OidSet2[] objects, int id) {
		OidSet2[] objects2 = objects;
        for (OidSet2 t : objects2) {
            if (id == t.getId()) {
                return t;
            }
        }

		return null;
	}

	// Number of bytes needed for a bit set covering ids 0..highest id.
	static int countBytesNeeded(Iterable enums) {
	    int maxId = -1;
	    Iterator it = enums.iterator();
        while (it.hasNext()) {
            OidSet2 e = (OidSet2) it.next();
            if (e.getId() > maxId) {
                maxId = e.getId();
            }
        }
        // (8 + maxId) / 8 equals maxId / 8 + 1: a highest id of 9 gives 17 / 8 = 2 bytes, and an
        // empty input (maxId stays -1) gives 0.
        return (8 + maxId) / 8;
	}

	public static OidSet2 searchById(OidSet2[] objects, int id) {
		OidSet2[] objects2 = objects;
        for (OidSet2 t : objects2) {
            if (id == t.getId()) {
                return t;
            }
        }

		return null;
	}


	/**
	 * Same computation as countBytesNeeded; an element that is not an OidSet2 fails the cast.
	 */
	static int computeBitSetSize(Iterable enums) {
		int maxId = -1;
		Iterator it = enums.iterator();
		while (it.hasNext()) {
			OidSet2 e = (OidSet2) it.next();
			if (e.getId() > maxId) {
				maxId = e.getId();
			}
		}
		return (8 + maxId) / 8;
	}

	public static void writeBitSet(Iterable enums, PacketReader buf) {
	    int n = Hashing.bytesForBits(enums, (byte) 68);
	    buf.writeSmartUnsigned(n, -465500327);
	    if (0 == n) {
	        return;
	    }
	    int i = 0;
	    while (i < n) {
	        // Clears the n bytes before any bit is set, so leftover buffer contents do not end up
	        // in the set.
	        buf.data[buf.position * 512274307 + i] = 0;
	        i++;
	    }
	    Iterator it = enums.iterator();
	    while (it.hasNext()) {
	        int b = ((OidSet2) it.next()).getId();
	        int byteIndex = b / 8;
	        // Id 10 sets bit 2 of byte 1 (mask 0x04); an id must satisfy id / 8 < n to land inside
	        // the cleared bytes.
	        buf.data[buf.position * 512274307 + byteIndex] = (byte) (buf.data[buf.position * 512274307 + byteIndex] | 1 << (b & 7));
	    }
	    buf.position += n * 1559713579;
	}



	public static int resolveIndex(int id, byte guard) {
	    try {
	        ObjectEntry2 e = (ObjectEntry2) ActorRegistry.entryCache.store(id);
	        if (null != e) {
	            // An entry whose next is the registry's nullEntry head counts as having no
	            // successor and gives -1, like a missing entry.
	            if (ActorRegistry.nullEntry.head == e.next) {
	                return -1;
	            }
	            return ((ObjectEntry2) e.next).baseTick * 1084828371;
	        }
	        return -1;
	    } catch (RuntimeException ex) {
	        throw ErrorReporter.wrap(ex, new StringBuilder().append("yr.y(").append(')').toString());
	    }
	}

	static final void runOperation(ScriptState state, byte guard) {
	    try {
	        int n = state.intStack[-177921259 * (state.intStackPointer -= 1573196861)];
	        // The value's upper 16 bits (n >> 16) select the entry in Constants.widgetTypes; a
	        // negative value gives a negative index, and the resulting
	        // ArrayIndexOutOfBoundsException is caught below and wrapped.
	        ScriptVariableOperator.applyFlagAndRefresh(HashOps.combine(n, 2147463021), Constants.widgetTypes[n >> 16], state, -502581198);
	    } catch (RuntimeException e) {
	        throw ErrorReporter.wrap(e, new StringBuilder().append("yr.gk(").append(')').toString());
	    }
    }

}
