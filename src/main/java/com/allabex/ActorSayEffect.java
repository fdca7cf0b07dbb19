/*
 * Shows a speech message over one cutscene actor, and holds two script-engine handlers that work
 * on a ScriptState int stack. The constructor reads the actor index, message, delay and duration
 * from a Buffer. The four lifecycle hooks all make the same showMessage call, so the effect looks
 * the same whichever hook the cutscene calls. The two static handlers each pop their input from
 * the int stack and push their results back onto it.
 */
package com.allabex;

public class ActorSayEffect extends CameraEffect {
    int actorIndex;
    int messageDelay;
    String message;
    int messageDuration;
    static int instanceCount;

    /**
     * Reads a short for the actor index, a string for the message, a reversed int for the delay
     * and a short for the duration, in that order; the order must match the encoded effect, or
     * every later field is misread.
     */
    ActorSayEffect(Buffer buffer) {
        super(buffer);
        actorIndex = buffer.getShortLEF((byte) 0) * -1872517351;
        message = buffer.getString(-460503884);
        messageDelay = buffer.getIntReversed((byte) -3) * -469267835;
        messageDuration = buffer.getShortLEF((byte) 0) * -1784124973;
    }

    @Override
    public void apply(int i) {
        // Looks up the actor by index in CutsceneActors.actors and shows the message with the
        // delay, a fixed 0 and the duration; an index outside the array throws.
        CutsceneActors.actors[110413097 * actorIndex].getEntity((byte) 122)
                .showMessage(message, -1980965299 * messageDelay, 0, 1898239579 * messageDuration, -748796121);
    }

    @Override
    public void onStart() {
        CutsceneActors.actors[110413097 * actorIndex].getEntity((byte) 121)
                .showMessage(message, -1980965299 * messageDelay, 0, 1898239579 * messageDuration, -1117268796);
    }

    @Override
    public void onStop() {
        CutsceneActors.actors[110413097 * actorIndex].getEntity((byte) 21)
                .showMessage(message, -1980965299 * messageDelay, 0, 1898239579 * messageDuration, -1623361588);
    }

    @Override
    public void onTick() {
        CutsceneActors.actors[110413097 * actorIndex].getEntity((byte) 24)
                .showMessage(message, -1980965299 * messageDelay, 0, 1898239579 * messageDuration, -2014131834);
    }

    // packed coordinate: plane in bits 28-29, x in bits 14-27, y in bits 0-13
    static final void mapCoordToWorldMap(ScriptState context, byte unused) {
        // Pops one packed coordinate; for example plane 1, x 1, y 5 packs as (1 << 28) | (1 << 14)
        // | 5 = 268451845.
        int packed = context.intStack[(context.intStackSize -= 1573196861) * -177921259];
        MapArea area = BufferPool2.getActiveNode(346363876);
        if (area != null) {
            // Pushes elements 1 and 2 of ScriptEngine.coordinateOutput only when a map area is
            // active and applyFlagsIn accepts the plane, x and y; every other path pushes two -1
            // values, so the caller always gets exactly two results.
            if (area.applyFlagsIn(packed >> 28 & 3, packed >> 14 & 0x3fff, packed & 0x3fff, ScriptEngine.coordinateOutput, (byte) 25)) {
                context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = ScriptEngine.coordinateOutput[1];
                context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = ScriptEngine.coordinateOutput[2];
            } else {
                context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = -1;
                context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = -1;
            }
        } else {
            context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = -1;
            context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = -1;
        }
    }

    static final void isValidCharacter(ScriptState context, int unused) {
        // Casts the popped int to char, keeping its low 16 bits, then pushes 1 if CharacterRules
        // accepts that character and 0 if not.
        int value = context.intStack[(context.intStackSize -= 1573196861) * -177921259];
        context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = CharacterRules.isValid((char) value, (byte) 23) ? 1
                : 0;
    }
}
