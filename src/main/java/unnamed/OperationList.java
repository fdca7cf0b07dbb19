/*
 * Parses a stream into a key, a version and an ordered list of Operation objects. Each opcode
 * picks an OpcodeType, and that type's number picks the operation class, until a zero opcode ends
 * the list. run and runAll both check the key and version against a FeatureFlags, call apply on
 * each operation in read order, then commit. Static helpers reset the menu groups, push an array
 * length on a script stack, rotate a tile coordinate and draw a scene.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public class OperationList {

	LinkedList operations;
	final IndexedSource owner;
	int version;
	final long key;

	public OperationList(BufferReader stream, IndexedSource cache) {
		try {
			this.version = 1603965521;
			this.operations = new LinkedList();
			this.owner = cache;
			// The stream layout is key as a long, then version as an int, then the opcode
			// sequence.
			this.key = stream.readLong(-1613675617) * -6532680323986139721L;
			this.version = stream.readInt((byte) -56) * -1603965521;
			// operations follow until a zero opcode
			int opcode = stream.readOpcode(1117256348);
			while (0 != opcode) {
				Operation rt;
				// The opcode selects an OpcodeType from the values array, and its type number
				// picks the class. A type 12 entry, for example, builds a ViewportOp, which reads
				// its own data before the next opcode is read. Any other type number throws.
				switch (2137637147 * ((OpcodeType) table.get(OpcodeType.valuesForScript(-1038117393), opcode, (byte) 60)).type) {
					case 0:
						rt = new TypeZeroOp(this);
						break;
					case 1:
						rt = new ArgumentOp(this, stream);
						break;
					case 2:
						rt = new TypeTwoOp(this, stream);
						break;
					case 3:
						rt = new TypeThreeOp(this, stream);
						break;
					case 4:
						rt = new TypeFourOp(this, stream);
						break;
					case 5:
						rt = new ActionWriter(this, stream);
						break;
					case 6:
						rt = new TypeSixOp(this, stream);
						break;
					case 7:
						rt = new TypeSevenOp(this);
						break;
					case 8:
						rt = new TypeEightOp(this, stream);
						break;
					case 9:
						rt = new ConfigEntry(this, stream);
						break;
					case 10:
						rt = new TypeTenOp(this, stream);
						break;
					case 11:
						rt = new TypeElevenOp(this, stream);
						break;
					case 12:
						rt = new ViewportOp(this, stream);
						break;
					case 13:
						rt = new TypeThirteenOp(this, stream);
						break;
					default:
						throw new IllegalStateException("");
				}
				// Operations are kept in read order, which is the order apply later runs them in.
				this.operations.add(rt);
				opcode = stream.readOpcode(832224523);
			}
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gn.<init>(").append(')').toString());
		}
	}

	// applies every operation once the key and version match
	public void run(FeatureFlags rn, byte dummy) {
		try {
			// A mismatch in either key or version throws before any operation runs; commit follows
			// only once every apply has returned.
			if (4405590870607304711L * this.key != 8069790443228676869L * rn.stamp || rn.getVersion(-192455203) != version * -1683486385) {
				throw new IllegalStateException("");
			} else {
				Iterator iterator = this.operations.iterator();
				while (iterator.hasNext()) {
					Operation op = (Operation) iterator.next();
					op.apply(rn, 917112377);
				}
				rn.commit(1900688847);
			}
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gn.x(").append(')').toString());
		}
	}

	public void runAll(FeatureFlags rn) {
		// Same check, apply and commit sequence as run, but a failure propagates without the
		// TracedError wrapping.
		if (4405590870607304711L * this.key != 8069790443228676869L * rn.stamp || rn.getVersion(-822547057) != version * -1683486385) {
			throw new IllegalStateException("");
		} else {
			Iterator iterator = this.operations.iterator();
			while (iterator.hasNext()) {
				Operation op = (Operation) iterator.next();
				op.apply(rn, 917112377);
			}
			rn.commit(1422417624);
		}
	}

	public static void reset(int i) {
		try {
			MenuGroup menu = (MenuGroup) InteractionState.groups.first(-998888291);
			while (null != menu) {
				// Groups holding more than one entry are emptied and stored in groupsByKey under
				// the key of their head entry, which is read before the clear removes it.
				if (-879766033 * menu.size > 1) {
					menu.size = 0;
					InteractionState.groupsByKey.put(menu, -9067704772717452935L * ((MenuEntry) ((EntryNode) menu.entries.head).value).key);
					menu.entries.clear(1841283892);
				}
				menu = (MenuGroup) InteractionState.groups.next(1988768708);
			}
			// After the loop all counts, the pending queue, the index and the group list are
			// cleared and the lock is released.
			InteractionState.entryCount = 0;
			InteractionState.groupCount = 0;
			InteractionState.pending.clear(666275325);
			InteractionState.index.removeAll(-878038031);
			InteractionState.groups.clear(1819921745);
			InteractionState.locked = false;
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gn.ai(").append(')').toString());
		}
	}

	static void pushLength(ScriptState state, short dummy) {
		try {
			ArrayHolder holder = (ArrayHolder) ArrayTable.cache.get(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 80);
			// Pops an array id, looks up its holder and pushes the length of its values, or 0 when
			// values is null.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = holder.values == null ? 0 : holder.values.length;
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gn.r(").append(')').toString());
		}
	}

	public static int transformTile(int rx, int ry, int rotation, int width, int height, int mirror, byte dummy) {
		try {
			// An odd mirror value swaps width and height before the rotation is applied.
			if (1 == (mirror & 1)) {
				int swap = width;
				width = height;
				height = swap;
			}
			// Only the low two bits count, so rotation 5 acts as 1. For example rotation 1 with rx
			// 2 and width 3 returns 7 - 2 - 2 = 3, and rotation 3 returns rx unchanged.
			rotation &= 3;
			if (0 == rotation) {
				return ry;
			} else if (rotation == 1) {
				return 7 - rx - (width - 1);
			} else if (rotation == 2) {
				return 7 - ry - (height - 1);
			} else {
				return rx;
			}
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gn.g(").append(')').toString());
		}
	}

	static final void drawScene(ScriptState state, byte dummy) {
		try {
			// The secondary flag decides which frame's widget and child ids are drawn.
			ScriptFrame2 frame = state.secondary ? state.secondaryFrame : state.primaryFrame;
			ComponentScripts.renderScene(frame.widgetId, frame.childId, state, -1882097292);
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gn.dx(").append(')').toString());
		}
	}
}
