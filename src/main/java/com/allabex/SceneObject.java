/*
 * Holds one decoded scene record: a category taken from the WidgetLoader table, a SpanMode, and
 * seven integers, each stored multiplied by a fixed constant. The two static readers take the same
 * field sequence from a Buffer and pass the raw values to the constructor, which applies the
 * multipliers. The three SlotProvider methods return null here, and SceneObjectCounted,
 * SceneObjectRanged and SceneObjectSlots override them. Two unrelated static helpers also live
 * here: one opens a URL, and one pops an int from a script stack.
 */
package com.allabex;

import java.awt.Desktop;
import java.net.URI;

public class SceneObject implements SlotProvider {

	public SpanMode spanMode;

	public int width;

	public int height;

	public int rotation;

	public int depth;

	public int offsetX;

	public int offsetY;

	public int flags;

	public WidgetLoader category;

	public static CacheEntry[] resourceEntries;

	/**
	 * Each argument is multiplied by its own constant with wrapping int arithmetic, so a field
	 * does not hold the value passed in; the subclass readers multiply each field by a second
	 * constant before reusing it.
	 */
	SceneObject(WidgetLoader category, SpanMode spanMode, int width, int height, int rotation, int depth, int offsetX, int offsetY, int flags) {
		this.category = category;
		this.spanMode = spanMode;
		this.width = width * 152295033;
		this.height = height * -66512233;
		this.rotation = rotation * 209004831;
		this.depth = depth * -1691211285;
		this.offsetX = offsetX * -333832695;
		this.offsetY = offsetY * 2102304549;
		this.flags = flags * -1924351131;
	}

	static SceneObject decode(Buffer sub) {
		// Stream order: an unsigned byte index into the category table, an unsigned byte index
		// into the SpanMode table, then width, height, rotation, depth, offsetX, offsetY and a
		// four-byte flags value; an index past either table's length throws
		// ArrayIndexOutOfBoundsException.
		WidgetLoader category = Pinger.getAllTypes(1452602500)[sub.getUByte(1893029200)];
		SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[sub.getUByte(652208044)];
		int width = sub.getSignedShort(-499781129);
		int height = sub.getSignedShort(359843115);
		int rotation = sub.getShortLEF((byte) 0);
		int depth = sub.getShortLEF((byte) 0);
		int offsetX = sub.getSignedShort(682345793);
		int offsetY = sub.getSmartOrMinusOne(184640835);
		int flags = sub.getIntReversed((byte) -10);
		return new SceneObject(category, spanMode, width, height, rotation, depth, offsetX, offsetY, flags);
	}

	static SceneObject decodeLegacy(Buffer sub) {
		// Reads the same layout in the same order as decode; only the extra arguments passed to
		// the reader calls differ.
		WidgetLoader category = Pinger.getAllTypes(1452602500)[sub.getUByte(2005792227)];
		SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[sub.getUByte(486292740)];
		int width = sub.getSignedShort(1695502594);
		int height = sub.getSignedShort(1823348406);
		int rotation = sub.getShortLEF((byte) 0);
		int depth = sub.getShortLEF((byte) 0);
		int offsetX = sub.getSignedShort(1443607384);
		int offsetY = sub.getSmartOrMinusOne(-1159486703);
		int flags = sub.getIntReversed((byte) 16);
		return new SceneObject(category, spanMode, width, height, rotation, depth, offsetX, offsetY, flags);
	}

	/**
	 * A plain SceneObject has no category, so each of these three methods returns null.
	 */
	@Override
	public ActionKind getPrimaryCategory() {
		return null;
	}

	@Override
	public ActionKind getSecondaryCategory(byte unused) {
		return null;
	}

	@Override
	public ActionKind getDefaultCategory() {
		return null;
	}

	// Tries the desktop browser first, then falls back to the platform-specific openers.
	public static void openUrl(String url, boolean external, String target, boolean forceScript, short unused) {
		// When external is false, the browser and OS checks are skipped and the URL goes to
		// checkOpenJs with mode 3.
		if (external) {
			// Setting forceScript bypasses Desktop.browse; a bad URI or a browse failure is
			// swallowed and falls through to the OS branches below.
			if (!forceScript && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					Desktop.getDesktop().browse(new URI(url));
					return;
				} catch (Exception e) {
					;
				}
			}
			// The osName checks are case-sensitive prefixes: Windows without forceScript gets
			// checkOpenJs mode 0, mac gets TileChecker with mode 1 and the target, and anything
			// else, including Windows with forceScript, gets mode 2.
			if (SystemInfo.osName.startsWith("win") && !forceScript) {
				TileDrawer.checkOpenJs(url, 0, 201923834);
			} else if (SystemInfo.osName.startsWith("mac")) {
				TileChecker.openUrl(url, 1, target, 559103853);
			} else {
				TileDrawer.checkOpenJs(url, 2, 1811949469);
			}
		} else {
			TileDrawer.checkOpenJs(url, 3, 1190848702);
		}
	}

	static final void executeIntOp(ScriptState state, int unused) {
		// Subtracts a constant from the stored intStackSize, multiplies the result by another
		// constant to index intStack, and passes the component looked up from that entry to
		// scriptApplyShape.
		LocShapeUtil.scriptApplyShape(ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -114826939), state, (byte) 97);
	}


}
