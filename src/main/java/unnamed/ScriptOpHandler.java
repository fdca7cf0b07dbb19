package unnamed;

/**
 * Serves script variable reads from a KeyedTable: each load builds a key from the active domain
 * and the hub id. Int and long loads fall back to the hub's default when the table has no entry,
 * and string loads have none. Every store, push and pop from StackOperation throws
 * UnsupportedOperationException. The static helpers below run script ops on a ScriptState, reading
 * operands from its stacks and pushing results through the same size counters.
 */
public class ScriptOpHandler implements StackOperation {

	@Override
	public long loadLong(ClientHub hub, int i) {
		// A missing table entry falls back to hub.getDefaultValue, cast to Long. A default of
		// another type fails the cast with ClassCastException, and a null default fails when
		// unboxed for the return. Any RuntimeException is rethrown through ModeKind.wrapException,
		// tagged with the method's short name.
		try {
			// The key holds the active domain id in the high bits and the variable id in the low 16 bits
			Long value = this.table.getLongValue(client.activeDomain.domainId * -1309409187 << 16 | -654499441 * hub.id,
					(byte) -12);
			if (null == value) {
				value = (Long) hub.getDefaultValue(1735995226);
			}

			return value;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.i(" + ')');
		}
	}

	/**
	 * The only store this handler reads; the constructor assigns it and every load method uses it.
	 */
	KeyedTable table;

	@Override
	public void storeIntPair(StackEntry entry, int i, int j) {
		// Writing is not supported, and the exception passes through the same wrapping as the
		// loads.
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.g(" + ')');
		}
	}

	/**
	 * Thrown bare, unlike storeIntPair, so callers see the UnsupportedOperationException
	 * unwrapped.
	 */
	@Override
	public void unsupportedSkip(ClientHub hub, int i) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object loadObject(ClientHub hub, byte i) {
		try {
			// Only hubs whose valueType is ObjectModel.stringType are served; any other type gets
			// IllegalArgumentException, which the catch then wraps. There is no default fallback,
			// so whatever getStringValue yields for a missing key is returned as is.
			if (ObjectModel.stringType != hub.valueType) {
				throw new IllegalArgumentException("");
			} else {
				return this.table.getStringValue(client.activeDomain.domainId * -1309409187 << 16 | -654499441 * hub.id,
						-379356281);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.h(" + ')');
		}
	}

	@Override
	public int readStackInt(StackEntry entry, int i) {
		try {
			// Reads the variable behind the entry through loadInt, including its default fallback,
			// then lets the entry turn that stored int into the operand value.
			return entry.decodeValue(this.loadInt(entry.variable, (byte) 7), -896221456);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.z(" + ')');
		}
	}

	@Override
	public void unsupportedPop(ClientHub hub, int i) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void unsupportedStoreLong(ClientHub hub, long l) {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.u(" + ')');
		}
	}

	@Override
	public void unsupportedStoreObject(ClientHub hub, Object obj) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void unsupportedPushInt(StackEntry entry, int i) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getIntOperandA(StackEntry entry) {
		// Same path as readStackInt; the operand getters differ only in the arguments handed to
		// loadInt and decodeValue.
		return entry.decodeValue(this.loadInt(entry.variable, (byte) 100), -704700191);
	}

	@Override
	public int getIntOperandO(StackEntry entry) {
		return entry.decodeValue(this.loadInt(entry.variable, (byte) 7), -382234281);
	}

	@Override
	public int getIntOperandQ(StackEntry entry) {
		return entry.decodeValue(this.loadInt(entry.variable, (byte) 60), 683216411);
	}

	@Override
	public void unsupportedStoreRef(ClientHub hub, Object obj, int i) {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.e(" + ')');
		}
	}

	@Override
	public int loadInt(ClientHub hub, byte i) {
		try {
			Integer value = this.table
					.getIntValue(client.activeDomain.domainId * -1309409187 << 16 | -654499441 * hub.id, 574104043);
			if (null == value) {
				value = (Integer) hub.getDefaultValue(1819983039);
			}

			return value;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.j(" + ')');
		}
	}

	@Override
	public int loadIntDirect(ClientHub hub) {
		// Same lookup and fallback as loadInt but without the exception wrapping, so a failure
		// here surfaces unwrapped.
		Integer value = this.table
				.getIntValue(client.activeDomain.domainId * -1309409187 << 16 | hub.id * -654499441, -113688469);
		if (null == value) {
			value = (Integer) hub.getDefaultValue(1532332763);
		}

		return value;
	}

	@Override
	public long loadLongDirect(ClientHub hub) {
		Long value = this.table.getLongValue(-1309409187 * client.activeDomain.domainId << 16 | -654499441 * hub.id,
				(byte) 0);
		if (null == value) {
			value = (Long) hub.getDefaultValue(880307148);
		}

		return value;
	}

	@Override
	public long loadLongAlt(ClientHub hub) {
		Long value = this.table.getLongValue(-1309409187 * client.activeDomain.domainId << 16 | -654499441 * hub.id,
				(byte) 36);
		if (null == value) {
			value = (Long) hub.getDefaultValue(2042277673);
		}

		return value;
	}

	@Override
	public Object loadObjectDirect(ClientHub hub) {
		// Same string-only check as loadObject, without wrapping.
		if (ObjectModel.stringType != hub.valueType) {
			throw new IllegalArgumentException("");
		} else {
			return this.table.getStringValue(-1309409187 * client.activeDomain.domainId << 16 | -654499441 * hub.id,
					-379356281);
		}
	}

	@Override
	public Object loadObjectAlt(ClientHub hub) {
		if (ObjectModel.stringType != hub.valueType) {
			throw new IllegalArgumentException("");
		} else {
			return this.table.getStringValue(-1309409187 * client.activeDomain.domainId << 16 | -654499441 * hub.id,
					-379356281);
		}
	}

	@Override
	public void unsupportedStoreObjectAlt(ClientHub hub, Object obj) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getIntOperandN(StackEntry entry) {
		return entry.decodeValue(this.loadInt(entry.variable, (byte) 82), 1415527760);
	}

	@Override
	public void unsupportedPushAlt(StackEntry entry, int i) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The handler is bound to the given table; nothing here reassigns it later.
	 */
	ScriptOpHandler(KeyedTable table) {
		try {
			this.table = table;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.<init>(" + ')');
		}
	}

	@Override
	public void unsupportedPushV(StackEntry entry, int i) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void unsupportedPopAlt(ClientHub hub, int i) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void unsupportedStoreLongAlt(ClientHub hub, long l) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int loadIntAlt(ClientHub hub) {
		Integer value = this.table.getIntValue(client.activeDomain.domainId * -1309409187 << 16 | hub.id * -654499441,
				1964559437);
		if (null == value) {
			value = (Integer) hub.getDefaultValue(11830094);
		}

		return value;
	}

	@Override
	public void unsupportedStorePair(ClientHub hub, int i, int j) {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.x(" + ')');
		}
	}

	static final void pushClientValue(ScriptState state, byte b) {
		try {
			// Takes the entry index operand from the int stack; the size counter is lowered before
			// the read and raised again before the result is written at the new top.
			int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// The entry value is pushed only when the list state check holds and the index is
			// below the entry count; otherwise 0 is pushed, so the script always gets one int
			// back.
			if (2 == client.entryListState * 1268953807 && index < client.entryCount * -1159569307) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.entries[index].value
						* -734632137;
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.zl(" + ')');
		}
	}

	static final void pushDefinitionField(ScriptState state, byte b) {
		try {
			int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// Casts the registry entry at the operand index to Definition and pushes its name onto
			// the object stack.
			state.objectStack[(state.objectStackSize += 489510131) * 717743163
					- 1] = ((Definition) Tags.registry.getEntries((short) 26401).get(index)).getName((byte) 0);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.abe(" + ')');
		}
	}

	static final void pushObjectInfo(ScriptState state, byte b) {
		try {
			state.intStackSize -= -1148573574;
			// Two operands are read from consecutive int slots at the lowered counter and passed
			// to ObjectLookup.find.
			ResourceDescriptor descriptor = ObjectLookup.find(state.intStack[-177921259 * state.intStackSize],
					state.intStack[1 + state.intStackSize * -177921259], (byte) -58);
			// Both branches push the same shape in the same order: int, string, int, four strings,
			// int, string, int. A script can therefore pop the fields in a fixed order whether or
			// not a descriptor was found.
			if (descriptor != null) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1084828371 * descriptor.baseTick;
				// The base time is formatted as a date string using the current config section's
				// language id.
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = TextUtil.formatDate(
						5618421103920987687L * descriptor.baseTime, -1758702167 * ConfigSection.current.languageId,
						(byte) -1);
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1167001511 * descriptor.index;
				// Null text fields become empty strings and a null source becomes -1, matching the
				// not-found values.
				state.objectStack[(state.objectStackSize += 489510131) * 717743163
						- 1] = null != descriptor.name ? descriptor.name : "";
				state.objectStack[(state.objectStackSize += 489510131) * 717743163
						- 1] = null != descriptor.path ? descriptor.path : "";
				state.objectStack[(state.objectStackSize += 489510131) * 717743163
						- 1] = descriptor.category != null ? descriptor.category : "";
				state.objectStack[(state.objectStackSize += 489510131) * 717743163
						- 1] = descriptor.label != null ? descriptor.label : "";
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = descriptor.level * -625957505;
				state.objectStack[(state.objectStackSize += 489510131) * 717743163
						- 1] = null != descriptor.suffix ? descriptor.suffix : "";
				state.intStack[(state.intStackSize += 1573196861) * -177921259
						- 1] = null != descriptor.source ? descriptor.source.getId() : -1;
			} else {
				// On a miss, -1 fills the first and last int slots, zeros fill the other ints and
				// every string is empty.
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
				state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.ahj(" + ')');
		}
	}

	static final void pushLinkedIndex(ScriptState state, int i) {
		try {
			int remaining = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			ItemNode node;
			// A pinned index, when present, takes the first slot ahead of the list entries
			if (-1 != client.pinnedIndex * 989304937) {
				// The operand is a zero-based position that counts the pinned index as position 0
				// when one is set.
				if (0 == remaining) {
					state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.pinnedIndex
							* 989304937;
					return;
				}

				--remaining;
			}

			node = (ItemNode) client.itemList.first(-290707030);

			// With a pinned index and remaining 2, the count drops to 1, the walk takes first and
			// then one next, and the second list node's id is pushed. With no pinned index and
			// remaining 0, the first node's id is pushed.
			while (remaining-- > 0) {
				node = (ItemNode) client.itemList.next(-1558989864);
			}

			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = node.id * -47499879;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.avl(" + ')');
		}
	}

	static final void interpolate(ScriptState state, int i) {
		try {
			state.intStackSize -= -723950287;
			// The operands are read in push order: start value, end value, start position, end
			// position and the position to evaluate at.
			int startValue = state.intStack[state.intStackSize * -177921259];
			int endValue = state.intStack[1 + -177921259 * state.intStackSize];
			int startPos = state.intStack[-177921259 * state.intStackSize + 2];
			int endPos = state.intStack[state.intStackSize * -177921259 + 3];
			int position = state.intStack[state.intStackSize * -177921259 + 4];
			// Linear interpolation in int arithmetic with truncating division. Start 0, end 100,
			// positions 10 to 20 and position 15 give 0 + 100 * 5 / 10 = 50. Equal start and end
			// positions divide by zero, and the catch wraps the ArithmeticException. The product
			// is formed in int before the division.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = startValue
					+ (endValue - startValue) * (position - startPos) / (endPos - startPos);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.adf(" + ')');
		}
	}

	static void applyGraphicsLevel(int i) {
		try {
			// When the scaled Message.level exceeds 1 the primary option is set to 4, otherwise to
			// 2.
			if (-2094759901 * Message.level > 1) {
				ClientHub.settings.setOption(ClientHub.settings.primaryOption, 4, -1266411912);
			} else {
				ClientHub.settings.setOption(ClientHub.settings.primaryOption, 2, -622170535);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.y(" + ')');
		}
	}

	static Mapping readMapping(BufferReader reader, int i) {
		try {
			// Reads the stream in order: two header ints, a count, then that many ints. The ints
			// 5, 9, 2, 7, 8 give Mapping(5, 9, [7, 8]). A count of 0 gives an empty array, and a
			// negative count throws NegativeArraySizeException, which is wrapped.
			int first = reader.readInt(2059426158);
			int second = reader.readInt(643181855);
			int count = reader.readInt(488846081);
			int[] values = new int[count];

			for (int index = 0; index < count; ++index) {
				values[index] = reader.readInt(1414455814);
			}

			return new Mapping(first, second, values);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.e(" + ')');
		}
	}

	static final void pushCollision(ScriptState state, int i) {
		try {
			state.intStackSize -= 424623287;
			// Three coordinates are read at offsets 0 to 2 above the lowered counter, and the
			// Collision.test result is pushed as one int.
			int x = state.intStack[-177921259 * state.intStackSize];
			int y = state.intStack[state.intStackSize * -177921259 + 1];
			int z = state.intStack[state.intStackSize * -177921259 + 2];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = Collision.test(x, y, z, false,
					1124385436);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.wf(" + ')');
		}
	}

	static final void renderModel(ScriptState state, Actor actor, int i) {
		try {
			state.intStackSize -= -1872523861;
			// Seven operands are read in order: position x, y, z, pitch, yaw, a flag that is true
			// only for 1, and an option value.
			int x = state.intStack[state.intStackSize * -177921259];
			int y = state.intStack[-177921259 * state.intStackSize + 1];
			int z = state.intStack[2 + state.intStackSize * -177921259];
			int pitch = state.intStack[3 + state.intStackSize * -177921259];
			int yaw = state.intStack[4 + -177921259 * state.intStackSize];
			boolean flag = state.intStack[state.intStackSize * -177921259 + 5] == 1;
			int option = state.intStack[6 + state.intStackSize * -177921259];
			// Rendering needs the shared cache to be in the ready state; otherwise a bare
			// RuntimeException is thrown and wrapped.
			if (TileChecker.sharedCache.getMode((short) 5374) != LoginState.ready) {
				throw new RuntimeException();
			} else {
				ModelRenderer renderer = (ModelRenderer) TileChecker.sharedCache.getRenderer((byte) -73);
				Matrix4 rotation = new Matrix4();
				Matrix4 pitchRotation = new Matrix4();
				// Angles use 16384 units per full turn
				rotation.setAxisAngle(0.0F, 1.0F, 0.0F, (float) (Math.PI * yaw * 2.0D / 16384.0D));
				// A yaw of 4096 gives PI * 4096 * 2 / 16384 = PI / 2, a quarter turn about the Y
				// axis. The X axis is then turned by that yaw, so the pitch rotates about the
				// yawed axis.
				Bounds axis = new Bounds(1.0F, 0.0F, 0.0F);
				axis.rotate(rotation);
				// pitchAxis is the same object as axis, so normalize changes axis in place. The
				// pitch rotation is then multiplied onto the yaw rotation to form the final
				// orientation.
				Bounds pitchAxis = axis;
				pitchAxis.normalize();
				pitchRotation.setRotation(pitchAxis, (float) (2.0D * (Math.PI * pitch) / 16384.0D));
				rotation.multiply(pitchRotation);
				Position origin = client.cameraState.getOrigin(1705645336);
				// Origin coordinates are shifted left by 9, multiplying them by 512, before being
				// handed to the renderer with the camera mode and plane.
				int originZ = -860475229 * origin.z << 9;
				int originX = origin.x * 1516865581 << 9;
				// A null actor skips drawing, but sceneDirty is still set below, so the scene is
				// marked for redraw either way.
				if (null != actor) {
					renderer.render(actor, new Bounds(x, y, z), rotation, flag, option,
							client.cameraState.getSettings(-633079758).mode, client.cameraState.getPlane((byte) -1),
							originZ, originX, 1249461226);
				}

				client.sceneDirty = true;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "yo.ann(" + ')');
		}
	}

}
