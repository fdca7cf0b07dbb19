/*
 * Reports an error to the server as a packet. The constructor keeps the tier, the text, the code
 * and only the throwable's message. Each of the four Callback entry points, process, execute,
 * perform and run, builds and queues the same packet, whose body follows a placeholder that is
 * filled in afterwards with the body's byte count. Static helpers for chat packets, widget
 * tooltips, cached-entry unlinking and per-cycle voice-group upkeep follow.
 */
package com.allabex;

import java.util.Iterator;

public class ErrorReport implements Callback {
	String reportText;
	Tier tier;
	int errorCode;
	String exceptionMessage;

	/**
	 * Field order is fixed: tier id byte, report text, error code as a short, system description,
	 * then a flag byte of 1 followed by the message, or a 0 flag alone.
	 */
	@Override
	public void process() {
		PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode118, client.connection.randomPublic);
		// sizeOffset is the decoded position just past the placeholder; subtracting it from the
		// final position gives the body length passed to putByteAt.
		int sizeOffset = 512274307 * (packet.buffer.position += 1559713579);

		packet.buffer.putByteRaw(this.tier.getId(), -1227584362);
		packet.buffer.putString(this.reportText, 68859483);
		packet.buffer.putShort(this.errorCode * 1990338895, 1755366519);
		packet.buffer.putString(SystemInfo.description, 126184771);

		if (null != this.exceptionMessage) {
			packet.buffer.putByteRaw(1, -1964133395);
			String msg = this.exceptionMessage;
			// A message over 100 characters keeps only its first 100, so a 130-character message
			// is sent as 100.
			if (msg.length() > 100) msg = msg.substring(0, 100);
			packet.buffer.putString(msg, 674755925);
		} else packet.buffer.putByteRaw(0, -1799370924);

