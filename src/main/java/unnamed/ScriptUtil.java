/*
 * Builds scene nodes from config definitions, formats numbers with locale-style separators, and
 * runs small script stack operations tied to player and handle state. ScriptUtil instances hold
 * only the ResourcePool given at construction.
 */
package unnamed;

public class ScriptUtil {
   final ResourcePool resourcePool;

   ScriptUtil(ResourcePool pool) {
	try {
	    this.resourcePool = pool;
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sd.<init>(" + ')');
	}
   }

   /**
    * Looks up the parent definition by configId, then looks up one child definition per entry of
    * childIds and builds a ModelShadow from each; with no childIds the shadows array stays null.
    * Stored fields are multiplied by constants before being passed on.
    */
   public static SceneNode2 buildCollection(int configId, int posX, int posY, int posZ, Slots definitions, Slots childDefinitions, int dummy) {
	try {
	    ModelShadow[] shadows = null;
	    ConfigDefinition3 definition = (ConfigDefinition3)definitions.lookup(configId, (byte)89);
	    if(null != definition.childIds) {
		shadows = new ModelShadow[definition.childIds.length];

		for(int index = 0; index < shadows.length; ++index) {
		    LiveStreamInfo child = (LiveStreamInfo)childDefinitions.lookup(definition.childIds[index], (byte)121);
		    shadows[index] = new ModelShadow(-726585177 * child.count, child.rate * -2031777409, -1264367671 * child.posX, -1805219283 * child.posY, 1894138079 * child.posZ, 1102274445 * child.version, 1688461243 * child.skipSize, child.flagged, 1172139307 * child.rangeA, 943542405 * child.rangeB, -2141523559 * child.rangeC);
		}
	    }

	    return new SceneNode2(355018793 * definition.mainId, shadows, -950149421 * definition.tagId, posX, posY, posZ, definition.colorSet, -642242719 * definition.heightScale);
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sd.j(" + ')');
	}
   }

   public static String formatNumber(long value, int decimals, boolean grouping, NodeDescriptor format, int dummy) {
	try {
	    // Defaults use ',' (44) before decimals and '.' (46) between groups; commaDecimal swaps
	    // them, and spaceGrouping groups with a no-break space (160).
	    int decimalSeparator = 44;
	    int groupSeparator = 46;
	    if(format == NodeDescriptor.commaDecimal) {
		decimalSeparator = 46;
		groupSeparator = 44;
	    }

	    if(format == NodeDescriptor.spaceGrouping) {
		groupSeparator = 160;
	    }

	    boolean negative = false;
	    if(value < 0L) {
		negative = true;
		value = -value;
	    }

	    // digits are appended least significant first and reversed at the end
	    StringBuilder builder = new StringBuilder(26);
	    int count;
	    if(decimals > 0) {
		for(count = 0; count < decimals; ++count) {
		    // Each pass takes value % 10 as a digit while dividing value by 10, so the decimal
		    // digits are removed before the separator is added.
		    builder.append((char)((int)value + 48 - (int)(value /= 10L) * 10));
		}

		builder.append((char)decimalSeparator);
	    }

	    count = 0;

	    // At least one integer digit is always written, so 0 gives "0"; a group separator follows
	    // every third digit only when more digits follow. Example: 1234567 with 2 decimals and
	    // grouping gives "12.345,67".
	    while(true) {
		builder.append((char)((int)value + 48 - (int)(value /= 10L) * 10));
		if(0L == value) {
		    if(negative) {
			builder.append('-');
		    }

		    return builder.reverse().toString();
		}

		if(grouping) {
		    ++count;
		    if(count % 3 == 0) {
			builder.append((char)groupSeparator);
		    }
		}
	    }
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sd.e(" + ')');
	}
   }

   static final void checkStackNonZero(ScriptState state, int dummy) {
	try {
	    // Pops one int and enables the shared handle when it is nonzero.
	    int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
	    AgeComparator.sharedHandle.setEnabled(0 != value, 145639691);
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sd.bcl(" + ')');
	}
   }

   static final void pushActiveName(ScriptState state, short dummy) {
	try {
	    String name;
	    // Pushes an empty string when there is no current player or it has no details.
	    if(null != PlayerData.current && null != PlayerData.current.details) {
		name = PlayerData.current.getDisplayName(true, -1033052549);
	    } else {
		name = "";
	    }

	    state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = name;
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "sd.ahc(" + ')');
	}
   }
}
