/*
 * Keeps message-like entries grouped by type. entries maps each type to an EntryRingBuffer,
 * entryCache indexes each inserted ResourceDescriptor by its decoded baseTick, and nullEntry
 * chains the entries in insertion order so an entry's neighbours can be found. The two add methods
 * feed all three structures and stamp client.lastMessageCycle. The id lookups read the cache and
 * then follow the chain, and the two clear methods empty every structure and zero uidCounter. The
 * show and queue methods hand text to ClientHost.openDialog or EntryFactory.createEntry without
 * storing it here.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ObjectRegistry {
   /**
    * Serves as the chain of every added entry. Its sentinel marks both ends, which the neighbour
    * lookups test for.
    */
   final static NodeList nullEntry = new NodeList();
   static final Map entries = new HashMap();
   /**
    * Looks up entries by their decoded baseTick, with 1024 given as its size.
    */
   final static NodeMap entryCache = new NodeMap(1024);
   static int uidCounter = 0;
   static int errorCount;

   /**
    * Reads the counter without advancing it. With uidCounter at 0, as after clearAll, this returns
    * -1.
    */
   public static int peekUid() {
      return uidCounter * -804513487 - 1;
   }

   // Advances the encoded counter and returns the decoded value minus one.
   static int nextUid() {
      return (uidCounter += 1805295569) * -804513487 - 1;
   }

   /**
    * Same arithmetic as nextUid: the counter is advanced before the decoded value is returned.
    */
   static int advanceUid() {
      return (uidCounter += 1805295569) * -804513487 - 1;
   }

   static int takeUid() {
      return (uidCounter += 1805295569) * -804513487 - 1;
   }

   public static void showMessage(String message) {
      // Opens a dialog of type 0 with empty name fields, so only the message text carries content.
      ClientHost.openDialog(0, 0, "", "", "", message, null, -1071019704);
   }

   public static int readUid() {
      return uidCounter * -804513487 - 1;
   }

   /**
    * Returns 0 when no buffer exists yet for the key. Otherwise it returns the count reported by
    * that type's buffer.
    */
   public static int getLinkedValue(int key) {
      EntryRingBuffer buffer = (EntryRingBuffer)entries.get(key);
      if (buffer == null) {
         return 0;
      } else {
         return buffer.getCount(410698958);
      }
   }

   public static void showMessageAt(int type, String message) {
      ClientHost.openDialog(type, 0, "", "", "", message, null, -720473871);
   }

   public static ResourceDescriptor getEntry(int key) {
      return (ResourceDescriptor)entryCache.getNodeByKey(key);
   }

   /**
    * Returns -1 when the key is not cached or when the entry's next link is the chain sentinel,
    * meaning it is the last entry. Otherwise it returns the decoded baseTick of the entry added
    * after it.
    */
   public static int getEntryGroupId(int key) {
      ResourceDescriptor entry = (ResourceDescriptor)entryCache.getNodeByKey(key);
      if(null == entry) {
         return -1;
      } else if(nullEntry.sentinel == entry.next) {
         return -1;
      } else {
         return 1084828371 * ((ResourceDescriptor)entry.next).baseTick;
      }
   }

   public static void queueEntry(int type, int flags, String first, String second, String third, String text, ViewMode mode) {
      EntryFactory.createEntry(type, flags, first, second, third, text, null, -1, mode, -943561279);
   }

   public static void showMessageType(int type, String message) {
      ClientHost.openDialog(type, 0, "", "", "", message, null, 1697108338);
   }

   /**
    * Creates a type's buffer lazily on its first entry. The new entry is then cached under its
    * decoded baseTick, so the id lookups can find it, and appended to the chain, so it becomes the
    * last neighbour.
    */
   public static void addEntry(int type, int flags, String first, String second, String third, String text, String extra, int extraValue, ViewMode mode) {
      EntryRingBuffer buffer = (EntryRingBuffer)entries.get(type);
      if(null == buffer) {
         buffer = new EntryRingBuffer();
         entries.put(type, buffer);
      }

      ResourceDescriptor entry = buffer.insertEntry(type, flags, first, second, third, text, extra, extraValue, mode, (byte) 4);
      entryCache.putNode(entry, 1084828371 * entry.baseTick);
      nullEntry.insertLast(entry, 1527233658);
      // Records the cycle of the most recent addition.
      client.lastMessageCycle = client.cycleCount * -567946157;
   }

   public static void showNotice(String message) {
      ClientHost.openDialog(0, 0, "", "", "", message, null, 1679899304);
   }

   /**
    * Does the same work as addEntry; only the byte passed to insertEntry differs.
    */
   public static void addEntryAlt(int type, int flags, String first, String second, String third, String text, String extra, int extraValue, ViewMode mode) {
      EntryRingBuffer buffer = (EntryRingBuffer)entries.get(type);
      if(null == buffer) {
         buffer = new EntryRingBuffer();
         entries.put(type, buffer);
      }

      ResourceDescriptor entry = buffer.insertEntry(type, flags, first, second, third, text, extra, extraValue, mode, (byte) 45);
      entryCache.putNode(entry, 1084828371 * entry.baseTick);
      nullEntry.insertLast(entry, 1922586735);
      client.lastMessageCycle = client.cycleCount * -567946157;
   }

   public static void showAlert(String message) {
      ClientHost.openDialog(0, 0, "", "", "", message, null, -1169052618);
   }

   public static ResourceDescriptor getSubEntry(int type, int index) {
      EntryRingBuffer buffer = (EntryRingBuffer)entries.get(type);
      // The type must already have a buffer, created by an add method. Otherwise this call on a
      // null buffer throws a NullPointerException.
      return buffer.getEntryAt(index, -177921259);
   }

   public static ResourceDescriptor findSubEntry(int type, int index) {
      EntryRingBuffer buffer = (EntryRingBuffer)entries.get(type);
      return buffer.getEntryAt(index, -177921259);
   }

   public static ResourceDescriptor getCachedEntry(int key) {
      return (ResourceDescriptor)entryCache.getNodeByKey(key);
   }

   public static ResourceDescriptor peekCachedEntry(int key) {
      return (ResourceDescriptor)entryCache.getNodeByKey(key);
   }

   public static ResourceDescriptor fetchCachedEntry(int key) {
      return (ResourceDescriptor)entryCache.getNodeByKey(key);
   }

   public static int getUid() {
      return uidCounter * -804513487 - 1;
   }

   public static ResourceDescriptor lookupSubEntry(int type, int index) {
      EntryRingBuffer buffer = (EntryRingBuffer)entries.get(type);
      return buffer.getEntryAt(index, -177921259);
   }

   public static int getLinkedFlag(int key) {
      EntryRingBuffer buffer = (EntryRingBuffer)entries.get(key);
      if (buffer == null) {
         return 0;
      } else {
         return buffer.getCount(2131002092);
      }
   }

   /**
    * Empties the map, the cache and the chain, then zeroes the counter, so the uid readers return
    * -1 until the counter is next advanced.
    */
   public static void clearAll() {
      entries.clear();
      entryCache.clearNodes(-878038031);
      nullEntry.clearAll(-217776515);
      uidCounter = 0;
   }

   public static void resetAll() {
      entries.clear();
      entryCache.clearNodes(-878038031);
      nullEntry.clearAll(1971621204);
      uidCounter = 0;
   }

   public static int getEntryOwnerId(int key) {
      ResourceDescriptor entry = (ResourceDescriptor)entryCache.getNodeByKey(key);
      if(null == entry) {
         return -1;
      } else if(nullEntry.sentinel == entry.next) {
         return -1;
      } else {
         return 1084828371 * ((ResourceDescriptor)entry.next).baseTick;
      }
   }

   ObjectRegistry() throws Throwable {
      try {
         // Every construction throws an Error. Because Error is not a RuntimeException, it passes
         // the catch clause unwrapped.
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hi.<init>(" + ')');
      }
   }

   /**
    * Mirrors getEntryOwnerId but follows the prev link. It returns -1 for an uncached key or for
    * the first entry in the chain.
    */
   public static int getEntryLinkId(int key) {
      ResourceDescriptor entry = (ResourceDescriptor)entryCache.getNodeByKey(key);
      if(entry == null) {
         return -1;
      } else if(nullEntry.sentinel == entry.prev) {
         return -1;
      } else {
         return ((ResourceDescriptor)entry.prev).baseTick * 1084828371;
      }
   }

   static final void scriptLoadHeader(ScriptState state, int pad) {
      try {
         int nodeId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         WidgetNode node = (WidgetNode)DefinitionCaches.widgetNodes.get(nodeId, (byte) 59);
         // Replaces the id just read with the node's decoded modelId, leaving the int stack size
         // where it started.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1955460405 * node.modelId;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hi.awv(" + ')');
      }
   }

   public static SessionEntry createSession(int pad) {
      try {
         // The index is zeroed before Mode6.nextEntry runs, so that call sees index 0.
         ObjectListLoader.objectIndex = 0;
         return Mode6.nextEntry(1602251167);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hi.g(" + ')');
      }
   }

   static final void scriptPushWidgetProperty(ScriptState state, int pad) {
      try {
         int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         ComponentState component = ItemRegistry.getComponent(componentId, 710315371);
         // Replaces the component id on the int stack with the component's decoded propertyValue.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.propertyValue * 1012315125;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hi.to(" + ')');
      }
   }
}
