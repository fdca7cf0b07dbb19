/*
 * Applies a decoded effect to the model held in a SceneSequence.animationStates slot. Every
 * lifecycle hook calls applyEffect with the stored parameter and true. Two static script helpers
 * work on a ScriptState integer stack.
 */
package com.allabex;

public class SlotEffect extends CameraEffect {

	@Override
	public void onStop() {
		SceneSequence.animationStates[101613639 * this.effectSlot].getModel((byte) 30).applyEffect(-307668809 * this.effectParam, true, 421133152);
	}
	@Override
	public void onTick() {
		SceneSequence.animationStates[101613639 * this.effectSlot].getModel((byte) 80).applyEffect(-307668809 * this.effectParam, true, -1107520322);
	}
	int effectParam;
	int effectSlot;
	@Override
	public void apply(int i) {
		SceneSequence.animationStates[101613639 * this.effectSlot].getModel((byte) 36).applyEffect(-307668809 * this.effectParam, true, -1013956882);
	}
	@Override
	public void onStart() {
		SceneSequence.animationStates[101613639 * this.effectSlot].getModel((byte) 91).applyEffect(-307668809 * this.effectParam, true, 1026904772);
	}
	/**
	 * The slot is read before the effect parameter, matching the stream order.
	 */
	SlotEffect(Buffer buffer) {
		super(buffer);
		this.effectSlot = buffer.getShortLEF((byte) 0) * -401528457;
		this.effectParam = buffer.getShortLEF((byte) 0) * -1972042489;
	}
	
	static final void pushLocalName(ScriptState state, int unused) {
		// Grows the integer stack and stores the id of the sound source in the new top slot.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CipherUtils.soundSource.getSoundSource((short) 1335).getId(-2115015250);
	}
	
	static final void executeSelectedOption(ScriptState state, byte unused) {
		int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// The whole popped value is used to find the component, while its top 16 bits index
		// Lookup.params. For example, 0x00050003 uses params[5].
		ClientRestartText.clearFlagAndRefresh(ComponentLookup.getComponent(packed, -205390051), Lookup.params[packed >> 16], state, 1117242650);
	}

	public static int lastEffectId;
}
