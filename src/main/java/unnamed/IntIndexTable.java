/*
 * Maps an index to an entry through two parallel int arrays taken from a TableDefinition, where -1
 * marks an empty slot. The lookup methods prefer the primary entry, fall back to the fallback
 * entry with bit 16 set, and return -1 when both are empty. The current-index accessors read one
 * array at the position the BufferBinding reports.
 */
package unnamed;

public final class IntIndexTable extends Uniform {

	int[] fallbackTable;
	BufferBinding indexer;
	int[] primaryTable;

	@Override
	public final int resolve(final int index) {
		// Both arrays are read before either check, so an index beyond either array throws even
		// when the primary entry would have answered.
		final int primary = this.primaryTable[index];
		final int fallback = this.fallbackTable[index];
		// Example: primary[3] = -1 and fallback[3] = 5 give 5 | 65536 = 65541; primary[3] = 7
		// gives 7 whatever the fallback holds.
		if (primary != -1) {
			return primary;
		}
		// fallback entries are tagged with bit 16
		if (fallback != -1) {
			return fallback | 65536;
		}
		return -1;
	}

	@Override
	public boolean isSupported(final int n) {
		return true;
	}

	final int currentPrimary() {
		return this.primaryTable[this.indexer.currentIndex(1131751265)];
	}

	IntIndexTable(final BufferBinding indexer, final TableDefinition definition) {
		super(definition);
		this.fallbackTable = null;
		this.primaryTable = null;
		this.indexer = indexer;
		// The definition's arrays are held by reference, so later changes to them show up here.
		this.primaryTable = definition.primaryIndices;
		this.fallbackTable = definition.fallbackIndices;
	}

	final int primaryAtIndex() {
		return this.primaryTable[this.indexer.currentIndex(-1932856950)];
	}

	@Override
	public final int lookup(final int index) {
		final int primary = this.primaryTable[index];
		final int fallback = this.fallbackTable[index];
		if (primary != -1) {
			return primary;
		}
		if (fallback != -1) {
			return fallback | 65536;
		}
		return -1;
	}

	final int currentFallback() {
		return this.fallbackTable[this.indexer.currentIndex(-1577591857)];
	}

	@Override
	public boolean isEnabled(final int n) {
		return true;
	}

	@Override
	public boolean isActive(final int n) {
		return true;
	}

	@Override
	public boolean isAvailable(final int n) {
		return true;
	}

	@Override
	public boolean isValid(final int n) {
		return true;
	}

	final int selectedPrimary() {
		return this.primaryTable[this.indexer.currentIndex(1463759997)];
	}

	final int fallbackAtIndex() {
		return this.fallbackTable[this.indexer.currentIndex(1666795279)];
	}

	final int activePrimary() {
		return this.primaryTable[this.indexer.currentIndex(-2044620192)];
	}

	final int selectedFallback() {
		return this.fallbackTable[this.indexer.currentIndex(-165948224)];
	}

	final int activeFallback() {
		return this.fallbackTable[this.indexer.currentIndex(-990254970)];
	}

	final int boundFallback() {
		return this.fallbackTable[this.indexer.currentIndex(-1088011338)];
	}

	@Override
	public final int getEntry(final int index) {
		final int primary = this.primaryTable[index];
		final int fallback = this.fallbackTable[index];
		if (primary != -1) {
			return primary;
		}
		if (fallback != -1) {
			return fallback | 65536;
		}
		return -1;
	}
}
