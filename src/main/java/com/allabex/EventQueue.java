/*
 * Holds a ring of TimedEvent nodes kept in start-time order, with a size cap read from
 * CameraPacketSender.objectDefinition.defaultValue. The three add methods walk the ring. Each
 * either overwrites the entry that has the same start time, or links a new entry after the last
 * one that starts no later and trims the front once the cap is reached. The three poll methods
 * walk the same ring from the front and unlink each entry that a later started one supersedes.
 * They return the survivor only while its end time still lies ahead, and every time field is read
 * back through a fixed multiplier before any comparison.
 */
package com.allabex;

public class EventQueue extends LinkNode {

	/**
	 * Every walk restarts the ring's cursor with popTailWithCursor and advances it with
	 * nextCursor.
	 */
	NodeRing nodes = new NodeRing();
	public ModelConfig modelConfig;

	// Updates an event with the same start time, otherwise inserts a new one in
	// start time order and drops the first entry once the queue is full.
	public void addOrUpdateEvent(int startTime, int arg1, int arg2, int duration, int shortFlag) {
		TimedEvent closest = null;
		int count = 0;

		// When the loop ends, count is the number of entries visited, which is the whole ring
		// unless a match returns early. closest is the last visited entry that starts at or before
		// startTime.
		for (TimedEvent node = (TimedEvent) nodes.popTailWithCursor((byte) 0); node != null; node = (TimedEvent) nodes
				.nextCursor((short) -29539)) {
			count++;
			// An equal start time overwrites that entry in place, so this path never adds a second
			// entry with the same start time.
			if (startTime == -485242263 * node.startTime) {
				node.updateValues(startTime, arg1, arg2, duration, (short) 339);
				return;
			}
			if (-485242263 * node.startTime <= startTime) {
				closest = node;
			}
		}

		// No entry starts at or before startTime, so the new event belongs at the head. When the
		// ring is full it is dropped rather than pushing out a later entry. Example with cap 3 and
		// start times 10, 20, 30: adding 5 changes nothing.
		if (closest == null) {
			if (count < 846802975 * CameraPacketSender.objectDefinition.defaultValue) {
				nodes.linkHeadWithFlag(new TimedEvent(startTime, arg1, arg2, duration), -1945098909);
			}
		} else {
			// Same example, adding 25: closest is 20, so the new entry goes between 20 and 30.
			// count 3 has reached the cap, so the front entry 10 is unlinked, leaving 20, 25, 30.
			ByteBuffers.linkAfter(new TimedEvent(startTime, arg1, arg2, duration), closest, 1800761380);
			if (count >= 846802975 * CameraPacketSender.objectDefinition.defaultValue) {
				nodes.popTailWithCursor((byte) 0).unlinkWithArg(489510131);
			}
		}
	}

	public EventQueue(ModelConfig modelConfig) {
		this.modelConfig = modelConfig;
	}

	// Returns the latest event that has started and not yet ended, discarding
	// older ones on the way.
	public TimedEvent getUpdate(int time, byte fillerByte) {
		// The front entry is the earliest, so if it has not started yet no later one has either.
		TimedEvent candidate = (TimedEvent) nodes.popTailWithCursor((byte) 0);
		if (candidate == null || -485242263 * candidate.startTime > time) {
			return null;
		}

		// Each step unlinks the previous candidate only after the cursor has moved on to the next
		// node. The loop stops at the first entry that has not started.
		for (TimedEvent node = (TimedEvent) nodes
				.nextCursor((short) -8579); null != node && -485242263 * node.startTime <= time; node = (TimedEvent) nodes
						.nextCursor((short) -2719)) {
			candidate.unlinkWithArg(489510131);
			candidate = node;
		}

		// The end time is start plus duration plus modelConfig.offsetY. Example: start 100,
		// duration 50 and offsetY 10 give 160. At time 150 the entry is returned and stays linked;
		// at time 160 it is unlinked and null is returned.
		if (578213689 * candidate.duration + -485242263 * candidate.startTime
				+ modelConfig.offsetY * -1012158123 > time) {
			return candidate;
		} else {
			candidate.unlinkWithArg(489510131);
			return null;
		}
	}

	/**
	 * The argument is ignored.
	 */
	public boolean isEmpty(int byteFlag) {
		return nodes.hasNoEntries(-1384461419);
	}

