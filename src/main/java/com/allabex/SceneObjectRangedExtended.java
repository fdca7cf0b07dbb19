/*
 * Extends SceneObjectRanged with one signed short and reports SUB1_SUB1 from all three category
 * methods. Six near-identical readers each get a SceneObjectRanged from
 * WeightTable.readTextureDefinition, read one signed short after it, and rebuild all fields
 * through the constructor chain; they differ only in the extra arguments passed to the reader
 * calls. containsActiveId walks the active session's list backwards, looking for an event that
 * matches the given id.
 */
package com.allabex;

public class SceneObjectRangedExtended extends SceneObjectRanged {

	public int extraValue;

	SceneObjectRangedExtended(WidgetLoader category, SpanMode spanMode, int width, int height, int rotation, int depth, int offsetX, int offsetY, int flags, int startX, int startY, int endX, int endY, int layer, int extraFlags, int extraValue) {
		super(category, spanMode, width, height, rotation, depth, offsetX, offsetY, flags, startX, startY, endX, endY, layer, extraFlags);
		// extraValue is stored multiplied, like every inherited field.
		this.extraValue = extraValue * 742228021;
	}

	@Override
	public ActionKind getDefaultCategory() {
		return ActionKind.SUB1_SUB1;
	}

	@Override
	public ActionKind getSecondaryCategory(byte unused) {
		return ActionKind.SUB1_SUB1;
	}

	public static SceneObject copyWithIdA(Buffer sub) {
		// The cast throws ClassCastException if readTextureDefinition returns anything other than
		// a SceneObjectRanged.
		SceneObjectRanged base = (SceneObjectRanged) WeightTable.readTextureDefinition(sub, -336615936);
		int extraValue = sub.getSignedShort(-265638017);
		// Every stored field, including the six range fields, is multiplied by a second constant
		// before being passed on; each constructor level then applies its own multiplier again,
		// while category and spanMode are shared references.
		return new SceneObjectRangedExtended(base.category, base.spanMode, -559500343 * base.width, base.height * 380110119, base.rotation * -330100001, 2025305795 * base.depth, 2039009337 * base.offsetX, base.offsetY * -2002492243, base.flags * 57605741, base.startX * 88766897, -2053760091 * base.startY, base.endX * 1684247989, base.endY * -579584269, base.layer * -1856791667, -505971281 * base.extraFlags, extraValue);
	}

	@Override
	public ActionKind getPrimaryCategory() {
		return ActionKind.SUB1_SUB1;
	}

	public static SceneObject copyWithIdB(Buffer sub) {
		// Same steps as copyWithIdA; only the extra reader arguments differ, and the same applies
		// to the copyWithId readers below.
		SceneObjectRanged base = (SceneObjectRanged) WeightTable.readTextureDefinition(sub, -1534218668);
		int extraValue = sub.getSignedShort(1098524575);
		return new SceneObjectRangedExtended(base.category, base.spanMode, -559500343 * base.width, base.height * 380110119, base.rotation * -330100001, 2025305795 * base.depth, 2039009337 * base.offsetX, base.offsetY * -2002492243, base.flags * 57605741, base.startX * 88766897, -2053760091 * base.startY, base.endX * 1684247989, base.endY * -579584269, base.layer * -1856791667, -505971281 * base.extraFlags, extraValue);
	}

	public static SceneObject copyWithIdC(Buffer sub) {
		SceneObjectRanged base = (SceneObjectRanged) WeightTable.readTextureDefinition(sub, 1023041657);
		int extraValue = sub.getSignedShort(1066063303);
		return new SceneObjectRangedExtended(base.category, base.spanMode, -559500343 * base.width, base.height * 380110119, base.rotation * -330100001, 2025305795 * base.depth, 2039009337 * base.offsetX, base.offsetY * -2002492243, base.flags * 57605741, base.startX * 88766897, -2053760091 * base.startY, base.endX * 1684247989, base.endY * -579584269, base.layer * -1856791667, -505971281 * base.extraFlags, extraValue);
	}

	public static SceneObject copyWithIdD(Buffer sub) {
		SceneObjectRanged base = (SceneObjectRanged) WeightTable.readTextureDefinition(sub, -131346192);
		int extraValue = sub.getSignedShort(1271575098);
		return new SceneObjectRangedExtended(base.category, base.spanMode, -559500343 * base.width, base.height * 380110119, base.rotation * -330100001, 2025305795 * base.depth, 2039009337 * base.offsetX, base.offsetY * -2002492243, base.flags * 57605741, base.startX * 88766897, -2053760091 * base.startY, base.endX * 1684247989, base.endY * -579584269, base.layer * -1856791667, -505971281 * base.extraFlags, extraValue);
	}

	public static SceneObject copyWithIdE(Buffer sub) {
		SceneObjectRanged base = (SceneObjectRanged) WeightTable.readTextureDefinition(sub, -138781496);
		int extraValue = sub.getSignedShort(475681883);
		return new SceneObjectRangedExtended(base.category, base.spanMode, -559500343 * base.width, base.height * 380110119, base.rotation * -330100001, 2025305795 * base.depth, 2039009337 * base.offsetX, base.offsetY * -2002492243, base.flags * 57605741, base.startX * 88766897, -2053760091 * base.startY, base.endX * 1684247989, base.endY * -579584269, base.layer * -1856791667, -505971281 * base.extraFlags, extraValue);
	}

	public static SceneObject copyWithIdF(Buffer sub) {
		SceneObjectRanged base = (SceneObjectRanged) WeightTable.readTextureDefinition(sub, 442727127);
		int extraValue = sub.getSignedShort(-436408195);
		return new SceneObjectRangedExtended(base.category, base.spanMode, -559500343 * base.width, base.height * 380110119, base.rotation * -330100001, 2025305795 * base.depth, 2039009337 * base.offsetX, base.offsetY * -2002492243, base.flags * 57605741, base.startX * 88766897, -2053760091 * base.startY, base.endX * 1684247989, base.endY * -579584269, base.layer * -1856791667, -505971281 * base.extraFlags, extraValue);
	}

	public static boolean containsActiveId(int id, int unused) {
		// Starts at previousNode and steps with cursorPrevious until null, so the walk relies on
		// the cursor state kept inside activeSession.
		for (ScheduledEvent sub = (ScheduledEvent) InteractionState.activeSession.previousNode(647671430); sub != null; sub = (ScheduledEvent) InteractionState.activeSession.cursorPrevious(-385892816)) {
			// A node matches when its scaled offset passes isWhitespaceCode and its scaled long
			// startTime equals id; id is widened to long, so a startTime outside int range never
			// matches.
			if (StringSearcher.isWhitespaceCode(1662330863 * sub.offset, 1512076710) && id == -5094298720498157989L * sub.startTime) {
				return true;
			}
		}
		// Also returned for an empty list.
		return false;
	}

}
