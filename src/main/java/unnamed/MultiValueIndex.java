/*
 * Reads a table from one archive file that maps decoded keys to lists of unsigned variable-length
 * integers, and then serves lookups on it. The data opens with a byte that selects the ParamType
 * used for every key, followed by an entry count. Each entry holds a key, a value count and that
 * many values. Lookups return the stored LinkedList, or null for an unknown key. Two static
 * helpers, one drawing the click marker and one passing an interface slot to a widget script,
 * share the file.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MultiValueIndex {

	ParamType keyType;
	Map table;
	static int counter;

	public List getList(Object key) {
		return (List) this.table.get(key);
	}

	public MultiValueIndex(SpawnParams archive, int group, int file) {
		try {
			byte[] data = archive.getFile(group, file, -1881618189);
			this.readTable(new BufferReader(data), -1653137091);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acn.<init>(" + ')');
		}
	}

	public List findList(Object key, int check) {
		try {
			return (List) this.table.get(key);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acn.i(" + ')');
		}
	}

	void decodeTable(BufferReader reader) {
		this.keyType = (ParamType) Lookup.forId(ParamType.getAllTypes((byte) 15), reader.readUnsignedByte(437866674), (byte) 24);
		int count = reader.readVarIntUnsigned(-107909374);
		// The entry count is passed as the HashMap's initial capacity.
		this.table = new HashMap(count);

		while (count-- > 0) {
			Object key = this.keyType.decodeWithFlag(reader, 1537009398);
			int valueCount = reader.readVarIntUnsigned(1327791370);
			List values = new LinkedList();

			while (valueCount-- > 0) {
				values.add(reader.readVarIntUnsigned(-377095266));
			}

			// Keys that repeat overwrite earlier entries, so only the last list read for a key is
			// kept.
			this.table.put(key, values);
		}

	}

	void readTable(BufferReader reader, int check) {
		try {
			this.keyType = (ParamType) Lookup.forId(ParamType.getAllTypes((byte) 14), reader.readUnsignedByte(1975907018), (byte) -18);
			int count = reader.readVarIntUnsigned(92755897);
			this.table = new HashMap(count);

			while (count-- > 0) {
				Object key = this.keyType.decodeWithFlag(reader, 1584375571);
				int valueCount = reader.readVarIntUnsigned(-697968910);
				List values = new LinkedList();

				while (valueCount-- > 0) {
					values.add(reader.readVarIntUnsigned(-564534662));
				}

				this.table.put(key, values);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acn.x(" + ')');
		}
	}

	static final void drawClickMarker(int x, int y, int width, int height, byte check) {
		try {
			int markerX = 1888643441 * client.clickMarkerX;
			int markerY = client.clickMarkerY * -1691732677;
			// State 1 takes frames 0 upward and state 2 takes frames from 4 upward, both indexed
			// by the timer divided by 100. For example, a timer of 250 gives frame 2 in state 1
			// and frame 6 in state 2.
			if (client.clickMarkerState * -1021543853 == 1) {
				// The sprite is drawn 8 pixels left of and above the marker position.
				SegmentWriterC.cache[client.clickMarkerTimer * -1252210523 / 100].draw(markerX - 8, markerY - 8);
			}

			if (client.clickMarkerState * -1021543853 == 2) {
				SegmentWriterC.cache[4 + client.clickMarkerTimer * -1252210523 / 100].draw(markerX - 8, markerY - 8);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acn.jc(" + ')');
		}
	}

	static final void processWidget(ScriptState state, int check) {
		try {
			// The secondary slot is used while secondaryActive is set and the primary slot
			// otherwise.
			InterfaceSlot controls = state.secondaryActive ? state.secondarySlot : state.primarySlot;
			WidgetScripts.setNameFromStack(controls.widgetId, controls.childId, state, -1701862556);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acn.nq(" + ')');
		}
	}
}
