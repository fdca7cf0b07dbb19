/*
 * Implements NameHasher by passing every hash variant to ScriptOps2.hash, where only the fixed
 * second argument differs between variants. A settings copier writes one SettingsRecord into
 * shared static holders. One script handler pushes the current slot component's bonus. Another
 * pops a list source id and a key, stores the fetched list and an iterator over it in shared
 * statics, and can push the list's size.
 */
package unnamed;

final class StringHasher implements NameHasher {

	@Override
	public long hash(String text, int unused) {
		try {
			return ScriptOps2.hash(text, -1428560701);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ht.x(" + ')');
		}
	}

	@Override
	public long hashPrimary(String text) {
		return ScriptOps2.hash(text, 281821971);
	}

	@Override
	public long hashSecondary(String text) {
		return ScriptOps2.hash(text, -1562310849);
	}

	@Override
	public long hashTertiary(String text) {
		return ScriptOps2.hash(text, 234811645);
	}

	@Override
	public long hashQuaternary(String text) {
		return ScriptOps2.hash(text, -1887558878);
	}

	public static void applyConfigValues(SettingsRecord settings, int unused) {
		try {
			// Copies twelve SettingsRecord fields into static holders, each scaled by its own
			// constant; no step reads a value written by another, so their order does not matter.
			ConfigCache.baseValue = 1171235947 * settings.baseValue;
			ScaleSetting.scaleValue = -21021361 * settings.scaleValue;
			ConfigCache.offsetValue = settings.offsetValue * -1840470463;
			ViewportWidthHolder.rangeValue = settings.rangeValue * -392666731;
			LimitSetting.limitValue = settings.limitValue * 1275363961;
			ConfigCache.stepValue = -790002061 * settings.stepValue;
			ConfigCache.spanValue = settings.spanValue * -1191624967;
			CountSetting.countValue = settings.countValue * 1077849161;
			ModeControl.counter = settings.counter * 1512160935;
			IdRange.levelValue = settings.levelValue * 705109711;
			ConfigCache.rateValue = 891315825 * settings.rateValue;
			ConfigCache.sizeValue = 1244991043 * settings.sizeValue;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ht.i(" + ')');
		}
	}

	static final void pushBonusValue(ScriptState state, byte unused) {
		try {
			InterfaceSlot slot = state.useAlternateSlot ? state.alternateSlot : state.defaultSlot;
			ComponentState component = slot.component;
			// useAlternateSlot chooses the slot, exactly as in the other slot handlers, and the
			// pushed value is the component's bonus, scaled.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1584452147 * component.bonus;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ht.ra(" + ')');
		}
	}

	static final void loadListFromStack(ScriptState state, boolean pushSize, byte unused) {
		try {
			state.intStackSize -= -1148573574;
			// The source id is read from the lower of the two freed positions and the key from the
			// one above it.
			int sourceId = state.intStack[-177921259 * state.intStackSize];
			int key = state.intStack[-177921259 * state.intStackSize + 1];
			ListSource source = ScriptSupport.findListSource(sourceId, 1151897670);
			if (null == source) {
				// An unknown source id throws a RuntimeException, which the catch then wraps.
				throw new RuntimeException();
			} else {
				SettingsRecord.currentList = source.getList(key, -939702721);
				if (null != SettingsRecord.currentList) {
					// The iterator is replaced only when a list is found; when no list is found
					// currentList becomes null but currentIterator keeps its previous value.
					ListCursor.currentIterator = SettingsRecord.currentList.iterator();
					if (pushSize) {
						state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SettingsRecord.currentList.size();
					}
				} else if (pushSize) {
					// When no list is found 0 is pushed, so a caller that asked for the size gets
					// a value either way.
					state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ht.bcy(" + ')');
		}
	}
}
