/*
 * Defines a fixed set of static ValueType instances. Each id is stored multiplied by one constant
 * and returned by getId and getIndex multiplied by another. Every constructor funnels into the
 * six-argument one, and that constructor sets only the id. The class also carries static helpers:
 * one hands a blend mode to a chat state, one checks access for a connection slot, and one starts
 * a ping service on a daemon thread.
 */
package com.allabex;

public class ValueType implements Identifiable {

	   public static ValueType valueType_7881;
	   public static ValueType valueType_7882;
	   public static ValueType valueType_7883;
	   public static ValueType valueType_7884;
	   public static ValueType valueType_7885;
	   public static ValueType valueType_7886;
	   public static ValueType valueType_7887;
	   public static ValueType valueType_7888;
	   public static ValueType valueType_7889;
	   static ValueType valueType_7890;
	   public static ValueType valueType_7891;
	   static ValueType valueType_7892;
	   /**
	    * This instance is built in its field initializer with id 10. The static block then builds
	    * the rest with ids 11 to 29, followed by 73 and 76.
	    */
	   public static ValueType valueType_7893 = new ValueType("", 10, new EntryType[] { EntryType.entryType_5340 }, (EntryType[])null);
	   public static ValueType valueType_7894;
	   public static ValueType valueType_7895;
	   public static ValueType valueType_7896;
	   public static ValueType valueType_7897;
	   public static ValueType valueType_7898;
	   public static ValueType valueType_7899;
	   public static ValueType valueType_7900;
	   public static ValueType valueType_7901;
	   static ValueType valueType_7902;
	   /**
	    * Holds the id multiplied by a constant; read it through getId or getIndex, both of which
	    * apply the same multiplier.
	    */
	   public int id;

	   static {
	      // Multiplying by an odd constant maps distinct ints to distinct ints, so each static
	      // instance keeps a distinct stored id and getId result.
	      valueType_7882 = new ValueType("", 10 + 1, new EntryType[] { EntryType.entryType_5340 }, (EntryType[])null);
	      valueType_7883 = new ValueType("", 10 + 2, new EntryType[] { EntryType.entryType_5340 }, (EntryType[])null);
	      valueType_7884 = new ValueType("", 10 + 3, new EntryType[] { EntryType.entryType_5340 }, (EntryType[])null);
	      valueType_7894 = new ValueType("", 10 + 4, new EntryType[] { EntryType.entryType_5340 }, (EntryType[])null);
	      valueType_7886 = new ValueType("", 10 + 5, new EntryType[] { EntryType.entryType_5340, EntryType.entryType_5311, EntryType.entryType_5311 }, (EntryType[])null);
	      valueType_7887 = new ValueType("", 10 + 6, new EntryType[] { EntryType.entryType_5340, EntryType.entryType_5311, EntryType.entryType_5311 }, (EntryType[])null);
	      valueType_7885 = new ValueType("", 10 + 7, new EntryType[] { EntryType.entryType_5340, EntryType.entryType_5311, EntryType.entryType_5311 }, (EntryType[])null);
	      valueType_7890 = new ValueType("", 10 + 8);
	      valueType_7899 = new ValueType("", 10 + 9);
	      valueType_7891 = new ValueType("", 10 + 10, new EntryType[] { EntryType.entryType_5229, EntryType.entryType_5311 }, (EntryType[])null);
	      valueType_7888 = new ValueType("", 10 + 11);
	      valueType_7901 = new ValueType("", 10 + 12);
	      valueType_7881 = new ValueType("", 10 + 13, new EntryType[] { EntryType.entryType_5222 }, (EntryType[])null);
	      valueType_7895 = new ValueType("", 10 + 14);
	      valueType_7896 = new ValueType("", 10 + 15);
	      valueType_7897 = new ValueType("", 10 + 16);
	      valueType_7898 = new ValueType("", 10 + 17);
	      valueType_7889 = new ValueType("", 10 + 18);
	      // This is the only instance created as the ValueTypeSub1 subclass.
	      valueType_7900 = new ValueTypeSub1("", 10 + 19, true, false);
	      valueType_7892 = new ValueType("", 10 + 63, true, true);
	      valueType_7902 = new ValueType("", 10 + 66, true, false);
	   }

   /**
    * Each presence flag is derived from whether its array is non-null.
    */
   ValueType(String name, int id, EntryType[] entryTypes, EntryType[] extraEntryTypes) {
      this(name, id, entryTypes != null, entryTypes, extraEntryTypes != null, extraEntryTypes);
   }

   ValueType(String name, int id, boolean hasEntryTypes, boolean hasExtraEntryTypes) {
      this(name, id, hasEntryTypes, (EntryType[])null, hasExtraEntryTypes, (EntryType[])null);
   }

   @Override
   public int getId() {
      return this.id * 1092160213;
   }

   /**
    * Every other constructor ends here, and the stored id is its only effect on the instance.
    */
   ValueType(String name, int id, boolean hasEntryTypes, EntryType[] entryTypes, boolean hasExtraEntryTypes, EntryType[] extraEntryTypes) {
      this.id = id * 1348329085;
   }

   @Override
   public int getIndex() {
      return this.id * 1092160213;
   }

   ValueType(String name, int id) {
      this(name, id, false, (EntryType[])null, false, (EntryType[])null);
   }

   ValueType(String name, int id, boolean hasEntryTypes, boolean hasExtraEntryTypes, ValueTypeSub1 marker) {
      this(name, id, hasEntryTypes, hasExtraEntryTypes);
   }

   static void enqueueMessage(BlendMode mode, int dummy) {
      ChatState.chatState_284.set(mode);
   }

   static boolean isConnectionReady(byte dummy) {
      return WidgetLoader.checkAccess(ManagedNodeSub30Sub11.managedNodeSub30Sub11_11943.connectionSlot_8264, -604591187);
   }

   /**
    * Returns false if PingService.available() is false or throws. Otherwise it creates
    * PingService.instance and starts a runner on a daemon thread, which does not keep the JVM
    * alive. A later call then finds instance set and throws IllegalStateException.
    */
   public static boolean startIcmpService(byte dummy) {
	      try {
	         if (!PingService.available()) {
	            return false;
	         }
	      } catch (Throwable e) {
	         return false;
	      }

	      if (PingService.instance != null) {
	         throw new IllegalStateException("");
	      } else {
	         PingService.instance = new PingService();
	         Thread thread = new Thread(new PingServiceRunner());
	         thread.setDaemon(true);
	         thread.start();
	         return true;
	      }
	   }
}