		packet.buffer.putByteAt(512274307 * packet.buffer.position - sizeOffset, 496450467);
		client.connection.queueRequest(packet, -497585652);
	}

	/**
	 * Builds and queues the same packet as process.
	 */
	@Override
	public void execute(int unused) {
		PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode118, client.connection.randomPublic);
		int sizeOffset = 512274307 * (packet.buffer.position += 1559713579);

		packet.buffer.putByteRaw(this.tier.getId(), -1990077399);
		packet.buffer.putString(this.reportText, 623555803);
		packet.buffer.putShort(this.errorCode * 1990338895, -1841186789);
		packet.buffer.putString(SystemInfo.description, 749801674);

		if (null != this.exceptionMessage) {
			packet.buffer.putByteRaw(1, -1476650161);
			String msg = this.exceptionMessage;
			if (msg.length() > 100) msg = msg.substring(0, 100);
			packet.buffer.putString(msg, 1389510383);
		} else packet.buffer.putByteRaw(0, -1838969812);

		packet.buffer.putByteAt(512274307 * packet.buffer.position - sizeOffset, -460669662);
		client.connection.queueRequest(packet, -1970248158);
	}

	/**
	 * Builds and queues the same packet as process.
	 */
	@Override
	public void perform() {
		PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode118, client.connection.randomPublic);
		int sizeOffset = 512274307 * (packet.buffer.position += 1559713579);

		packet.buffer.putByteRaw(this.tier.getId(), -927836727);
		packet.buffer.putString(this.reportText, 1103232438);
		packet.buffer.putShort(this.errorCode * 1990338895, -508942571);
		packet.buffer.putString(SystemInfo.description, 713696027);

		if (null != this.exceptionMessage) {
			packet.buffer.putByteRaw(1, -1847374602);
			String msg = this.exceptionMessage;
			if (msg.length() > 100) msg = msg.substring(0, 100);
			packet.buffer.putString(msg, 1202480556);
		} else packet.buffer.putByteRaw(0, -888368750);

		packet.buffer.putByteAt(512274307 * packet.buffer.position - sizeOffset, -1184122596);
		client.connection.queueRequest(packet, -2064180657);
	}

	/**
	 * Only the message is kept, so no stack trace is sent; a null throwable leaves no message, and
	 * the packet then carries a 0 flag.
	 */
	ErrorReport(Tier tier, String reportText, int errorCode, Throwable throwable) {
		this.tier = tier;
		this.reportText = reportText;
		this.errorCode = errorCode * 58150319;
		this.exceptionMessage = throwable != null ? throwable.getMessage() : null;
	}

	/**
	 * Builds and queues the same packet as process.
	 */
	@Override
	public void run() {
		PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode118, client.connection.randomPublic);
		int sizeOffset = 512274307 * (packet.buffer.position += 1559713579);

		packet.buffer.putByteRaw(this.tier.getId(), -2064544799);
		packet.buffer.putString(this.reportText, 468303163);
		packet.buffer.putShort(this.errorCode * 1990338895, -828692931);
		packet.buffer.putString(SystemInfo.description, 1146773959);

		if (null != this.exceptionMessage) {
			packet.buffer.putByteRaw(1, -1240131357);
			String msg = this.exceptionMessage;
			if (msg.length() > 100) msg = msg.substring(0, 100);
			packet.buffer.putString(msg, 891023922);
		} else packet.buffer.putByteRaw(0, -2096747779);

		packet.buffer.putByteAt(512274307 * packet.buffer.position - sizeOffset, 1398571970);
		client.connection.queueRequest(packet, 941054226);
	}

	static void tickScripts(ScriptState state, byte unused) {
		ViewMode3.setFrameCounter(1294629386);
		OpacityProvider.pushTwitchStreamInfo(state, 1488742372);
	}

	/**
	 * The message is cut to 30 characters first, so the leading byte, the sum of the encoded
	 * lengths of name and message, counts the shortened text; the message is then written before
	 * the name.
	 */
	public static final void sendNameMessage(String name, String message, int unused) {
		StreamLoader streamLoader = ChatManager.getActiveClientPanel(-1658654394);
		PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode57, streamLoader.randomPublic);

		if (message.length() > 30) message = message.substring(0, 30);

		packet.buffer.putByteRaw(StringUtils.getEncodedLength(name, 1143257318) + StringUtils.getEncodedLength(message, 904737398), -1082002180);
		packet.buffer.putString(message, 1930897709);
		packet.buffer.putString(name, 102923237);
		streamLoader.queueRequest(packet, 337921731);
	}

	/**
	 * Returns null when the component's hashed setting flags are zero. Otherwise a tooltip that is
	 * not blank wins, and failing that "Hidden-use" is returned only if hiddenUseEnabled is set.
	 */
	static String getWidgetTooltip(ComponentNode component, int unused) {
		if (client.getComponentSettings(component).computeHashedFlags(618587025) == 0) return null;

		if (null != component.tooltipText && component.tooltipText.trim().length() != 0) return component.tooltipText;

		return client.hiddenUseEnabled ? "Hidden-use" : null;
	}

	/**
	 * Unlinks the cached entry for hash and target when there is one; a miss does nothing.
	 */
	static void activateWidget(int hash, boolean target, byte unused) {
		SlotContainer entry = SceneHelper.lookupCachedEntry(hash, target, (byte) 54);
		if (null == entry) return;
		entry.unlink(-2139343850);
	}

	/**
	 * Keeps the previous pending count before zeroing it, then advances each active voice group;
	 * any group whose advance returns false leaves the list and joins the recycle ring.
	 */
	public static void updateTasks(AbstractRenderer2 renderContext, long cycleTime) {
		SlotCache2.lastPending = -635869117 * SlotCache2.pendingCount;
		SlotCache2.pendingCount = 0;
		SyncedClock.currentTimeMillisSyncedAlt(-2080758131);

		Iterator iterator = SlotCache2.activeList.iterator();
		while (iterator.hasNext()) {
			VoiceGroup voiceGroup = (VoiceGroup) iterator.next();

			if (voiceGroup.advance(renderContext, cycleTime)) continue;

			// finished groups are moved into the recycle queue
			iterator.remove();
			// The group was dropped through the iterator, so the walk over activeList stays valid;
			// it is stored in the slot at queueHead.
			FriendAccessCheck.voiceGroups[1182921979 * SlotCache2.queueHead] = voiceGroup;
			// queueHead moves one slot and wraps through the mask for the current mode; with a
			// mask of 7, a head of 7 becomes (7 + 1) & 7 = 0.
			SlotCache2.queueHead = -1146489293 * (1 + 1182921979 * SlotCache2.queueHead & TwitchStreamUtil.masks[-512325987 * SlotCache2.mode]);
		}
	}
}
