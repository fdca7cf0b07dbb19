/*
 * Forwards the frame-changed, sequence-set and sequence-clear events of a sequence player to
 * `Platform.worldHandle.dispatchSequence` on behalf of an `NpcActor`. An event is dropped only
 * when `hidden` is true, the owner's movement callback has a sequence and that callback has no
 * delay. `openInterface` is a separate static helper that looks up a cached alignment and
 * refreshes it.
 */
package unnamed;

public class OptionPanel extends SequencePlayer {

	@Override
	void onFrameChanged(LoadOptions options, int index, int unused) {
		try {
			// The empty branch drops the event. The dispatch runs whenever any of the three
			// conditions fails, and always while `hidden` is false.
			if(this.hidden && this.owner.movementCallback.hasSequence((byte) -42) && !this.owner.movementCallback.hasDelay(-2142548866)) {} else Platform.worldHandle.dispatchSequence(options, index, this.owner, -885173892);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "anz.ae()");
		}

	}

	@Override
	void onSequenceSet(LoadOptions options, int index) {
		if(this.hidden && this.owner.movementCallback.hasSequence((byte) -47) && !this.owner.movementCallback.hasDelay(-665703762)) {} else Platform.worldHandle.dispatchSequence(options, index, this.owner, -1227936283);

	}

	OptionPanel(NpcActor owner, boolean flag) {
		super(flag);
		try {
			// `hidden` starts false, so every event is forwarded until a caller sets it.
			this.hidden = false;
			this.owner = owner;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "anz.<init>()");
		}
	}

	@Override
	void onSequenceClear(LoadOptions options, int index) {
		if(this.hidden && this.owner.movementCallback.hasSequence((byte) -17) && !this.owner.movementCallback.hasDelay(-869673890)) {} else Platform.worldHandle.dispatchSequence(options, index, this.owner, 349629);

	}

	public static void openInterface(int interfaceId, byte unused) {
		try {
			// The lookup uses the fixed first argument 7 with the given id. The returned alignment
			// is refreshed at once.
			TextAlignment alignment = TextAlignment.lookupCached(7, interfaceId);
			alignment.refresh(592039222);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "anz.y()");
		}
	}

	public boolean hidden;

	NpcActor owner;
}
