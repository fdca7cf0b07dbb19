/*
 * Collects pure integer step functions that map a value to a table index or size, plus a few
 * script and render helpers that use static client state. The functions fall into families:
 * two-way thresholds at 7, a three-way piecewise offset at 4 and 10, and a subtract-two clamp. The
 * class cannot be instantiated.
 */
package unnamed;

public class CurveTables {
   static final int sizeH = 4;
   static final int sizeI = 6;
   static final int sizeU = 2;
   static final int sizeB = 16;
   static final int sizeE = 2;
   static final int sizeG = 4;
   static final int sizeY = 4;
   static final int sizeJ = 14;
   static final int sizeZ = 128;
   static final int sizeT = 8;
   static final int sizeW = 3;
   static final int sizeF = 16;
   static final int sizeC = 4;
   static final int sizeK = 8;
   static final int sizeX = 12;
   static final int sizeR = 3;
   static final int sizeV = 8;
   static final int sizeP = 8;
   static final int sizeS = 4;
   public static SpawnParams fallbackTable;

   /**
    * Values below 7 map to 9 and all others to 11; tierHighK and tierHighM use the same rule.
    */
   static final int tierLow(int value) {
	return value < 7?9:11;
   }

   /**
    * Piecewise: below 4 gives 0, 4 to 9 subtracts 3, and 10 and up subtracts 6, so 5 gives 2 and
    * 12 gives 6; tierStepT, tierStepC and tierStepY are identical.
    */
   static final int tierStepF(int value) {
	return value < 4?0:(value < 10?value - 3:value - 6);
   }

   static final int tierStepV(int value) {
	return value < 7?7:10;
   }

   static final int tierStepT(int value) {
	return value < 4?0:(value < 10?value - 3:value - 6);
   }

   static final int tierHighP(int value) {
	return value < 7?8:11;
   }

   /**
    * Always fails: the thrown Error is not a RuntimeException, so it passes the catch unwrapped.
    */
   CurveTables() throws Throwable {
	try {
	    throw new Error();
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sb.<init>(" + ')');
	}
   }

   static final int tierStepC(int value) {
	return value < 4?0:(value < 10?value - 3:value - 6);
   }

   static final int tierStepB(int value) {
	return value < 7?7:10;
   }

   static final int tierStepW(int value) {
	return value < 7?7:10;
   }

   static final int tierStepR(int value) {
	return value < 7?7:10;
   }

   static final int tierStepY(int value) {
	return value < 4?0:(value < 10?value - 3:value - 6);
   }

   static final int zeroValue() {
	return 0;
   }

   static final int tierHighK(int value) {
	return value < 7?9:11;
   }

   static final int tierHighM(int value) {
	return value < 7?9:11;
   }

   /**
    * Subtracts 2 and caps the result at 3 with no lower bound, so 4 gives 2, 7 gives 3 and 1 gives
    * -1; the other clampShort methods match.
    */
   static final int clampShortAo(int value) {
	value -= 2;
	return value < 4?value:3;
   }

   static final boolean isLowA(int value) {
	return value < 7;
   }

   static final boolean isLowO(int value) {
	return value < 7;
   }

   static final boolean isLowQ(int value) {
	return value < 7;
   }

   static final int clampShortN(int value) {
	value -= 2;
	return value < 4?value:3;
   }

   static final int zeroJ() {
	return 0;
   }

   static final int clampShortD(int value) {
	value -= 2;
	return value < 4?value:3;
   }

   static final int clampShortAe(int value) {
	value -= 2;
	return value < 4?value:3;
   }

   public static AbstractRenderer getDefaultRenderer(int dummy) {
	try {
	    return ClientFlags2.renderer;
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sb.u(" + ')');
	}
   }

   static void releaseHandle(int dummy) {
	try {
	    // Acts only while a surface exists, so a second call does nothing; surface and sprite are
	    // cleared together after dispose.
	    if(null != SceneRenderer2.surface) {
		SceneRenderer2.surface.dispose((byte)2);
		SceneRenderer2.surface = null;
		SceneRenderer2.sprite = null;
	    }

	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sb.u(" + ')');
	}
   }

   static final void pushBooleanCheck(ScriptState state, byte dummy) {
	try {
	    // Pushes 1 when the toggle option's value is exactly 1, otherwise 0.
	    state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.toggleOption.getValue(-151753897) == 1?1:0;
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sb.ash(" + ')');
	}
   }

   /**
    * Always returns five entries, each an index and a space, with values[index] appended when
    * present; a null array gives "0 " through "4 ", and an array shorter than five fails with an
    * index error wrapped by ErrorWrapper.
    */
   static final String[] prefixIndexes(String[] values, int dummy) {
	try {
	    String[] result = new String[5];

	    for(int index = 0; index < 5; ++index) {
		result[index] = index + " ";
		if(null != values && null != values[index]) {
		    result[index] = result[index] + values[index];
		}
	    }

	    return result;
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sb.le(" + ')');
	}
   }

   static final void runActiveScript(ScriptState state, int dummy) {
	try {
	    // Runs the script and arguments of secondarySlot when useSecondary is set, otherwise those
	    // of primarySlot.
	    InterfaceSlot slot = state.useSecondary?state.secondarySlot:state.primarySlot;
	    ScriptExecutor.execute(slot.script, slot.args, state, -633285982);
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sb.cd(" + ')');
	}
   }
}
