/*
 * Holds static display helpers. escapeAngleBrackets rewrites '<' and '>' as the tags "<lt>" and
 * "<gt>". The two script handlers read from and push onto ScriptState's int stack.
 * getCachedDisplayModes filters the modes reported by Framebuffer.getAll, keeps one per size, and
 * caches the result in Mode2.cachedEntries. Every method catches RuntimeException and rethrows it
 * through TypeCode.wrapRuntimeException with a method tag.
 */
package com.allabex;

public class DisplayUtil {
	public static final int ONE_SHL_15 = 32768;
	public static final int LOW_MASK = 15;
	public static final int HIGH_MASK = 15;

	/**
	 * Constructing the class always throws an Error, which the RuntimeException handler does not
	 * catch, so no instance is ever created.
	 */
	DisplayUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "nq.<init>(" + ')');
		}
	}

	/**
	 * Null text throws inside the try and is rethrown through the wrapper.
	 */
	public static String escapeAngleBrackets(String text, byte dummy) {
		try {
			int length = text.length();
			int extra = 0;

			// The first pass sizes the builder exactly: each bracket becomes a four-character tag,
			// so it adds 3. For example, "a<b" has length 3 and extra 3, giving capacity 6 for
			// "a<lt>b".
			for (int index = 0; index < length; ++index) {
				char current = text.charAt(index);
				if (current == '<' || '>' == current) {
					extra += 3;
				}
			}

			StringBuilder builder = new StringBuilder(length + extra);

			for (int index = 0; index < length; ++index) {
				char current = text.charAt(index);
				if ('<' == current) {
					builder.append("<lt>");
				} else if ('>' == current) {
					builder.append("<gt>");
				} else {
					builder.append(current);
				}
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "nq.x(" + ')');
		}
	}

	static final void pushFieldArrayElement(ScriptState state, byte dummy) {
		try {
			state.intStackSize -= -1148573574;
			// The key and the index are two consecutive stack entries starting at the adjusted
			// stack size.
			int key = state.intStack[state.intStackSize * -177921259];
			int index = state.intStack[-177921259 * state.intStackSize + 1];
			// The element values[index] of the requirements entry for key is written back as one
			// stack entry.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = DataTables.requirements.get(key, 2138270196).values[index];
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "nq.ahu(" + ')');
		}
	}

	static final void pushBooleanFlag(ScriptState state, int dummy) {
		try {
			// Pushes 1 only when the settings state table is enabled and the render context is
			// open; otherwise it pushes 0.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.stateTable.isEnabled(959850404) && Renderer.renderContext.isOpen() ? 1 : 0;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "nq.axn(" + ')');
		}
	}

	/**
	 * The list is built only while Mode2.cachedEntries is null, so every later call returns the
	 * same cached array.
	 */
	public static WorldInfo[] getCachedDisplayModes(byte dummy) {
		try {
			if (Mode2.cachedEntries == null) {
				WorldInfo[] modes = Framebuffer.getAll(ModeSetting28.sharedHandle, 1566133169);
				WorldInfo[] filtered = new WorldInfo[modes.length];
				int count = 0;
				int displayMode = CacheManager.settingsStore.display.getDisplayMode(1132144418);

				for (int index = 0; index < modes.length; ++index) {
					WorldInfo mode = modes[index];
					// A mode is kept if its originZ value is outside 1..23, it is at least
					// 800x600, it is no larger than 800x600 when displayMode is 2 (so only exactly
					// 800x600), and it is no larger than 1024x768 when displayMode is 1.
					if ((-1746438905 * mode.originZ <= 0 || -1746438905 * mode.originZ >= 24) && mode.originX * 64513145 >= 800 && mode.originY * 1479460247 >= 600 && (2 != displayMode || mode.originX * 64513145 <= 800 && mode.originY * 1479460247 <= 600) && (1 != displayMode || 64513145 * mode.originX <= 1024 && 1479460247 * mode.originY <= 768)) {
						int existing = 0;

						// One entry per size; a duplicate only replaces it with a higher tileLevel.
						while (true) {
							if (existing >= count) {
								filtered[count++] = mode;
								break;
							}

							WorldInfo other = filtered[existing];
							if (64513145 * other.originX == mode.originX * 64513145 && mode.originY * 1479460247 == other.originY * 1479460247) {
								if (-1746438905 * mode.originZ > -1746438905 * other.originZ) {
									filtered[existing] = mode;
								}
								break;
							}

							++existing;
						}
					}
				}

				// The filled prefix of filtered is copied into an array sized exactly to count.
				Mode2.cachedEntries = new WorldInfo[count];
				System.arraycopy(filtered, 0, Mode2.cachedEntries, 0, count);
				// areas runs parallel to cachedEntries and holds width times height, for example
				// 1024*768 = 786432. Both arrays are handed to MovementPath.sortArrays together.
				int[] areas = new int[Mode2.cachedEntries.length];

				for (int index = 0; index < Mode2.cachedEntries.length; ++index) {
					WorldInfo mode = Mode2.cachedEntries[index];
					areas[index] = mode.originY * 1479460247 * (64513145 * mode.originX);
				}

				MovementPath.sortArrays(areas, Mode2.cachedEntries, -374148507);
			}

			return Mode2.cachedEntries;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "nq.ge(" + ')');
		}
	}
}
