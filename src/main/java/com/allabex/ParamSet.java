/*
 * Holds a component frame array with an optional copy made lazily. The accessors return the copy
 * once it exists and the original array until then. Key lookups require the key's upper 16 bits to
 * match the first frame's group and then use the lower 16 bits as the index.
 */
package com.allabex;

public class ParamSet {
	ComponentNode[] copiedFrames;
    public ComponentNode[] frames;
    public boolean shared;
	static CacheEntry sharedModel;

	public ComponentNode[] getCopiedFrames(byte flag) {
		if (null == copiedFrames) {
			// The copy is made only on the first call and is a shallow array copy, so reordering
			// it leaves frames untouched while the elements stay shared.
			copiedFrames = new ComponentNode[frames.length];
			System.arraycopy(frames, 0, copiedFrames, 0, frames.length);
		}
		return copiedFrames;
	}

	public ComponentNode[] getFrames(byte flag) {
		return null == copiedFrames ? frames : copiedFrames;
	}

	public ComponentNode[] getFramesOrCopy() {
		return null == copiedFrames ? frames : copiedFrames;
	}

	public ComponentNode getFrameByKey(int id, int flag) {
		// For example, key 0x00050003 needs a first frame in group 5 and returns frames[3]; any
		// other group throws IllegalArgumentException.
		if (frames[0].definitionId * -1411824739 >>> 16 != id >>> 16) {
			throw new IllegalArgumentException();
		}
		return frames[id & 0xffff];
	}

    ParamSet(boolean shared, ComponentNode[] frames) {
        this.frames = frames;
        this.shared = shared;
    }

	public ComponentNode[] getActiveFrames() {
		return null == copiedFrames ? frames : copiedFrames;
	}

	public ComponentNode[] getCopiedFramesLazy() {
		if (null == copiedFrames) {
			copiedFrames = new ComponentNode[frames.length];
			System.arraycopy(frames, 0, copiedFrames, 0, frames.length);
		}
		return copiedFrames;
	}

	public ComponentNode getFrameById(int id) {
		if (frames[0].definitionId * -1411824739 >>> 16 != id >>> 16) {
			throw new IllegalArgumentException();
		}
		return frames[id & 0xffff];
	}

	public static void setSharedTexture(HuffmanCodec codec, int i) {
		UrlEncoder.codec = codec;
	}

	static final void opShowDialog(ScriptState state, short flag) {
		// Pops two strings and one int; the int is passed as true only when it equals 1.
		state.objectStackSize -= 979020262;
		PendingValueStore.sendTaggedMessage((String) state.objectStack[state.objectStackSize * 717743163],
				(String) state.objectStack[1 + 717743163 * state.objectStackSize], "",
				state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1, false, 1852524559);
	}
}
