/*
 * Supplies a TextPainter whose only visible work is filling a rectangle from the origin. Its size
 * comes from MarkupTags.count and SharedLevelSetting.sharedLevel, and its colour from the
 * StringSearcher given at construction. Every readiness check returns true and the rebuild and
 * reload methods do nothing, so this painter never reports itself as unready. Static helpers add a
 * node to a table, push camera angles or item names to script stacks, and queue a string packet.
 */
package com.allabex;

public class ViewportBackdrop implements TextPainter {
	StringSearcher stringSearcher;
	public static RoutineTable sharedNode;

	@Override
	public boolean isLoaded() {
		return true;
	}

	@Override
	public void drawTextPrecise(boolean bool, byte i) {
		if (bool) {
			// drawTextPrecise and drawText issue the same fill over the same area and colour, and only when the
			// flag is set; change both together.
			Renderer.renderContext.fillRectangle(0, 0, MarkupTags.count * -1657372973, SharedLevelSetting.sharedLevel * -1106506047, stringSearcher.value * 1725888699, 0);
		}
	}

	@Override
	public void reloadTextPainter() {

	}

	@Override
	public boolean isLoadedIndexed(int i) {
		return true;
	}

	@Override
	public void drawText(boolean bool) {
		if (bool) {
			Renderer.renderContext.fillRectangle(0, 0, MarkupTags.count * -1657372973, SharedLevelSetting.sharedLevel * -1106506047, stringSearcher.value * 1725888699, 0);
		}
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void rebuildTextIndexed(int i) {

	}

	@Override
	public void rebuildTextPlain() {

	}

	@Override
	public void rebuildTextFallback() {

	}

	@Override
	public void rebuildTextDefault() {

	}

	@Override
	public boolean isComplete() {
		return true;
	}

	ViewportBackdrop(StringSearcher stringsearcher) {
		stringSearcher = stringsearcher;
	}

	static final void ensureComponent(int componentId, NodeHashTable table, byte i) {
		// -1 means no component, and an existing node is left in place, so repeated calls insert
		// at most one ManagedNode per id.
		if (-1 == componentId) {
			return;
		}
		if (table.getNode(componentId) != null) {
			return;
		}
		table.insert(new ManagedNode(), componentId);
	}

	static final void pushCameraAngles(ScriptState state, int i) {
		// Any camera mode other than ANGLE throws instead of pushing values; only in ANGLE mode is
		// the script read as a FollowScript.
		if (PoolState.camera.getMode((short) 27528) != CameraMode.ANGLE) {
			throw new RuntimeException();
		}
		FollowScript angleScript = (FollowScript) PoolState.camera.getScript((byte) -103);
		// Each angle is scaled and then masked with 0x3fff into the range 0 to 16383, so results
		// outside that range wrap; for example, -1 becomes 16383. Two values are pushed, rotation
		// first.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) (angleScript.getRotation(1699795982) * 2607.5945876176133) & 0x3fff;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) (angleScript.getOrientationAngle(-422375463) * 2607.5945876176133) & 0x3fff;
	}

	static void sendStringPacket(int modKey, String tag, String str, int i) {
		// With no connection, nothing is sent and no error is raised.
		if (null != client.connection) {
			PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode28, client.connection.randomPublic);
			// The size is the encoded lengths of both strings plus one, covering the modKey value
			// written after them.
			packet.buffer.putShort(1 + StringUtil.getEncodedLength(tag, 489760936) + StringUtil.getEncodedLength(str, -411257289), 1950232897);
			packet.buffer.putStringTagged(tag, (byte) 0);
			packet.buffer.putStringTagged(str, (byte) 0);
			packet.buffer.putByteOffset(modKey, 174082237);
			client.connection.queueRequest(packet, -1190112763);
		}
	}

	static void pushItemName(ScriptState state, int i) {
		// Pops an id and pushes the name of the matching Platform entry onto the object stack.
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = ((Platform) ComponentFactory.sharedCache.fetch(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 65)).name;
	}

}
