package com.allabex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One reflection check sent by the server: for each of its intValueA operations the kind, the
 * field or method it names, the int a field write stores, the serialized method arguments, and an
 * error code (negative) when the lookup failed. The loader fills it and queues it; the reply writer
 * runs the operations, writes their results after intValueB and unlinks it.
 */
public class ReflectionEntry extends ManagedNode {

	/** Operation count, stored multiplied by 1627843365. */
	int intValueA;

	/** Request id echoed in the reply, stored multiplied by 200408665. */
	int intValueB;

	int[] kinds;

	int[] errorCodes;

	Field[] fields;

	int[] fieldValues;

	Method[] methods;

	byte[][][] argBytes;
}
