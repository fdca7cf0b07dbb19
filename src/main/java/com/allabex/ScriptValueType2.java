/*
 * Maps five Java classes to the ValueDecoder that reads them: Integer to IntReader, Long to
 * ConsoleOutput, String to LongArraySorter, WorldCoord to DecoderFactory and ScriptArgs2 to
 * ClientHelper. Lookups go through findByClass, which scans a freshly built array of the five
 * instances, and the public serializer getters turn a miss into IllegalArgumentException. The
 * instance read methods all call the decoder's two-argument decode overload. The handlers at the
 * end pop or push ScriptState int and object stack values.
 */
package com.allabex;

public class ScriptValueType2 implements Identifiable {
   public int id;
   int kind;
   public static ScriptValueType2 VALUE_TYPE_A = new ScriptValueType2(3, 0, Integer.class, new IntReader());
   static ScriptValueType2 dataType;
   static ScriptValueType2 scriptArgsType;
   public static ScriptValueType2 VALUE_TYPE_B;
   public static ScriptValueType2 VALUE_TYPE_C = new ScriptValueType2(4, 1, Long.class, new ConsoleOutput());
   public Class type;
   ValueDecoder decoder;

   static {
      VALUE_TYPE_B = new ScriptValueType2(0, 2, String.class, new LongArraySorter());
      dataType = new ScriptValueType2(2, 3, WorldCoord.class, new DecoderFactory());
      scriptArgsType = new ScriptValueType2(1, 4, ScriptArgs2.class, new ClientHelper());
   }

   public static ValueDecoder getSerializer(Class clazz) {
      ScriptValueType2 valueType = findByClass(clazz, (short)16383);
      if (valueType == null) {
         throw new IllegalArgumentException();
      } else {
         return valueType.decoder;
      }
   }

   /**
    * getId and getIndex both read kind, not id.
    */
   ScriptValueType2(int id, int kind, Class type, ValueDecoder decoder) {
      this.id = 1287390359 * id;
      this.kind = kind * 1152581901;
      this.type = type;
      this.decoder = decoder;
   }

   public static ScriptValueType2[] values(byte dummy) {
      // A new array is built on each call, so callers cannot change the shared set. Its order is
      // not id order.
      return new ScriptValueType2[]{dataType, VALUE_TYPE_C, scriptArgsType, VALUE_TYPE_A, VALUE_TYPE_B};
   }

   public static ValueDecoder getSerializerFor(Class clazz, int i) {
      ScriptValueType2 type = findByClass(clazz, (short)16383);
      if (type == null) {
         throw new IllegalArgumentException();
      } else {
         return type.decoder;
      }
   }

   @Override
   public int getIndex() {
      return -1475693115 * this.kind;
   }

   public static ScriptValueType2[] getAllTypes() {
      return new ScriptValueType2[]{dataType, VALUE_TYPE_C, scriptArgsType, VALUE_TYPE_A, VALUE_TYPE_B};
   }

   static ScriptValueType2 findByClass(Class clazz, short dummy) {
      ScriptValueType2[] types = values((byte)90);

      for (int i = 0; i < types.length; i++) {
         ScriptValueType2 candidate = types[i];
         // Matching is by exact class identity, so a subclass of a mapped type does not match and
         // yields null.
         if (clazz == candidate.type) {
            return candidate;
         }
      }

      return null;
   }

   @Override
   public int getId() {
      return -1475693115 * this.kind;
   }

   public Object decodeValue(Buffer packetBuffer, int i) {
      // The short argument differs between the four readers, but the ClientHelper and
      // ConsoleOutput decoders ignore it.
      return this.decoder.decode(packetBuffer, (short)32042);
   }

   public static ValueDecoder lookupSerializer(Class type) {
      ScriptValueType2 clazz = findByClass(type, (short)16383);
      if (clazz == null) {
         throw new IllegalArgumentException();
      } else {
         return clazz.decoder;
      }
   }

   public Object readValue(Buffer packetBuffer) {
      return this.decoder.decode(packetBuffer, (short)9282);
   }

   public Object readFromBuffer(Buffer packetBuffer) {
      return this.decoder.decode(packetBuffer, (short)25150);
   }

   public Object decodeFrom(Buffer packetBuffer) {
      return this.decoder.decode(packetBuffer, (short)18395);
   }

   static final void sendByteArgs(ComponentNode componentNode, ParamSet params, ScriptState scriptState, int i) {
      scriptState.intStackSize -= -1148573574;
      int val1 = scriptState.intStack[-177921259 * scriptState.intStackSize];
      int val2 = scriptState.intStack[scriptState.intStackSize * -177921259 + 1];
      // Each popped int is cut to its low byte; for example, 300 becomes 44.
      LocType.setKeyBinding(componentNode, 10, new byte[]{(byte)val1}, new byte[]{(byte)val2}, scriptState, 1534948418);
   }

   static final void pushPlayerName(ScriptState state, byte dummy) {
      String name = null;
      if (null != CipheredPacket.cacheEntry) {
         name = CipheredPacket.cacheEntry.getName((byte)92);
      }

      if (name == null) {
         // Either no cache entry or a null name pushes an empty string.
         name = "";
      }

      state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = name;
   }

   static final void pushIsOnline(ScriptState state, byte dummy) {
      // Pushes 1 only when the webcam state is exactly 1, else 0.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.webcamState.getState((byte)32) == 1 ? 1 : 0;
   }

   public static int getWebcamDeviceCount(int dummy) {
      return null == AreaReader.webcamDevices ? 0 : AreaReader.webcamDevices.length;
   }

   static final void discardStackValue(ScriptState state, int dummy) {
      // Lowers the size only; the old slot content stays in the array.
      state.intStackSize -= 1573196861;
   }
}
