/*
 * Holds six fixed ItemDefinition constants, each pairing an id with a size value, and looks them
 * up by id through DefinitionRegistry. It also carries static helpers. One picks native library
 * names and flags for the host OS and CPU and records the outcome in RenderFlags2 state. Another
 * loads and decodes a group of components from an archive, and there are small script and buffer
 * helpers. Each wraps runtime failures through ModeKind.wrapException.
 */
package unnamed;

public class ItemDefinition {
	public final int sizeValue;
	public final int idValue;
	public static final ItemDefinition defaultSize;
	static final ItemDefinition sizeA;
	static final ItemDefinition sizeE;
	static final ItemDefinition sizeC;
	static final ItemDefinition sizeD;
	static final ItemDefinition sizeB;

	static ItemDefinition[] values() {
		// Lists the constants in the order sizeD, sizeA, defaultSize, sizeB, sizeE, sizeC, not by
		// id.
		return new ItemDefinition[] { sizeD, sizeA, defaultSize, sizeB, sizeE, sizeC };
	}

	ItemDefinition(int id, int value) {
		try {
			this.idValue = -120193779 * id;
			this.sizeValue = value * 806468569;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ib.<init>(" + ')');
		}
	}

	public static ItemDefinition findById(int id) {
		// Scans the registry's array in order and returns the first entry whose stored id matches,
		// or null when none does; findByIdAlt performs the same scan.
		ItemDefinition[] definitions = DefinitionRegistry.allTypes(1124071074);
		for (int i = 0; i < definitions.length; i++) {
			ItemDefinition definition = definitions[i];
			if (definition.idValue * -1198122555 == id) {
				return definition;
			}
		}
		return null;
	}

	public static ItemDefinition findByIdAlt(int id) {
		ItemDefinition[] definitions = DefinitionRegistry.allTypes(930319294);
		for (int i = 0; i < definitions.length; i++) {
			ItemDefinition definition = definitions[i];
			if (definition.idValue * -1198122555 == id) {
				return definition;
			}
		}
		return null;
	}

	// Chooses the Twitch native libraries for the current OS and architecture
	public static int loadTwitchLibs(byte dummy) {
		try {
			// A stored state that checks as 3 returns -1, and any other non-zero state returns the
			// saved loadResult. Only state 0 goes on to choose libraries, and a names array that
			// is already filled is kept as is.
			if (RenderFlags2.loadState * -438951505 == 3) {
				return -1;
			} else if (RenderFlags2.loadState * -438951505 != 0) {
				return RenderFlags2.loadResult * -258942883;
			} else if (RenderFlags2.libraryNames == null) {
				// The mac prefix includes a trailing space; PowerPC Macs are marked unavailable,
				// and other Macs get three libraries.
				if (SystemInfo.osName.startsWith("mac ")) {
					if (SystemInfo.osArch.startsWith("ppc")) {
						RenderFlags2.loadState = 922976237;
						return -1;
					}

					RenderFlags2.libraryNames = new String[3];
					RenderFlags2.libraryNames[0] = "sdk-mac-dynamic";
					RenderFlags2.libraryNames[1] = "twitchsdk";
					RenderFlags2.libraryNames[2] = "twitchtv";
					// libraryFlags runs parallel to libraryNames, with one flag per name at the
					// same index.
					RenderFlags2.libraryFlags = new boolean[3];
					RenderFlags2.libraryFlags[0] = false;
					RenderFlags2.libraryFlags[1] = false;
					RenderFlags2.libraryFlags[2] = true;
				} else {
					// Any OS that is neither mac nor win is marked unavailable and returns -1.
					if (!SystemInfo.osName.startsWith("win")) {
						RenderFlags2.loadState = 922976237;
						return -1;
					}

					RenderFlags2.libraryNames = new String[6];
					RenderFlags2.libraryNames[0] = "avutil-ttv-51";
					RenderFlags2.libraryNames[1] = "libmp3lame-ttv";
					RenderFlags2.libraryNames[2] = "swresample-ttv-0";
					RenderFlags2.libraryNames[5] = "twitchtv";
					// The 64-bit check must come first because x86_64 also starts with x86, so
					// x86_64 picks the 64-bit names. i586 selects the 32-bit names, while an arch
					// such as i686 matches no prefix and returns -1.
					if (!SystemInfo.osArch.startsWith("amd64") && !SystemInfo.osArch.startsWith("x86_64")) {
						if (!SystemInfo.osArch.startsWith("i386") && !SystemInfo.osArch.startsWith("i486") && !SystemInfo.osArch.startsWith("i586") && !SystemInfo.osArch.startsWith("x86")) {
							RenderFlags2.loadState = 922976237;
							return -1;
						}

						RenderFlags2.libraryNames[3] = "libmfxsw32";
						RenderFlags2.libraryNames[4] = "twitchsdk_32_release";
					} else {
						RenderFlags2.libraryNames[3] = "libmfxsw64";
						RenderFlags2.libraryNames[4] = "twitchsdk_64_release";
					}

					RenderFlags2.libraryFlags = new boolean[6];
					RenderFlags2.libraryFlags[0] = true;
					RenderFlags2.libraryFlags[1] = true;
					RenderFlags2.libraryFlags[2] = true;
					RenderFlags2.libraryFlags[3] = false;
					RenderFlags2.libraryFlags[4] = true;
					RenderFlags2.libraryFlags[5] = true;
				}
			}

			// Reached on success or when names already existed; stores the ready state and returns
			// 0.
			RenderFlags2.loadState = 1739314511;
			return 0;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ib.s(" + ')');
		}
	}

	static final void runLayerEvent(ScriptState state, int i) {
		try {
			// useSecondarySlot picks between the two interface slots, and the chosen component and
			// layer receive position arguments from the script state.
			InterfaceSlot componentslot = state.useSecondarySlot ? state.secondarySlot : state.primarySlot;
			SegmentWriterB.applyPositionArgs(componentslot.component, componentslot.layer, state, (byte) 52);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ib.ba(" + ')');
		}
	}

	public static ComponentGroup loadModelGroup(int id, int[] keys, ComponentGroup instance, boolean enabled, byte i) {
		try {
			// Returns null while the archive group is not ready, leaving any passed instance
			// untouched.
			if (!FontBase.archive.isReady(id, (byte) 0)) {
				return null;
			}

			int count = FontBase.archive.fileCount(id, 343588422);
			ComponentState[] states;
			// An empty group always gets a fresh empty array. Otherwise a reused instance keeps
			// its own array, so that array must have at least count entries.
			if (count == 0) {
				states = new ComponentState[0];
			} else if (instance == null) {
				states = new ComponentState[count];
			} else {
				states = instance.components;
			}

			if (instance == null) {
				instance = new ComponentGroup(enabled, states);
			} else {
				instance.components = states;
				instance.enabled = enabled;
			}

			// Decode every component of the group that is not loaded yet
			for (int index = 0; index < count; index++) {
				// Only empty slots are decoded, and a null file leaves its slot empty, so calling
				// again with the same instance retries just the missing components.
				if (instance.components[index] == null) {
					byte[] data = FontBase.archive.getFile(id, index, keys, -177921259);
					if (data != null) {
						ComponentState component = instance.components[index] = new ComponentState();
						// The group id fills the upper 16 bits and the file index the lower bits
						// before the multiplication: id 5 and index 3 give 327683.
						component.componentId = ((id << 16) + index) * 2092325557;
						component.decode(new BufferReader(data), -1554075820);
					}
				}
			}

			return instance;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ib.g(" + ')');
		}
	}

	public static CountRecord readCountValue(BufferReader buffer, int i) {
		try {
			// Reads one int with readIntMixedB and wraps it in a new CountRecord, with no range
			// check.
			int count = buffer.readIntMixedB((byte) -97);
			return new CountRecord(count);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ib.x(" + ')');
		}
	}

	static {
		// Ids run 0 to 5, each paired with its own size value.
		defaultSize = new ItemDefinition(0, 104);
		sizeA = new ItemDefinition(1, 120);
		sizeB = new ItemDefinition(2, 136);
		sizeC = new ItemDefinition(3, 168);
		sizeD = new ItemDefinition(4, 72);
		sizeE = new ItemDefinition(5, 256);
	}
}
