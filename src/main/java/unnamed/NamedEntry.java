/*
 * Name-bearing entry whose text comes either from its own cachedName or from an EntryType chosen
 * from EntryTypeTable.entries by the decoded extra field. A nonzero decoded flag makes the name
 * getters and getOffset use the entry's own values. A zero flag falls back to the type, so
 * cachedName has no effect while flag is zero.
 */
package unnamed;

public class NamedEntry extends EntityMoveSender {
	// Numeric fields are stored multiplied by scrambling constants.
	int flag;
	String cachedName;
	public int rawId;
	public int hudIconId;
	public String label;
	public String displayName;

	NamedEntry() {
		try {
			this.rawId = -999083003;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "all.<init>(" + ')');
		}
	}

	public String getName() {
		return (this.flag * -185729561) != 0 ? this.cachedName : this.getType((byte)13).text;
	}

	EntryType getType(byte dummy) {
		try {
			return EntryTypeTable.entries[113297557 * this.extra];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "all.c(" + ')');
		}
	}

	public int getOffset(byte dummy) {
		try {
			// A nonzero decoded flag is returned as the offset itself; otherwise the type's count
			// is decoded and returned.
			return (-185729561 * this.flag) != 0 ? this.flag * -185729561 : this.getType((byte)16).count * -286116713;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "all.b(" + ')');
		}
	}

	EntryType lookupType() {
		return EntryTypeTable.entries[113297557 * this.extra];
	}

	public String getTitle(byte dummy) {
		try {
			return (-185729561 * this.flag) != 0 ? this.cachedName : this.getType((byte)125).text;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "all.w(" + ')');
		}
	}

	public String getDescription() {
		return (this.flag * -185729561) != 0 ? this.cachedName : this.getType((byte)26).text;
	}

	public String getAltName() {
		return this.flag * -185729561 != 0 ? this.cachedName : this.getType((byte)60).text;
	}

	EntryType resolveType() {
		return EntryTypeTable.entries[113297557 * this.extra];
	}

	static final void pushSettingValue(ScriptState state, int dummy) {
		try {
			// stackSize is advanced first, and the value is written just below the new decoded
			// size, so it becomes the top of the int stack.
			state.intStack[(state.stackSize += 1573196861) * -177921259 - 1] = ClientSession.current.settings.readValue(-1636983481);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "all.ate(" + ')');
		}
	}
}
