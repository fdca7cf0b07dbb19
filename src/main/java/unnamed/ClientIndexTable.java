/*
 * Sprite subclass that holds an id array and an offset array. It also provides a static
 * case-insensitive name search over client.nameList.
 */
package unnamed;

public class ClientIndexTable extends Sprite {

	int[] ids;
	int[] offsets;

	public static client clientRef;

	ClientIndexTable(int width, int height, int[] ids, int[] offsets) {
		// Both arrays are kept by reference. Width and height are not stored by this class.
		this.ids = ids;
		this.offsets = offsets;
	}

	/**
	 * Scans entries from 0 up to nameListSize times a constant and returns the first index whose
	 * name matches ignoring case. A null name, an empty name or no match all give -1.
	 */
	public static final int findClientIndex(String name, byte dummy) {
		try {
			if(name != null && name.length() != 0) {
				int index;
				for(index = 0; index < client.nameListSize * -997966119; ++index) {
					if(name.equalsIgnoreCase(client.nameList[index].name)) {
						return index;
					}
				}

				return -1;
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aep.lc(" + ')');
		}
	}
}
