/*
 * Holds static script operations that move values between the script int stack and client state,
 * plus a fixed list of value kinds. DEFAULT and SECONDARY are two shared instances of a class with
 * no instance fields.
 */
package unnamed;

public class ScriptOps11 {
   static final ScriptOps11 DEFAULT = new ScriptOps11();
   static final ScriptOps11 SECONDARY = new ScriptOps11();

   ScriptOps11() {
	try {
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "s.<init>(" + ')');
	}
   }

   static final void readState(ComponentState component, HwTable table, ScriptState state, int dummy) {
	try {
	    // pops three ints off the script stack
	    state.intStackSize -= 424623287 * 1;
	    // The three popped values sit at the new base and in the two slots above it; each is
	    // multiplied by its own constant before being stored, and ActorLayout.invalidate runs only
	    // after all three offsets are set.
	    component.offsetX = 422615051 * state.intStack[-177921259 * state.intStackSize];
	    component.offsetY = state.intStack[-177921259 * state.intStackSize + 1] * -571080367;
	    component.offsetZ = -2127294931 * state.intStack[state.intStackSize * -177921259 + 2];
	    ActorLayout.invalidate(component, -1673620802);
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "s.en(" + ')');
	}
   }

   static final void pushArrayLength(ScriptState state, int dummy) {
	try {
	    // Pushes the number of cached display modes only when fullscreen is enabled; otherwise it
	    // pushes 0 without querying the modes.
	    if(ScreenUtil.fullscreenEnabled) {
		ConfigBlock[] modes = DisplayUtil.getCachedDisplayModes((byte)21);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = modes.length;
	    } else {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
	    }

	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "s.akw(" + ')');
	}
   }

   static ValueKind[] getAllOps(byte dummy) {
	try {
	    // Builds a new array of 31 kinds in a fixed, unsorted order on every call, so callers can
	    // change it without affecting one another.
	    return new ValueKind[]{ValueKind.KIND_33, ValueKind.KIND_51, ValueKind.KIND_21, ValueKind.KIND_70, ValueKind.KIND_10, ValueKind.KIND_11, ValueKind.KIND_14, ValueKind.KIND_52, ValueKind.KIND_1, ValueKind.KIND_43, ValueKind.KIND_31, ValueKind.KIND_17, ValueKind.KIND_41, ValueKind.KIND_61, ValueKind.KIND_50, ValueKind.KIND_16, ValueKind.KIND_22, ValueKind.KIND_53, ValueKind.KIND_255, ValueKind.KIND_2, ValueKind.KIND_20, ValueKind.KIND_3, ValueKind.KIND_13, ValueKind.KIND_60, ValueKind.KIND_40, ValueKind.KIND_0, ValueKind.KIND_32, ValueKind.KIND_42, ValueKind.KIND_30, ValueKind.KIND_15, ValueKind.KIND_12};
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "s.x(" + ')');
	}
   }

   public static final void resetClientState(int mode, byte dummy) {
	try {
	    // Clears only the first five state flags, then sets the shared counters to fixed values.
	    for(int index = 0; index < 5; ++index) {
		client.stateFlags[index] = false;
	    }

	    client.stateMarker = 1202352937;
	    client.stateCursor = -1188745327;
	    BaseRenderable.instanceCount = 0;
	    ProgressReporter.instanceCounter = 0;
	    ScriptHandlerA.sharedCounter = 371253555;
	    ModelFlags.updateCount = 20482917;
	    MapObject.typeCounter = 151860103 * mode;
	    // The timestamp is kept only when typeCounter, multiplied by -2137120201, equals 6; any
	    // other mode clears it.
	    if(-2137120201 * MapObject.typeCounter != 6) {
		EntityStateImpl.timestamp = 0L;
	    }

	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "s.ho(" + ')');
	}
   }
}
