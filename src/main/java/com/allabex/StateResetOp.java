/*
 * Defines an operation whose prepare, apply and finish all just call markAllDone on the group,
 * reading nothing from the buffer; ScriptOpSet builds it for opcode 7. The static helpers drop a
 * stack value, set a component's object and its transform from a definition, pan the free-look
 * camera, and read a ValueRecord from a buffer.
 */
package com.allabex;

public class StateResetOp implements Operation {
	ScriptOpSet owner;
	public static int counter;

	StateResetOp(ScriptOpSet c) {
		owner = c;
	}

	@Override
	public void prepare(ConfigGroup c) {
		c.markAllDone(884868179);
	}

	@Override
	public void finish(ConfigGroup c) {
		c.markAllDone(-635839236);
	}

	@Override
	public void apply(ConfigGroup c, int i) {
		c.markAllDone(573697784);
	}

	/**
	 * Discards the top int without reading it.
	 */
	static final void popStack(ScriptState script, int i) {
		script.intStackSize -= 1573196861;
	}

	/**
	 * Lowers the int stack and reads the id and quantity from the two slots at the new size. If
	 * the component's key hash reads -1 and the params are not shared, its interface is requested
	 * and loaded first. An id of -1 resets the model fields. Any other id copies rotations,
	 * offsets and size from the object definition, then rescales the size by the primary offset
	 * when that is positive, or otherwise by animOffsetA when that is positive.
	 */
	static final void updateMovement(ComponentNode component, ParamSet params, boolean bool, int spareValue, ScriptState script, int i) {
		script.intStackSize -= -1148573574;
		int id = script.intStack[-177921259 * script.intStackSize];
		int quantity = script.intStack[-177921259 * script.intStackSize + 1];
		if (-981381797 * component.lastKeyHash == -1 && !params.shared) {
			PendingRequest.sendRequestByIndex(component.definitionId * -1411824739, 1263568484);
			InterfaceLoader.loadInterface(-1411824739 * component.definitionId, 65280);
			PooledNode.requestUpdate(component.definitionId * -1411824739, (byte) 2);
		}
		if (id == -1) {
			component.shapeType = -82111975;
			component.modelId = -1492306909;
			component.spareCounterZ = 1365271007;
		} else {
			component.spareCounterZ = id * -1365271007;
			component.spareCounterAA = quantity * 1115797227;
			component.visibleFlag = bool;
			ObjectDefinition definition = (ObjectDefinition) ClientApplet.definitionCache.getEntry(id, (byte) 39);
			component.morphA = definition.rotationX * 2072710869;
			component.morphE = -2138074929 * definition.rotationY;
			component.spareCounterE = -154049677 * definition.rotationZ;
			component.spareCounterF = definition.offsetX * -1872682385;
			component.spareCounterG = -367843555 * definition.offsetZ;
			component.morphC = (definition.sizeX * 481478237);
			component.spareCounterW = spareValue * -505977011;
			if (-989008927 * component.primaryOffset > 0) {
				component.morphC = (component.morphC * 1133341536 / (-989008927 * component.primaryOffset) * 1757793491);
			} else if (-1572538383 * component.animOffsetA > 0) {
				component.morphC = (component.morphC * 1133341536 / (component.animOffsetA * -1572538383) * 1757793491);
			}
		}
	}

	static final void invokeSubsystem(ScriptState script, int i) {
		// The mode check comes before the pop, so when the subsystem is not in pan mode it throws
		// and the pan value stays on the stack.
		if (SubsystemRegistry.activeSubsystem.getMode(34962) != LoginMode.panMode) throw new RuntimeException();
		((FreeLookRenderContext) SubsystemRegistry.activeSubsystem.getHandler(1042803760)).setPendingPanXWithPad((script.intStack[(script.intStackSize -= 1573196861) * -177921259]), 1986850146);
	}

	/**
	 * Reads a fixed field order: a type index byte, a side index byte, two signed shorts, a smart
	 * value, an int and a count byte. An index byte beyond the length of its value table throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static ValueRecord readEntry(Buffer buffer, int i) {
		WidgetLoader scriptValueType = Pinger.getAllTypes(1452602500)[buffer.getUByte(550249436)];
		SpanMode scriptSide = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(1161323424)];
		int keyHash = buffer.getSignedShort(-601211971);
		int valueHash = buffer.getSignedShort(1514879132);
		int firstId = buffer.getSmartOrMinusOne(-683436832);
		int secondId = buffer.getIntReversed((byte) -20);
		int count = buffer.getUByte(1730560569);
		return new ValueRecord(scriptValueType, scriptSide, keyHash, valueHash, firstId, secondId, count);
	}
}
