/*
 * Holds effect records decoded from a Buffer, together with two header values, and applies them to
 * a RoutineTable. Each read method parses the same layout: two longs stored as startTick and
 * endTick, then a run of opcodes from 1 to 5, each followed by that effect's data, closed by a
 * zero opcode. Applying first checks the target's key and key3 against the header, then runs
 * applyTo on each effect, then advances key3.
 */
package com.allabex;

public class EffectList {
	/**
	 * The read methods only add to this ring and never clear it, so a second read on the same
	 * instance keeps the earlier effects while overwriting startTick and endTick.
	 */
	NodeRing2 effects = new NodeRing2();
	long startTick;
	long endTick = 2623313579135387233L;
	/**
	 * These name the opcode values that the read loops match as the literals 1 to 5.
	 */
	static final int TYPE_ONE = 1;
	static final int TYPE_TWO = 2;
	static final int TYPE_THREE = 3;
	static final int TYPE_FOUR = 4;
	static final int TYPE_FIVE = 5;

	// Effect records follow the two header values until a zero opcode is read.
	void readEffects(Buffer buffer) {
		// Both header values are replaced on every read, and the apply methods later compare them
		// against the target.
		startTick = 3246233374044648573L * buffer.getLongMixed2(-1613675617);
		endTick = -2623313579135387233L * buffer.getLongMixed2(-1613675617);
		// The zero opcode is read and ends the loop. An opcode above 5 throws RuntimeException,
		// and any effects linked before it stay in the ring.
		for (int opcode = buffer.getUByte(961553233); opcode != 0; opcode = buffer.getUByte(512608204)) {
			MessageHandler effect;
			if (opcode == 1) {
				effect = new TypeOneEffect(this);
			} else if (opcode == 4) {
				effect = new TypeFourEffect(this);
			} else if (3 == opcode) {
				effect = new TypeThreeEffect(this);
			} else if (opcode == 2) {
				effect = new TypeTwoEffect(this);
			} else {
				if (5 != opcode) {
					throw new RuntimeException("");
				}
				effect = new TypeFiveEffect(this);
			}
			// Each effect is handed the buffer through writeState before the loop reads the next
			// opcode byte, so the length of a record depends on its effect type.
			effect.writeState(buffer, -999712601);
			effects.linkFirst(effect, (byte) -19);
		}
	}

	/**
	 * Parses the same layout as readEffects, and the constructor calls it, so a buffer for a new
	 * EffectList must begin with the two header longs.
	 */
	void initEffects(Buffer buffer, int variant) {
		startTick = 3246233374044648573L * buffer.getLongMixed2(-1613675617);
		endTick = -2623313579135387233L * buffer.getLongMixed2(-1613675617);
		for (int opcode = buffer.getUByte(490857141); opcode != 0; opcode = buffer.getUByte(2095681771)) {
			MessageHandler effect;
			if (opcode == 1) {
				effect = new TypeOneEffect(this);
			} else if (opcode == 4) {
				effect = new TypeFourEffect(this);
			} else if (3 == opcode) {
				effect = new TypeThreeEffect(this);
			} else if (opcode == 2) {
				effect = new TypeTwoEffect(this);
			} else {
				if (5 != opcode) {
					throw new RuntimeException("");
				}
				effect = new TypeFiveEffect(this);
			}
			effect.writeState(buffer, -999712601);
			effects.linkFirst(effect, (byte) -44);
		}
	}

	/**
	 * Same parsing as readEffects, as are readEffectsOnUpdate and readEffectsAgain.
	 */
	void readEffectsFromBuffer(Buffer buffer) {
		startTick = 3246233374044648573L * buffer.getLongMixed2(-1613675617);
		endTick = -2623313579135387233L * buffer.getLongMixed2(-1613675617);
		for (int opcode = buffer.getUByte(1825004694); opcode != 0; opcode = buffer.getUByte(734863852)) {
			MessageHandler effect;
			if (opcode == 1) {
				effect = new TypeOneEffect(this);
			} else if (opcode == 4) {
				effect = new TypeFourEffect(this);
			} else if (3 == opcode) {
				effect = new TypeThreeEffect(this);
			} else if (opcode == 2) {
				effect = new TypeTwoEffect(this);
			} else {
				if (5 != opcode) {
					throw new RuntimeException("");
				}
				effect = new TypeFiveEffect(this);
			}
			effect.writeState(buffer, -999712601);
			effects.linkFirst(effect, (byte) -42);
		}
	}