	/**
	 * Same steps as addOrUpdateEvent; only the constant arguments passed to the ring calls differ,
	 * and there is no trailing flag parameter.
	 */
	public void addOrUpdateEventAlt(int startTime, int arg1, int arg2, int duration) {
		TimedEvent closest = null;
		int count = 0;

		for (TimedEvent node = (TimedEvent) nodes.popTailWithCursor((byte) 0); node != null; node = (TimedEvent) nodes
				.nextCursor((short) -6386)) {
			count++;
			if (startTime == -485242263 * node.startTime) {
				node.updateValues(startTime, arg1, arg2, duration, (short) 339);
				return;
			}
			if (-485242263 * node.startTime <= startTime) {
				closest = node;
			}
		}

		if (closest == null) {
			if (count < 846802975 * CameraPacketSender.objectDefinition.defaultValue) {
				nodes.linkHeadWithFlag(new TimedEvent(startTime, arg1, arg2, duration), -1945098909);
			}
		} else {
			ByteBuffers.linkAfter(new TimedEvent(startTime, arg1, arg2, duration), closest, -578716209);
			if (count >= 846802975 * CameraPacketSender.objectDefinition.defaultValue) {
				nodes.popTailWithCursor((byte) 0).unlinkWithArg(489510131);
			}
		}
	}

	/**
	 * Same steps as addOrUpdateEventAlt.
	 */
	public void addOrUpdateEventAltTwo(int startTime, int arg1, int arg2, int duration) {
		TimedEvent closest = null;
		int count = 0;

		for (TimedEvent node = (TimedEvent) nodes.popTailWithCursor((byte) 0); node != null; node = (TimedEvent) nodes
				.nextCursor((short) -13066)) {
			count++;
			if (startTime == -485242263 * node.startTime) {
				node.updateValues(startTime, arg1, arg2, duration, (short) 339);
				return;
			}
			if (-485242263 * node.startTime <= startTime) {
				closest = node;
			}
		}

		if (closest == null) {
			if (count < 846802975 * CameraPacketSender.objectDefinition.defaultValue) {
				nodes.linkHeadWithFlag(new TimedEvent(startTime, arg1, arg2, duration), -1945098909);
			}
		} else {
			ByteBuffers.linkAfter(new TimedEvent(startTime, arg1, arg2, duration), closest, -2125240066);
			if (count >= 846802975 * CameraPacketSender.objectDefinition.defaultValue) {
				nodes.popTailWithCursor((byte) 0).unlinkWithArg(489510131);
			}
		}
	}

	/**
	 * Same walk and end-time rule as getUpdate, without the trailing byte parameter.
	 */
	public TimedEvent pollEventAt(int time) {
		TimedEvent candidate = (TimedEvent) nodes.popTailWithCursor((byte) 0);
		if (candidate == null || -485242263 * candidate.startTime > time) {
			return null;
		}

		for (TimedEvent node = (TimedEvent) nodes
				.nextCursor((short) -23181); null != node && -485242263 * node.startTime <= time; node = (TimedEvent) nodes
						.nextCursor((short) -21712)) {
			candidate.unlinkWithArg(489510131);
			candidate = node;
		}

		if (578213689 * candidate.duration + -485242263 * candidate.startTime
				+ modelConfig.offsetY * -1012158123 > time) {
			return candidate;
		} else {
			candidate.unlinkWithArg(489510131);
			return null;
		}
	}

	/**
	 * Same steps as pollEventAt.
	 */
	public TimedEvent pollEventAtAlt(int time) {
		TimedEvent candidate = (TimedEvent) nodes.popTailWithCursor((byte) 0);
		if (candidate == null || -485242263 * candidate.startTime > time) {
			return null;
		}

		for (TimedEvent node = (TimedEvent) nodes
				.nextCursor((short) -6543); null != node && -485242263 * node.startTime <= time; node = (TimedEvent) nodes
						.nextCursor((short) -5769)) {
			candidate.unlinkWithArg(489510131);
			candidate = node;
		}

		if (578213689 * candidate.duration + -485242263 * candidate.startTime
				+ modelConfig.offsetY * -1012158123 > time) {
			return candidate;
		} else {
			candidate.unlinkWithArg(489510131);
			return null;
		}
	}

	/**
	 * Ignores both arguments and only calls SizedMode.clearCaches.
	 */
	static final void resetCache(ScriptState state, int byteFlag) {
		SizedMode.clearCaches((short) 20304);
	}

}
