/*
 * Stores a lookup key of six int fields and one boolean, with a 64-bit hash and an equality test
 * meant to be used together in a hashed table. getKey multiplies each field by a fixed constant
 * and feeds fourteen bytes of the products through the shared Buffer.crc64Table, and matches
 * compares the same products field by field. getHash, getSize and getTime repeat getKey, and
 * sameAs, isEqualKeyC and isEqualKeyD repeat matches. The static helpers are separate script steps
 * that apply a widget setting, push values onto a ScriptState int stack, or clear marks in the two
 * MarkableNode lists.
 */
package com.allabex;

/**
 * Key for a hashed lookup; getKey and matches must stay consistent.
 */
public class CacheKey implements CacheKey2 {
	/**
	 * The seven instance fields together form the key, and getKey and matches each use all of
	 * them. If a field changes after its hash is taken, the key no longer gives that hash.
	 */
	boolean hashFlag;
	int hashPartB;
	int hashPartF;
	int hashPartA;
	int hashPartD;
	int hashPartC;
	int hashPartE;
	static KeyHelper keyHelper;

	/**
	 * Package-private, so keys are created only within this package, and every field starts at its
	 * Java default.
	 */
	CacheKey() {
	}

	// CRC-64 over the key fields, one byte at a time
	@Override
	public long getKey() {
		// The shared table is copied to a local before the fourteen table lookups below.
		long[] crcTable = Buffer.crc64Table;
		// Each step XORs one byte into the low byte of the register, looks up the table at that
		// index, and XORs the result with the register shifted right by 8. For example, starting
		// from -1, a product whose low byte is 0x10 gives index 0xEF, and the result is
		// crcTable[0xEF] ^ 0x00FFFFFFFFFFFFFF.
		long hash = -1L;
		// Each field is multiplied by its fixed constant before hashing, and matches compares
		// the same products, so hash and equality agree on which keys are equal.
		hash = crcTable[(int) ((hash ^ (long) (hashPartB * -1039863699)) & 255L)] ^ hash >>> 8;
		// hashPartF adds two bytes: bits 8 to 15 of its product first, then the low byte. The
		// (long) cast sign-extends negative products, but the & 255 mask keeps only the low 8
		// bits, so the sign makes no difference.
		hash = crcTable[(int) (((long) (hashPartF * 1955721641 >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (1955721641 * hashPartF) ^ hash) & 255L)] ^ hash >>> 8;
		// hashPartA adds all four bytes of its product, highest first. An arithmetic >> 24 of a
		// negative int fills with sign bits, but the mask still picks out exactly the top byte.
		hash = crcTable[(int) (((long) (-927296099 * hashPartA >> 24) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartA * -927296099 >> 16) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA) ^ hash) & 255L)] ^ hash >>> 8;
		// hashPartD and hashPartE (line 34) each add only their low byte, so two keys differing
		// only above the low 8 bits of those fields hash alike; matches still tells them apart.
		hash = crcTable[(int) (((long) (hashPartD * -84979089) ^ hash) & 255L)] ^ hash >>> 8;
		// hashPartC follows the same four-byte pattern as hashPartA, from the top byte down to the
		// low byte.
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 24) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 16) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartE * 2077809371) ^ hash) & 255L)] ^ hash >>> 8;
		// The flag adds one last byte, 0 or 1. This makes fourteen bytes in all, and changing
		// their order or count changes every hash value.
		hash = crcTable[(int) (((long) (hashFlag ? 1 : 0) ^ hash) & 255L)] ^ hash >>> 8;

		// The register is returned as it stands, without a final complement.
		return hash;
	}

	@Override
	public boolean matches(CacheKey2 other) {
		// instanceof is false for null, so a null argument returns false. An instance of a
		// CacheKey subclass passes this check.
		if (!(other instanceof CacheKey)) {
			return false;
		} else {
			CacheKey key = (CacheKey) other;

			// All six multipliers are odd, so multiplying by them is a one-to-one mapping on
			// 32-bit ints. Two products are equal only when the fields are equal, so these checks
			// agree with plain field comparison. The first field that differs ends the test.
			if (key.hashPartB * -1039863699 != hashPartB * -1039863699) {
				return false;
			} else if (1955721641 * key.hashPartF != hashPartF * 1955721641) {
				return false;
			} else if (key.hashPartA * -927296099 != -927296099 * hashPartA) {
				return false;
			} else if (hashPartD * -84979089 != key.hashPartD * -84979089) {
				return false;
			} else if (hashPartC * -2053199305 != key.hashPartC * -2053199305) {
				return false;
			} else if (2077809371 * hashPartE != 2077809371 * key.hashPartE) {
				return false;
			} else if (key.hashFlag != hashFlag) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Same byte sequence and result as getKey.
	 */
	public long getHash() {
		long[] crcTable = Buffer.crc64Table;
		long hash = -1L;
		// The fourteen steps must stay identical to getKey's, or this method will give a different
		// hash for the same key.
		hash = crcTable[(int) ((hash ^ (long) (hashPartB * -1039863699)) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartF * 1955721641 >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (1955721641 * hashPartF) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA >> 24) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartA * -927296099 >> 16) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartD * -84979089) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 24) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 16) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartE * 2077809371) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashFlag ? 1 : 0) ^ hash) & 255L)] ^ hash >>> 8;

		return hash;
	}

	/**
	 * Same byte sequence and result as getKey.
	 */
	public long getSize() {
		long[] crcTable = Buffer.crc64Table;
		long hash = -1L;
		hash = crcTable[(int) ((hash ^ (long) (hashPartB * -1039863699)) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartF * 1955721641 >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (1955721641 * hashPartF) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA >> 24) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartA * -927296099 >> 16) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartD * -84979089) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 24) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 16) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartE * 2077809371) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashFlag ? 1 : 0) ^ hash) & 255L)] ^ hash >>> 8;

		return hash;
	}

	/**
	 * Same byte sequence and result as getKey.
	 */
	public long getTime() {
		long[] crcTable = Buffer.crc64Table;
		long hash = -1L;
		hash = crcTable[(int) ((hash ^ (long) (hashPartB * -1039863699)) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartF * 1955721641 >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (1955721641 * hashPartF) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA >> 24) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartA * -927296099 >> 16) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (-927296099 * hashPartA) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartD * -84979089) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 24) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 16) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305 >> 8) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartC * -2053199305) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashPartE * 2077809371) ^ hash) & 255L)] ^ hash >>> 8;
		hash = crcTable[(int) (((long) (hashFlag ? 1 : 0) ^ hash) & 255L)] ^ hash >>> 8;

		return hash;
	}

	/**
	 * Same checks and result as matches.
	 */
	public boolean sameAs(CacheKey2 other) {
		// The field order and short-circuit behaviour must stay in step with matches so that both
		// return the same result.
		if (!(other instanceof CacheKey)) {
			return false;
		} else {
			CacheKey key = (CacheKey) other;

			if (key.hashPartB * -1039863699 != hashPartB * -1039863699) {
				return false;
			} else if (1955721641 * key.hashPartF != hashPartF * 1955721641) {
				return false;
			} else if (key.hashPartA * -927296099 != -927296099 * hashPartA) {
				return false;
			} else if (hashPartD * -84979089 != key.hashPartD * -84979089) {
				return false;
			} else if (hashPartC * -2053199305 != key.hashPartC * -2053199305) {
				return false;
			} else if (2077809371 * hashPartE != 2077809371 * key.hashPartE) {
				return false;
			} else if (key.hashFlag != hashFlag) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Same checks and result as matches.
	 */
	public boolean isEqualKeyC(CacheKey2 other) {
		if (!(other instanceof CacheKey)) {
			return false;
		} else {
			CacheKey key = (CacheKey) other;

			if (key.hashPartB * -1039863699 != hashPartB * -1039863699) {
				return false;
			} else if (1955721641 * key.hashPartF != hashPartF * 1955721641) {
				return false;
			} else if (key.hashPartA * -927296099 != -927296099 * hashPartA) {
				return false;
			} else if (hashPartD * -84979089 != key.hashPartD * -84979089) {
				return false;
			} else if (hashPartC * -2053199305 != key.hashPartC * -2053199305) {
				return false;
			} else if (2077809371 * hashPartE != 2077809371 * key.hashPartE) {
				return false;
			} else if (key.hashFlag != hashFlag) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Same checks and result as matches.
	 */
	public boolean isEqualKeyD(CacheKey2 other) {
		if (!(other instanceof CacheKey)) {
			return false;
		} else {
			CacheKey key = (CacheKey) other;

			if (key.hashPartB * -1039863699 != hashPartB * -1039863699) {
				return false;
			} else if (1955721641 * key.hashPartF != hashPartF * 1955721641) {
				return false;
			} else if (key.hashPartA * -927296099 != -927296099 * hashPartA) {
				return false;
			} else if (hashPartD * -84979089 != key.hashPartD * -84979089) {
				return false;
			} else if (hashPartC * -2053199305 != key.hashPartC * -2053199305) {
				return false;
			} else if (2077809371 * hashPartE != 2077809371 * key.hashPartE) {
				return false;
			} else if (key.hashFlag != hashFlag) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Applies the setting of the chosen bounds node to scriptState. If the selected node is null,
	 * reading its setting throws a NullPointerException.
	 */
	static final void applyTargetAction(ScriptState scriptState, int i) {
		// useSecondary chooses which of the two bounds nodes supplies the setting.
		WidgetNode target = scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds;
		WidgetSetting setting = target.setting;
		ScriptUtil.applySetting(setting, scriptState, -1287758016);
	}

	public static void flushMarkedNodes(byte b) {
		// The primary list is walked from head to tail first. Only nodes whose marked flag is set
		// have clearMarked called, and all other nodes are left alone.
		for (MarkableNode node = (MarkableNode) MarkableNode.primaryMarkedList.getHead(1591826267); node != null; node = (MarkableNode) MarkableNode.primaryMarkedList.getNext((byte) -76)) {
			if (node.marked) {
				node.clearMarked((short) 4096);
			}
		}

		// The secondary list is then handled the same way, after the whole primary list is done.
		for (MarkableNode node = (MarkableNode) MarkableNode.secondaryMarkedList.getHead(679560910); node != null; node = (MarkableNode) MarkableNode.secondaryMarkedList.getNext((byte) 22)) {
			if (node.marked) {
				node.clearMarked((short) 4096);
			}
		}
	}
	
	static final void pushClientValue(ScriptState scriptState, byte b) {
		// The stored size is updated by an added constant and read back through a multiplication.
		// Because the update happens before the index is computed, the write lands in the slot
		// just below the new size, which is the new top of the stack.
		scriptState.intStack[(scriptState.intStackSize += 2138772399) * 1357652815 - 1] = ClientHolder.counterHolder.counter * -1126141351;
	}
	
	static final void pushIsFlagSet(ScriptState scriptState, int unused) {
		// Pushes 1 only when getValue returns exactly 1. Any other value, such as 0 or 2, pushes
		// 0.
		scriptState.intStack[(scriptState.intStackSize += 2138772399) * 1357652815 - 1] = Globals.sharedState.statusHolder.getValue((byte) 40) == 1 ? 1 : 0;
	}
}