	/**
	 * Decoding happens here, so a buffer with an unknown opcode makes construction throw.
	 */
	public EffectList(Buffer buffer) {
		initEffects(buffer, -1589479125);
	}

	// Applies only when the target's values match this list, then advances the target's counter.
	public void applyEffectsChecked(RoutineTable target, byte flag) {
		// startTick is compared with target.key and endTick with target.key3, each through a fixed
		// multiplier. If either pair differs, the method throws before any effect runs and the
		// target is left unchanged.
		if (!(startTick * 6198066402019845333L == 8419215620318815229L * target.key) || !(3726381236792282429L * target.key3 == 5553218058826261087L * endTick)) {
			throw new RuntimeException("");
		}
		// An empty list applies nothing but still goes on to advance key3.
		for (MessageHandler effect = (MessageHandler) effects.previousNode(647671430); null != effect; effect = (MessageHandler) effects.cursorPrevious(-860108469)) {
			effect.applyTo(target, 24194839);
		}
		// The key3 multiplier in the check is odd, so any change to key3 changes the product. A
		// second call with the same list and target therefore fails the check and throws.
		target.key3 += 7305335138252485141L;
	}

	void readEffectsOnUpdate(Buffer buffer) {
		startTick = 3246233374044648573L * buffer.getLongMixed2(-1613675617);
		endTick = -2623313579135387233L * buffer.getLongMixed2(-1613675617);
		for (int opcode = buffer.getUByte(702310366); opcode != 0; opcode = buffer.getUByte(407949866)) {
			MessageHandler effect;
			if (opcode == 1) {
				effect = new TypeOneEffect(this);
			} else if (opcode == 4) {
				effect = new TypeFourEffect(this);
			} else if (3 == opcode) {
				effect = new TypeThreeEffect(this);
			} else if (opcode == 2) {
				effect = new TypeTwoEffect(this);
			} else {
				if (5 != opcode) {
					throw new RuntimeException("");
				}
				effect = new TypeFiveEffect(this);
			}
			effect.writeState(buffer, -999712601);
			effects.linkFirst(effect, (byte) -99);
		}
	}

	void readEffectsAgain(Buffer buffer) {
		startTick = 3246233374044648573L * buffer.getLongMixed2(-1613675617);
		endTick = -2623313579135387233L * buffer.getLongMixed2(-1613675617);
		for (int opcode = buffer.getUByte(1560958667); opcode != 0; opcode = buffer.getUByte(1575978421)) {
			MessageHandler effect;
			if (opcode == 1) {
				effect = new TypeOneEffect(this);
			} else if (opcode == 4) {
				effect = new TypeFourEffect(this);
			} else if (3 == opcode) {
				effect = new TypeThreeEffect(this);
			} else if (opcode == 2) {
				effect = new TypeTwoEffect(this);
			} else {
				if (5 != opcode) {
					throw new RuntimeException("");
				}
				effect = new TypeFiveEffect(this);
			}
			effect.writeState(buffer, -999712601);
			effects.linkFirst(effect, (byte) -59);
		}
	}

	/**
	 * Same check, loop and key3 step as applyEffectsChecked.
	 */
	public void applyEffects(RoutineTable target) {
		if (!(startTick * 6198066402019845333L == 8419215620318815229L * target.key) || !(3726381236792282429L * target.key3 == 5553218058826261087L * endTick)) {
			throw new RuntimeException("");
		}
		for (MessageHandler effect = (MessageHandler) effects.previousNode(647671430); null != effect; effect = (MessageHandler) effects.cursorPrevious(684340728)) {
			effect.applyTo(target, -226850449);
		}
		target.key3 += 7305335138252485141L;
	}

	/**
	 * Same check, loop and key3 step as applyEffectsChecked.
	 */
	public void applyEffectsAll(RoutineTable target) {
		if (!(startTick * 6198066402019845333L == 8419215620318815229L * target.key) || !(3726381236792282429L * target.key3 == 5553218058826261087L * endTick)) {
			throw new RuntimeException("");
		}
		for (MessageHandler effect = (MessageHandler) effects.previousNode(647671430); null != effect; effect = (MessageHandler) effects.cursorPrevious(574267434)) {
			effect.applyTo(target, -1761541308);
		}
		target.key3 += 7305335138252485141L;
	}

	static final void drawComponentLayer(ScriptState state, int layer) {
		// useSecondary decides which Bounds supplies the component and paramSet passed to
		// applyStringSuffixStrip.
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		AbstractCacheBase.applyStringSuffixStrip(
				bounds.component,
				bounds.paramSet,
				state,
				(byte) 50);
	}
}
