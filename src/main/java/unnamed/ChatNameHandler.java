/*
 * Queues a name entry and binds it to a shared name record keyed by a value derived from its hash,
 * reusing one from nameTable or nameCache when the stored name matches. It then fires
 * NameEvents.onUpdated when the record's update reports a change.
 */
package unnamed;

public abstract class ChatNameHandler extends CacheEntry {

    ChatNameHandler() {
    }

    static void updateNameEntry(MenuEntry nameEntry, short nameId) {
        try {
            if (null == nameEntry) {
                return;
            }
            ClientGlobals.pendingEntries.addLast(nameEntry, (byte)-8);
            ClientGlobals.pendingCount += 2099747957;
            Object nameEntry_;
            if (!nameEntry.isLocal && !"".equals(nameEntry.name)) {
                long nameIdLong = -9067704772717452935L * nameEntry.nameHash;

                // look for a cached record with the same hash and name
                for(nameEntry_ = (NameRecord)ClientGlobals.nameTable.getFirst(nameIdLong); null != nameEntry_ && !((NameRecord)nameEntry_).name.equals(nameEntry.name); nameEntry_ = (NameRecord)ClientGlobals.nameTable.getNext(1539398811)) {
                }
                // Several names can share one key, so a cached record is reused only when its name
                // matches exactly; otherwise a new one is built and put under the same key.
                if (nameEntry_ == null) {
                    nameEntry_ = (NameRecord)ClientGlobals.nameCache.get(nameIdLong);
                    if (nameEntry_ != null && !((NameRecord)nameEntry_).name.equals(nameEntry.name)) {
                        nameEntry_ = null;
                    }
                    if (nameEntry_ == null) {
                        nameEntry_ = new NameRecord(nameEntry.name);
                    }

                    ClientGlobals.nameTable.put((NameRecord)nameEntry_, nameIdLong);
                    ClientGlobals.nameRecordCount -= 1292336025;
                }
            } else {
                // Local or empty-named entries get a new record that is counted but never put in
                // nameTable, so later calls cannot find it.
                nameEntry_ = new NameRecord(nameEntry.name);
                ClientGlobals.nameRecordCount -= 1292336025;
            }
			// The event fires only when update returns true, so an entry that changes nothing
			// sends no notification.
			if(((NameRecord)nameEntry_).update(nameEntry, 591118264)) {
				NameEvents.onUpdated((NameRecord) nameEntry_, (byte) 64);
			}
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ajt.r(").append(')').toString());
        }
    }

}
