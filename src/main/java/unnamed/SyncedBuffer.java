/*
 * Gives subclasses an ObjectPool and a SpawnParams context, and wraps each pool call in a block
 * synchronized on that pool. The clear, putAt and refreshDefered wrappers each exist in more than
 * one copy, some with exception wrapping and some without, and all lock the current buffer object,
 * so on one instance they run one at a time. The static methods read operands from a ScriptState's
 * stacks and forward them to session, rendering and network code.
 */
package unnamed;

public abstract class SyncedBuffer {
	
	/**
	 * Clearing under the lock stops a concurrent putAt or refreshDefered from interleaving with
	 * the clear; clearBuffer and discardBuffer do the same.
	 */
	void resetBuffer() {
		synchronized (buffer) {
			buffer.clear(-2004421269);
		}
	}
	
	public static void setClickOrigin(int x, int y, int dummy) {
		try {
			// Stores x and y relative to GameState.originX and originY, in scaled form, then sets
			// both pending camera fields to fixed values before calling
			// SpriteButton.clampScrollOffsets on the new state.
			NewsLoader.loadCounter = (x - GameState.originX) * 895924935;
			KeyKind.count = (y - GameState.originY) * 1032920985;
			GameState.pendingCameraX = -2113315273;
			GameState.pendingCameraY = 1878517613;
			SpriteButton.clampScrollOffsets(1171641276);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uu.ee(" + ')');
		}
	}
	
	void clearBuffer(byte b) {
		try {
			synchronized (buffer) {
				buffer.clear(-922673343);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uu.x(" + ')');
		}
	}
	
	/**
	 * pushValue and writeValue make the same locked call.
	 */
	void putAt(int i, int dummy) {
		try {
			synchronized (buffer) {
				buffer.putAt(i, 795041939);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uu.i(" + ')');
		}
	}
	
	/**
	 * flushBuffer, compactBuffer and markBuffer make this same locked refreshDefered call.
	 */
	void rewindBuffer(byte b) {
		try {
			synchronized (buffer) {
				buffer.refreshDefered(-1140228700);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uu.u(" + ')');
		}
	}
	
	void discardBuffer() {
		synchronized (buffer) {
			buffer.clear(-817680957);
		}
	}
	
	void flushBuffer() {
		synchronized (buffer) {
			buffer.refreshDefered(-1140228700);
		}
	}
	
	static final void compareAndJump(ComponentState component, HwTable view, ScriptState script_state, int i) {
		try {
			script_state.intStackSize -= -1148573574;
			// entryId and value come from two adjacent stack slots at the reduced size.
			int entryId = script_state.intStack[script_state.intStackSize * -177921259];
			int value = script_state.intStack[1 + script_state.intStackSize * -177921259];
			// The entry's scaled level is compared with value: a differing value is stored on the
			// component, and a matching one clears the component's entry instead.
			if (-1545032261 * ((ConfigEntry2) SyncScheduler.currentSession.lookup(entryId, (byte) 71)).level != value) {
				component.setEntry(entryId, value, 399787986);
			} else {
				component.clearEntry(entryId, 278882818);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uu.ff(" + ')');
		}
	}
	
	static final void runWidgetHandler(ScriptState script_state, int i) {
		try {
			InterfaceSlot slot = script_state.usesSecondarySlot ? script_state.secondarySlot : script_state.primarySlot;
			// The comparison is by reference, so only the very ActionHelper.transferHandler object
			// selects TRIPLE; any other handler gives QUAD.
			MathUtils.loadScriptValue(slot.groupId, slot.componentId, script_state, script_state.currentHandler == ActionHelper.transferHandler ? PriorityLevel.TRIPLE : PriorityLevel.QUAD, (short) 20988);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uu.hi(" + ')');
		}
	}
	
	static final void drawWidgetTexture(ScriptState script_state, int i) {
		try {
			script_state.intStackSize -= 1997820148;
			// x, y, layer and size come from four consecutive stack slots, and every other
			// drawSprite argument is fixed.
			int drawX = script_state.intStack[-177921259 * script_state.intStackSize];
			int drawY = script_state.intStack[1 + -177921259 * script_state.intStackSize];
			int layer = script_state.intStack[script_state.intStackSize * -177921259 + 2];
			int size = script_state.intStack[3 + script_state.intStackSize * -177921259];
			Platform.worldHandle.drawSprite(TypeFlags.eighthInstance, drawX, drawY, size, ComponentType.groupSix.getPackedIdFor(2109568839), ConstantTag.defaultValue, 0.0F, 0.0F, null, 0, 256, layer, (byte) 101);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uu.vy(" + ')');
		}
	}
	
	static final void sendStringPacket(ScriptState script_state, byte b) {
		try {
			// A non-String on objectStack fails this cast, and the exception is rethrown wrapped.
			String string = (String) script_state.objectStack[(script_state.objectStackSize -= 489510131) * 717743163];
			RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode80, client.serverConnection.cipher, -1571330330);
			// The byte from ClassInstanceFactory.paddedLength is written before the C-string body.
			packet.buffer.writeByte2(ClassInstanceFactory.paddedLength(string, 2115550050), -1249146098);
			packet.buffer.writeCString(string, 2092916246);
			client.serverConnection.queuePacket(packet, 419589404);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uu.zy(" + ')');
		}
	}
	
	void pushValue(int i) {
		synchronized (buffer) {
			buffer.putAt(i, 1574952227);
		}
	}
	
	static final void applyModelTransform(ScriptState script_state, int i) {
		try {
			script_state.intStackSize -= 849246574;
			SoundCache sound = (SoundCache) script_state.objectStack[(script_state.objectStackSize -= 489510131) * 717743163];
			// Unless the shared cache reports Priority4.HIGH for 34962, the operation stops with a
			// RuntimeException before its controller is cast to CameraController.
			if (TileChecker.sharedCache.getMode(34962) != Priority4.HIGH) {
				throw new RuntimeException();
			}
			((CameraController) TileChecker.sharedCache.getController(747432732)).applyTransform(sound.getHandle((byte) 46), script_state.intStack[-177921259 * script_state.intStackSize], script_state.intStack[1 + script_state.intStackSize * -177921259], script_state.intStack[2 + -177921259 * script_state.intStackSize], script_state.intStack[3 + script_state.intStackSize * -177921259], script_state.intStack[script_state.intStackSize * -177921259 + 4], script_state.intStack[-177921259 * script_state.intStackSize + 5], (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uu.aoz(" + ')');
		}
	}
	
	void compactBuffer() {
		synchronized (buffer) {
			buffer.refreshDefered(-1140228700);
		}
	}
	
	void writeValue(int i) {
		synchronized (buffer) {
			buffer.putAt(i, -1644927470);
		}
	}
	
	SyncedBuffer(SpawnParams params) {
		try {
			// The SpawnParams kept here is what DefinitionDecoder uses to check and load sprite
			// files.
			buffer = new ObjectPool(20);
			context = params;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uu.<init>(" + ')');
		}
	}
	
	void markBuffer() {
		synchronized (buffer) {
			buffer.refreshDefered(-1140228700);
		}
	}
	
	/**
	 * Serves both as storage and as the monitor that every wrapper method locks.
	 */
	ObjectPool buffer;
	
	final SpawnParams context;
}
