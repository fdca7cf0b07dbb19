/*
 * Carries one scheduled entry's name, label, flags and numeric fields, as set by the constructor.
 * Numeric values are stored multiplied by per-field constants, and the time getters apply their
 * own constants on read. Each getter overload ignores its int argument and returns the same value
 * as the form without arguments.
 */
package com.allabex;

public class ScheduledEvent extends DualNode {
	boolean	isHidden;
	int		sizeLimit;
	int		id;
	String	name;
	long	startTime;
	long	endTime;
	int		version;
	boolean	isRecurring;
	boolean	isLocked;
	String	label;
	int		checksum;
	int		offset;
	String	tag;

	public long getStartTime(int i) {
		return -5094298720498157989L * startTime;
	}

	public long getStartTime() {
		return -5094298720498157989L * startTime;
	}

	public long getEndTime(int i) {
		return -9067704772717452935L * endTime;
	}

	public long getEndTime() {
		return -9067704772717452935L * endTime;
	}

	/**
	 * The parameter order differs from the field order: label comes before name, and endTime comes
	 * near the end, so positional callers must follow this signature.
	 */
	ScheduledEvent(String label, String name, int id, int offset, int sizeLimit, long startTime, int checksum,
			int version, boolean isRecurring, boolean isLocked, long endTime, boolean isHidden) {
		this.name = name;
		this.label = label;
		this.id = -1472688559 * id;
		this.offset = 1726408463 * offset;
		this.sizeLimit = -1349331707 * sizeLimit;
		this.startTime = startTime * -8261786862588966445L;
		this.checksum = checksum * -338576193;
		this.version = version * -969389917;
		this.isRecurring = isRecurring;
		this.isLocked = isLocked;
		this.endTime = endTime * 8533881442944530633L;
		this.isHidden = isHidden;
	}
}
