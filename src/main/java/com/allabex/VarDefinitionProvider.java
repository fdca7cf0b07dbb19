/*
 * Abstract base for definition providers bound to one SourceKind domain. Subclasses supply the
 * slot lookups, and this class uses them to decode, size and encode SlotChecker values in a
 * Buffer. The layout is a 2-byte id followed by a payload that depends on type: an Integer takes 4
 * bytes, a Long 8, a String its encoded length, and a DataVisitor writes its own state. One family
 * of readers trusts the type the caller supplies and returns null when the definition disagrees;
 * the other takes the type from the definition and throws when the definition is not ready. Static
 * helpers map providers by domain, classify scheduled items and raise an int to a power.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class VarDefinitionProvider extends ReleaseValue implements ObjectLookup {
    /**
     * Used as the key in mapByDomain.
     */
    protected SourceKind domain;
    static short cachedShort;

    public abstract Iterator iterator();
    
    VarDefinitionProvider(ProviderContext context, SourceKind varDomain, Language language, int i) {
	super(context, language, i);
	domain = varDomain;
    }
    
    /**
     * Reads the id and then the payload using the caller's type, and validates afterwards. The
     * bytes are consumed even when null is returned, so the buffer stays positioned after the
     * value.
     */
    public SlotChecker decodeTypedValue(Buffer buffer, ScriptValueType2 valueType) {
	int i = buffer.getShortLEF((byte) 0);
	SlotChecker varValue = new SlotChecker(i);
	Class valueClass = valueType.type;
	if (valueClass == Integer.class)
	    varValue.value = buffer.getIntReversed((byte) -5);
	else if (Long.class == valueClass)
	    varValue.value = buffer.getLongMixed2(-1613675617);
	else if (valueClass == String.class)
	    varValue.value = buffer.getString(-1348742183);
	else {
	    // Any type that is not Integer, Long or String must implement DataVisitor. It is created
	    // through its no-argument constructor and then reads its own bytes.
	    if (!DataVisitor.class.isAssignableFrom(valueClass))
		throw new IllegalStateException();
	    DataVisitor codec;
	    try {
		codec = ((DataVisitor) valueClass.newInstance());
		codec.readFrom(buffer, 1925361291);
		varValue.value = codec;
	    } catch (InstantiationException | IllegalAccessException exception) {
		/* empty */
	    }
	}
	// The result is returned only when the definition is ready and its declared value type is the
	// very ScriptValueType2 passed in.
	CacheManager definition = (CacheManager) findSlotWithFlag(i, (byte) 108);
	if (definition.isReady(1448330210)
	    && definition.sourceKind.getValueType(623332199) == valueType)
	    return varValue;
	return null;
    }
    
    @Override
    public Object getDefaultValueFor(int i, int unused) {
	// Returns null when there is no definition or it is not ready; otherwise the definition
	// resolves the default value.
	CacheManager definition = (CacheManager) findSlotWithFlag(i, (byte) 78);
	if (null == definition || !definition.isReady(-474459728))
	    return null;
	return definition.resolveValue(551496551);
    }
    
    @Override
    public abstract Persistable findSlot(int i);
    
    /**
     * The size is 2 bytes for the id plus the payload. For example, a Long gives 10, an Integer
     * gives 6, and a String adds its encoded length.
     */
    public int sizeOfValue(SlotChecker varValue, byte i) {
	int size = 2;
	if (varValue.value instanceof Integer)
	    size += 4;
	else if (varValue.value instanceof Long)
	    size += 8;
	else if (varValue.value instanceof String)
	    size += StringUtil.getEncodedLength((String) varValue.value,
					1636432456);
	else {
	    if (!(varValue.value instanceof DataVisitor))
		throw new IllegalStateException();
	    size += ((DataVisitor) varValue.value).getCodeA((byte) -7);
	}
	return size;
    }
    
    /**
     * Writes the same layout that sizeOfValue measures, checking the types in the same order; any
     * other value type throws.
     */
    public void writeValue(Buffer buffer,
			    SlotChecker varValue, byte i) {
	buffer.putShort(varValue.key * -332256825,
				   -230217752);
	if (varValue.value instanceof Integer)
	    buffer.putInt((Integer) varValue.value,
				       2123109781);
	else if (varValue.value instanceof Long)
	    buffer.putLong((Long) varValue.value);
	else if (varValue.value instanceof String)
	    buffer.putString((String) varValue.value,
				       (byte) 0);
	else {
	    if (!(varValue.value instanceof DataVisitor))
		throw new IllegalStateException();
	    ((DataVisitor) varValue.value).writeState(buffer,
							  (byte) 54);
	}
    }
    
    /**
     * The value type comes from the definition itself. The readiness check throws before any
     * payload is read, leaving the buffer just past the id.
     */
    public SlotChecker readValueStrict(Buffer buffer, int i) {
	int id = buffer.getShortLEF((byte) 0);
	CacheManager definition = (CacheManager) findSlotWithFlag(id, (byte) 69);
	if (!definition.isReady(1562342266))
	    throw new IllegalStateException("");
	SlotChecker varValue = new SlotChecker(id);
	Class valueClass = (definition.sourceKind.getValueType(-2135702171)
			    .javaClass);
	if (valueClass == Integer.class)
	    varValue.value = buffer.getIntReversed((byte) 5);
	else if (valueClass == Long.class)
	    varValue.value = buffer.getLongMixed2(-1613675617);
	else if (String.class == valueClass)
	    varValue.value = buffer.getString(-2003990069);
	else {
	    if (!DataVisitor.class.isAssignableFrom(valueClass))
		throw new IllegalStateException();
	    DataVisitor codec;
	    try {
		codec = ((DataVisitor) valueClass.newInstance());
		codec.readFrom(buffer, 2091845967);
		varValue.value = codec;
	    } catch (InstantiationException | IllegalAccessException exception) {
		/* empty */
	    }
	}
	return varValue;
    }
    
    /**
     * Behaves the same as decodeTypedValue: the caller's type drives the read, and null signals a
     * mismatch after the bytes are consumed.
     */
    public SlotChecker readTypedValue(Buffer buffer,
				ScriptValueType2 valueType, byte i) {
	int id = buffer.getShortLEF((byte) 0);
	SlotChecker varValue = new SlotChecker(id);
	Class valueClass = valueType.type;
	if (valueClass == Integer.class)
	    varValue.value = buffer.getIntReversed((byte) -46);
	else if (Long.class == valueClass)
	    varValue.value = buffer.getLongMixed2(-1613675617);
	else if (valueClass == String.class)
	    varValue.value = buffer.getString(-503038322);
	else {
	    if (!DataVisitor.class.isAssignableFrom(valueClass))
		throw new IllegalStateException();
	    DataVisitor codec;
	    try {
		codec = ((DataVisitor) valueClass.newInstance());
		codec.readFrom(buffer, 1980261600);
		varValue.value = codec;
	    } catch (InstantiationException | IllegalAccessException exception) {
		/* empty */
	    }
	}
	CacheManager definition = (CacheManager) findSlotWithFlag(id, (byte) 102);
	if (definition.isReady(546502388)
	    && definition.sourceKind.getValueType(361531653) == valueType)
	    return varValue;
	return null;
    }
    
    /**
     * getValue, getLevel, getIndex and getValueFor all return the same product of the inherited
     * value field.
     */
    @Override
    public int getValue() {
	return value * 1581414343;
    }
    
    @Override
    public int getLevel() {
	return value * 1581414343;
    }
    
    @Override
    public int getIndex() {
	return value * 1581414343;
    }
    
    /**
     * Behaves the same as decodeTypedValue and readTypedValue.
     */
    public SlotChecker parseTypedValue(Buffer buffer,
				ScriptValueType2 valueType) {
	int i = buffer.getShortLEF((byte) 0);
	SlotChecker varValue = new SlotChecker(i);
	Class valueClass = valueType.type;
	if (valueClass == Integer.class)
	    varValue.value = buffer.getIntReversed((byte) -101);
	else if (Long.class == valueClass)
	    varValue.value = buffer.getLongMixed2(-1613675617);
	else if (valueClass == String.class)
	    varValue.value = buffer.getString(-446950551);
	else {
	    if (!DataVisitor.class.isAssignableFrom(valueClass))
		throw new IllegalStateException();
	    DataVisitor codec;
	    try {
		codec = ((DataVisitor) valueClass.newInstance());
		codec.readFrom(buffer, 2142575760);
		varValue.value = codec;
	    } catch (InstantiationException | IllegalAccessException exception) {
		/* empty */
	    }
	}
	CacheManager definition = (CacheManager) findSlotWithFlag(i, (byte) 116);
	if (definition.isReady(-157535478)
	    && definition.sourceKind.getValueType(-1343474856) == valueType)
	    return varValue;
	return null;
    }
    
    @Override
    public abstract Persistable findSlotWithFlag(int i, byte unused);
    
    @Override
    public abstract Persistable findSlotNoFlag(int i);
    
    @Override
    public Object getDefaultValue(int i) {
	// Same null-or-resolve rule as getDefaultValueFor.
	CacheManager definition = (CacheManager) findSlotWithFlag(i, (byte) 122);
	if (null == definition || !definition.isReady(-2066811277))
	    return null;
	return definition.resolveValue(2022944838);
    }
    
    @Override
    public Object defaultValueOf(int i) {
	CacheManager definition = (CacheManager) findSlotWithFlag(i, (byte) 44);
	if (null == definition || !definition.isReady(-1100520089))
	    return null;
	return definition.resolveValue(-156541897);
    }
    
    /**
     * Computes the same size as sizeOfValue.
     */
    public int encodedSizeOf(SlotChecker varValue) {
	int i = 2;
	if (varValue.value instanceof Integer)
	    i += 4;
	else if (varValue.value instanceof Long)
	    i += 8;
	else if (varValue.value instanceof String)
	    i += StringUtil.getEncodedLength((String) varValue.value, -834783928);
	else {
	    if (!(varValue.value instanceof DataVisitor))
		throw new IllegalStateException();
	    i += ((DataVisitor) varValue.value).getCodeA((byte) -39);
	}
	return i;
    }
    
    /**
     * Works like readValueStrict: it throws when the definition is not ready, and otherwise
     * decodes using the definition's own type.
     */
    public SlotChecker decodeValue(Buffer buffer) {
	int i = buffer.getShortLEF((byte) 0);
	CacheManager definition = (CacheManager) findSlotWithFlag(i, (byte) 77);
	if (!definition.isReady(-792116640))
	    throw new IllegalStateException("");
	SlotChecker varValue = new SlotChecker(i);
	Class valueClass = (definition.sourceKind.getValueType(1124354407)
			    .javaClass);
	if (valueClass == Integer.class)
	    varValue.value = buffer.getIntReversed((byte) 98);
	else if (valueClass == Long.class)
	    varValue.value = buffer.getLongMixed2(-1613675617);
	else if (String.class == valueClass)
	    varValue.value = buffer.getString(-1684860685);
	else {
	    if (!DataVisitor.class.isAssignableFrom(valueClass))
		throw new IllegalStateException();
	    DataVisitor codec;
	    try {
		codec = ((DataVisitor) valueClass.newInstance());
		codec.readFrom(buffer, 2033469553);
		varValue.value = codec;
	    } catch (InstantiationException | IllegalAccessException exception) {
		/* empty */
	    }
	}
	return varValue;
    }
    
    /**
     * Returns null, not an empty map, for a null or empty array. When two providers share a
     * domain, the later one replaces the earlier in the map.
     */
    public static Map mapByDomain(VarDefinitionProvider[] providers) {
	if (null == providers || providers.length == 0)
	    return null;
	Map map = new HashMap();
	VarDefinitionProvider[] providerArray = providers;
	for (int i = 0; i < providerArray.length; i++) {
	    VarDefinitionProvider provider = providerArray[i];
	    map.put(provider.domain, provider);
	}
	return map;
    }
    
    @Override
    public int getValueFor(int i) {
	return value * 1581414343;
    }
    
    /**
     * The disabled flag wins over everything, giving 6 even for a null item, and a null item gives
     * 0. Otherwise the first predicate that matches the decoded offset decides, in the order 1, 2,
     * 3, 4, 7; an offset of 16 gives 8, and anything else gives 5.
     */
    public static int classifyItem(ScheduledEvent item, int unused) {
	if (InteractionState.disabled) {
	    return 6;
	}
	if (item == null) {
	    return 0;
	}
	int offset = 1662330863 * item.offset;
	if (ItemIds.isSpecialItemId(offset, (byte) -12)) {
	    return 1;
	}
	if (ObjectNode.isSpecialCode(offset, -2012260834)) {
	    return 2;
	}
	if (RemoteFileRequest.isSupportedType(offset, (byte) -88)) {
	    return 3;
	}
	if (StringSearcher.isWhitespaceCode(offset, 1153426301)) {
	    return 4;
	}
	if (DelayedSender.isMenuOpcode(offset, (short) 405)) {
	    return 7;
	}
	if (16 == offset) {
	    return 8;
	}
	return 5;
    }
    
    /**
     * Exponentiation by squaring. For pow(3,5): 5 is odd, so result becomes 3, base becomes 9 and
     * the exponent becomes 2; then base becomes 81 and the exponent becomes 1; the method returns
     * 81*3 = 243. An exponent of 0 or below returns 1, and overflow wraps as in int arithmetic.
     */
    public static int pow(int base, int exponent, int unused) {
	int result = 1;
	for (; exponent > 1; exponent >>= 1) {
	    if (0 != (exponent & 1)) {
		result *= base;
	    }
	    base *= base;
	}
	if (exponent == 1) {
	    return base * result;
	}
	return result;
    }
}
