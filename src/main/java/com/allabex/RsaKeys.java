/*
 * Builds its BigInteger key values once, when the class loads, and also holds a helper that files
 * interface entries into a registry per type, a callback drain and several script handlers. The
 * constructor always throws, so the class is used only through its static members.
 */
package com.allabex;

import java.math.BigInteger;

public class RsaKeys {
	static BigInteger modulus;
	static BigInteger exponent;
	public static BigInteger publicExponent;
	public static BigInteger modulusB;
	public static int     updateCounter;

	static {
		// Every key value here is parsed from a base-16 string.
		exponent = new BigInteger("10001", 16);
		modulus = new BigInteger(
				"c8c913a9fb315fca47990d0f4e1fac01cceedb7c35a474723b40bc3a5fbf497a6e12ba3987ffd1592f046f62709fada7bf0502edbb3e2c0d66949afd63405021538f26bba474540d6bae6d3a782a0fda7974d287ba9cffb59a25e59589d8137a10ae1f17bb271f1ec3d067acbb7ac90b8df96e52e3e45d65ace3bb14419c47e1",
				16);
		publicExponent = new BigInteger("10001", 16);
		modulusB = new BigInteger(
				"9529bd36cedce43ec6a5188df3fc5900f3080d7567a3aa258b61700c719467b68e34b48875694165e9a4a10b774d6bf0f63d8ecb2db831aebbeaeb5947a034f58842cd802aad6576f27fda8a59ed636dfe61af716fa6a3d30bee5728043cbc42f6746ce12d9a019a6643e6c9f81e6c3f8c0385aa659ea9a71c18401ac1567ef9c2adc116abc2de505b4116741f440d6c4b2615d4a49fe5a74f4a619c0fb15cbc8e15dc2720aaa1adb3901f7006172c0c80ea20e52cbd641dc91d9217164cdbaa738d4841683a864c597b12815b13eda490b81db7ade0f203a6d2b0bb2f1c34cbade449534deca5f98509578fe5315c1d4ac71fba6c2f750a1ff55533c538b1ec9819f5c5937468202aaf71192d6a410e21f30dbc4e6d3d77d080b920c46186bec4b135d0d765e0d6f25f503bc47af7e675e8728a7041b56f835b9f2627d55be7a406faf882e6b9c690688dd27fb2959f1073d491651ec194c5baa184f3b699965668b3b7756a1e1fdc4fa073c51b17744ddc7e53a802fa70b741b30d8c56ffbf80bab778a5cf75b0e998ad728bb59041a5e4455428c00715ca0a476f06574be79d5434eb8eff8f5d846ec8d4fc14d0aea791f6c54eb715266e0595b7140a19f5f89b36d00ccf89b16a16e2d548401a140f953d6320d7be7cbcb8dfa483f521f7166de71d12a3dfc31f1909f70ac2a5eea06391cac3361949160696831c34497b",
				16);
		new BigInteger("10001", 16);
		new BigInteger(
				"82d7088f686439b314fa87a06ba47280d78007ec345d731d837ff2d502346ba5d3b06ce5997a851a82dca03d7965fea25665d6de9e9726232f462b4330353e63", 16);
	}

	RsaKeys() throws Throwable {
		// Throwing here means no instance can ever be created.
		throw new Error();
	}

	public static void addInterfaceEntry(int type, int group, String name, String flag, String widgetName, String shortName, String categoryName,
			int zoomMode, SceneFlag flags, int dummy) {
		// A Registry is created and stored the first time a type is seen, so later calls with the
		// same type add to that same registry.
		Registry interfaceType = (Registry) SceneObjectCache.registries.get(type);
		if (null == interfaceType) {
			interfaceType = new Registry();
			SceneObjectCache.registries.put(type, interfaceType);
		}
		TimestampedEntry entry = interfaceType.addEntryWithFlag(type, group, name, flag, widgetName, shortName, categoryName, zoomMode, flags,
				(byte) 108);
		// The new entry is indexed in the node table by its scaled slot and appended to the list.
		// A refresh is then scheduled from the current game cycle.
		SceneObjectCache.nodeTable.insertNode(entry, entry.slot * 1084828371);
		SceneObjectCache.list.add(entry, -579321961);
		client.pendingRefresh = client.gameCycle * -567946157;
	}

	static void pushIntArrayLength(ScriptState state, int dummy) {
		int varbitId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		ArrayConfigType varbitType = (ArrayConfigType) RangeDecoder.lookupTable.lookup(varbitId, (byte) 33);
		// Pushes the number of arrays in the looked-up config, or 0 when its arrays field is null.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = null == varbitType.arrays ? 0 : varbitType.arrays.length;
	}

	static final void pushNullInt(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	public static void flushPendingCallbacks(int dummy) {
		// Callbacks are drained only in game states 13 or 7.
		if (13 != 2116740773 * client.gameState && 7 != 2116740773 * client.gameState) {
			return;
		}
		if (null != client.connection) {
			// Callbacks are polled and run one at a time until poll returns null, and this happens
			// only while a connection exists.
			for (;;) {
				Callback callback = (Callback) ActionQueue.pendingTasks.poll();
				if (null == callback) {
					break;
				}
				callback.execute(-1242928358);
			}
		}
	}

	static final void pushWidgetValue(ScriptState state, int dummy) {
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		ComponentNode binding = bounds.component;
		// Pushes the bound component's morphC value, scaled as it is read.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = binding.morphC * -635671717;
	}

	static final void discardStackTop(ScriptState state, byte dummy) {
		// Lowers the stored stack size without reading the value, which discards it.
		state.intStackSize -= 1573196861;
	}
}
