/*
 * Loads a frame set on demand from a static archive. A tryLoad variant gets this object's file by
 * archiveId, reads a leading byte and a base id, asks a second archive for that base, builds a
 * SkinDefinition from it, then passes the rest of the buffer to parseFramesC. Parsing reads origin
 * X, origin Y, a kind byte and a record count, then files each AnimationCurve into curves by group
 * and by level. setArchives or setArchivesB must run before any load, and a non-null curves marks
 * the object as loaded.
 */
package com.allabex;

public class AnimationSkeleton extends AnimationResource {
    // Integer fields are stored multiplied by constants; the getters multiply them back.
    int		      kind	     = 0;
    /**
     * Set once any parsed record has ConfigType.TYPE_THREE; nothing in this class clears it.
     */
    boolean	      typeThreeFlag;
    /**
     * Holds the fetched file between calls, so a load that got the file but found the base not
     * ready can retry without fetching again; set to null once parsing is done.
     */
    byte[]	      rawData;
    /**
     * The first index is the group and the second is the level from the record's entry; a null
     * outer array means not yet loaded, and a group with no records keeps a null inner array.
     */
    AnimationCurve[][] curves	     = null;
    int		      originX;
    int		      originY;
    /**
     * Built inside tryLoad before parsing, because parsing sizes curves from base.groupCount.
     */
    SkinDefinition      base;
    boolean	      typeTwoFlag;
    boolean	      typeOneFlag;
    /**
     * Stored encoded by the constructor and decoded in each tryLoad variant before the archive
     * lookup.
     */
    int		      archiveId;
    /**
     * Shared by all instances and used as the lock around file reads, base building and parsing.
     */
    static GameClock  archive;
    
    /**
     * Reads from the buffer's current position, so the leading byte and base id must already be
     * consumed; i is handed to each curve's readSequence.
     */
    void parseFrames(Buffer buffer, int i) {
	originX = buffer.getShortLEF((byte) 0) * 713538277;
	originY = buffer.getShortLEF((byte) 0) * 1839732111;
	kind = buffer.getUByte(1553526561) * -1667323601;
	int count = buffer.getShortLEF((byte) 0);
	// Group indexes read below must fall within this decoded group count, or the store throws
	// ArrayIndexOutOfBoundsException.
	curves = (new AnimationCurve[(2013652851
				      * (base.groupCount))]
		  []);
	// Each record holds a type byte, a signed smart group, an entry byte and then the curve data,
	// read in that order.
	for (int index = 0; index < count; index++) {
	    ConfigType type
		= GameObjectHandle.getOrDefaultConfig(buffer
						  .getUByte(1930266909),
						      (byte) 1);
	    int group = buffer.getSignedSmartB(460922343);
	    SizedMode entry
		= (ToggleMode.loadResourceDef
		   (buffer.getUByte(642243938),
		    75146975));
	    AnimationCurve curve
		= new AnimationCurve();
	    curve.readSequence(buffer, i, (byte) 22);
	    int length = type.getTypeSize((byte) -56);
	    // Only the first record of a group allocates its inner array, with the length from that
	    // record's type; for example, a first type of size 4 gives curves[g] four slots, and later
	    // records in group g reuse them.
	    if (curves[group] == null)
		curves[group] = new AnimationCurve[length];
	    // The slot comes from the entry's level, so two records with the same group and level
	    // leave only the later curve.
	    curves[group][entry.getLevelFor(-1283103369)]
		= curve;
	    // The flags build up across records, so more than one can be true.
	    if (type == ConfigType.TYPE_ONE)
		typeOneFlag = true;
	    else if (ConfigType.TYPE_TWO == type)
		typeTwoFlag = true;
	    else if (type == ConfigType.TYPE_THREE)
		typeThreeFlag = true;
	}
    }
    
    public boolean hasTypeOne(int i) {
	return typeOneFlag;
    }
    
    public int getOriginY() {
	return originY * 180971887;
    }
    
    /**
     * tryLoad synchronizes on both archives, so a null archive here makes a later load throw
     * NullPointerException.
     */
    public static void setArchives(GameClock archive,
				   GameClock baseArchive) {
	AnimationSkeleton.archive = archive;
	DecoderFactory.archive = baseArchive;
    }
    
    public int getOriginX(byte i) {
	return originX * -87657747;
    }
    
    // Returns false until both the skeleton data and its base are available.
    public boolean tryLoad() {
	// An earlier call finished parsing, so the work is not repeated.
	if (null != curves)
	    return true;
	if (rawData == null) {
	    synchronized (archive) {
		rawData
		    = archive.getSingleFile(archiveId * -187681913,
					    -919134845);
		// The file is not yet available; the caller is expected to call again later.
		if (null == rawData)
		    return false;
	    }
	}
	boolean bool = true;
	Buffer buffer
	    = new Buffer(rawData);
	// The leading byte is passed to parseFramesC and reaches each curve's readSequence.
	int i = buffer.getUByte(1272152880);
	int baseId = buffer.getShortLEF((byte) 0);
	synchronized (DecoderFactory.archive) {
	    // If the base group is not ready, the method returns false and keeps rawData, so the next
	    // call starts again from the same bytes.
	    bool &= DecoderFactory.archive.requestGroupFileD(baseId,
							     -760890871);
	}
	if (!bool)
	    return false;
	// The base is built and the frames parsed under the archive lock, and rawData is then released
	// so only curves holds the result.
	synchronized (archive) {
	    base = new SkinDefinition(baseId,
						  (DecoderFactory.archive
						   .getSingleFile(baseId,
								  -437350177)));
	    parseFramesC(buffer, i, -224402572);
	    rawData = null;
	    return true;
	}
    }
    
    /**
     * Follows the same steps as tryLoad: it fetches or reuses rawData, waits on the base group,
     * then builds the base and parses.
     */
    public boolean tryLoadB() {
	if (null != curves)
	    return true;
	if (rawData == null) {
	    synchronized (archive) {
		rawData
		    = archive.getSingleFile(archiveId * -187681913,
					    406171360);
		if (null == rawData)
		    return false;
	    }
	}
	boolean bool = true;
	Buffer buffer
	    = new Buffer(rawData);
	int i = buffer.getUByte(1858286076);
	int baseId = buffer.getShortLEF((byte) 0);
	synchronized (DecoderFactory.archive) {
	    bool &= DecoderFactory.archive.requestGroupFileD(baseId,
							     -810474032);
	}
	if (!bool)
	    return false;
	synchronized (archive) {
	    base = new SkinDefinition(baseId,
						   (DecoderFactory.archive
						    .getSingleFile(baseId,
								   -1989281613)));
	    parseFramesC(buffer, i, 1418671813);
	    rawData = null;
	    return true;
	}
    }
    
    /**
     * Decodes the kind byte that parsing reads after the two origins.
     */
    int getKind(byte i) {
	return kind * 1705721295;
    }
    
    /**
     * Decoded origin Y minus decoded origin X; for example, X of 10 and Y of 25 gives 15.
     */
    public int getSpan(short i) {
	return getOriginYD(445087748) - getOriginX((byte) 102);
    }
    
    public boolean hasTypeTwo(int i) {
	return typeTwoFlag;
    }
    
    public boolean hasTypeThree(int i) {
	return typeThreeFlag;
    }
    
    public int getSpanB() {
	return getOriginYD(445087748) - getOriginX((byte) 69);
    }
    
    /**
     * The id is kept encoded; each tryLoad variant decodes it before asking the archive for the
     * file.
     */
    public AnimationSkeleton(int i) {
	archiveId = i * -781508041;
    }
    
    public boolean hasTypeOneB() {
	return typeOneFlag;
    }
    
    /**
     * Decodes the same layout as parseFrames and needs base set first.
     */
    void parseFramesB(Buffer buffer, int i) {
	originX = buffer.getShortLEF((byte) 0) * 713538277;
	originY = buffer.getShortLEF((byte) 0) * 1839732111;
	kind = buffer.getUByte(2080210501) * -1667323601;
	int count = buffer.getShortLEF((byte) 0);
	curves = (new AnimationCurve[(2013652851
				      * (base.groupCount))]
		  []);
	for (int index = 0; index < count; index++) {
	    ConfigType type
		= GameObjectHandle.getOrDefaultConfig(buffer
						  .getUByte(1826054145),
						      (byte) 1);
	    int group = buffer.getSignedSmartB(489459780);
	    SizedMode entry
		= (ToggleMode.loadResourceDef
		   (buffer.getUByte(1882122742),
		    2087623317));
	    AnimationCurve curve
		= new AnimationCurve();
	    curve.readSequence(buffer, i, (byte) 20);
	    int length = type.getTypeSize((byte) -51);
	    if (curves[group] == null)
		curves[group] = new AnimationCurve[length];
	    curves[group][entry.getLevelFor(-1274476847)]
		= curve;
	    if (type == ConfigType.TYPE_ONE)
		typeOneFlag = true;
	    else if (ConfigType.TYPE_TWO == type)
		typeTwoFlag = true;
	    else if (type == ConfigType.TYPE_THREE)
		typeThreeFlag = true;
	}
    }
    
    int getKindB() {
	return kind * 1705721295;
    }
    
    /**
     * This is the parse that all three tryLoad variants call, once base has been built.
     */
    void parseFramesC(Buffer buffer, int i, int unused) {
	originX = buffer.getShortLEF((byte) 0) * 713538277;
	originY = buffer.getShortLEF((byte) 0) * 1839732111;
	kind = buffer.getUByte(1640033106) * -1667323601;
	int count = buffer.getShortLEF((byte) 0);
	curves = (new AnimationCurve[(2013652851
				      * (base.groupCount))]
		  []);
	for (int index = 0; index < count; index++) {
	    ConfigType type
		= GameObjectHandle.getOrDefaultConfig(buffer
						  .getUByte(595189614),
						      (byte) 1);
	    int group = buffer.getSignedSmartB(557205425);
	    SizedMode entry
		= (ToggleMode.loadResourceDef
		   (buffer.getUByte(1963565076),
		    1068304035));
	    AnimationCurve curve
		= new AnimationCurve();
	    curve.readSequence(buffer, i, (byte) 62);
	    int length = type.getTypeSize((byte) -103);
	    if (curves[group] == null)
		curves[group] = new AnimationCurve[length];
	    curves[group][entry.getLevelFor(-1347580318)]
		= curve;
	    if (type == ConfigType.TYPE_ONE)
		typeOneFlag = true;
	    else if (ConfigType.TYPE_TWO == type)
		typeTwoFlag = true;
	    else if (type == ConfigType.TYPE_THREE)
		typeThreeFlag = true;
	}
    }
    
    /**
     * Decodes the same layout as parseFrames, so base must already be set.
     */
    void parseFramesD(Buffer buffer, int i) {
	originX = buffer.getShortLEF((byte) 0) * 713538277;
	originY = buffer.getShortLEF((byte) 0) * 1839732111;
	kind = buffer.getUByte(801971110) * -1667323601;
	int count = buffer.getShortLEF((byte) 0);
	curves = (new AnimationCurve[(2013652851
				      * (base.groupCount))]
		  []);
	for (int index = 0; index < count; index++) {
	    ConfigType type
		= GameObjectHandle.getOrDefaultConfig(buffer
						  .getUByte(678656523),
						      (byte) 1);
	    int group = buffer.getSignedSmartB(-481024991);
	    SizedMode entry
		= (ToggleMode.loadResourceDef
		   (buffer.getUByte(791814404),
		    1024727276));
	    AnimationCurve curve
		= new AnimationCurve();
	    curve.readSequence(buffer, i, (byte) 103);
	    int length = type.getTypeSize((byte) -29);
	    if (curves[group] == null)
		curves[group] = new AnimationCurve[length];
	    curves[group][entry.getLevelFor(-1250886126)]
		= curve;
	    if (type == ConfigType.TYPE_ONE)
		typeOneFlag = true;
	    else if (ConfigType.TYPE_TWO == type)
		typeTwoFlag = true;
	    else if (type == ConfigType.TYPE_THREE)
		typeThreeFlag = true;
	}
    }
    
    /**
     * Decodes the same stored originX as getOriginX.
     */
    public int getOriginXB() {
	return originX * -87657747;
    }
    
    public int getOriginXC() {
	return originX * -87657747;
    }
    
    public int getOriginXD() {
	return originX * -87657747;
    }
    
    public int getOriginYB() {
	return originY * 180971887;
    }
    
    /**
     * Decodes the same layout as parseFrames and stores into the same fields.
     */
    void parseFramesE(Buffer buffer, int i) {
	originX = buffer.getShortLEF((byte) 0) * 713538277;
	originY = buffer.getShortLEF((byte) 0) * 1839732111;
	kind = buffer.getUByte(718179531) * -1667323601;
	int count = buffer.getShortLEF((byte) 0);
	curves = (new AnimationCurve[(2013652851
				      * (base.groupCount))]
		  []);
	for (int index = 0; index < count; index++) {
	    ConfigType type
		= GameObjectHandle.getOrDefaultConfig(buffer
						  .getUByte(1862444437),
						      (byte) 1);
	    int group = buffer.getSignedSmartB(-264661057);
	    SizedMode entry
		= (ToggleMode.loadResourceDef
		   (buffer.getUByte(1977095358),
		    -487790342));
	    AnimationCurve curve
		= new AnimationCurve();
	    curve.readSequence(buffer, i, (byte) 118);
	    int length = type.getTypeSize((byte) -108);
	    if (curves[group] == null)
		curves[group] = new AnimationCurve[length];
	    curves[group][entry.getLevelFor(-935285675)]
		= curve;
	    if (type == ConfigType.TYPE_ONE)
		typeOneFlag = true;
	    else if (ConfigType.TYPE_TWO == type)
		typeTwoFlag = true;
	    else if (type == ConfigType.TYPE_THREE)
		typeThreeFlag = true;
	}
    }
    
    public int getOriginXE() {
	return originX * -87657747;
    }
    
    public int getOriginYC() {
	return originY * 180971887;
    }
    
    /**
     * Follows the same load path as tryLoad, naming the leading byte version before passing it to
     * parseFramesC.
     */
    public boolean tryLoadC(int i) {
	if (null != curves)
	    return true;
	if (rawData == null) {
	    synchronized (archive) {
		rawData
		    = archive.getSingleFile(archiveId * -187681913,
					    -745088544);
		if (null == rawData)
		    return false;
	    }
	}
	boolean bool = true;
	Buffer buffer
	    = new Buffer(rawData);
	int version = buffer.getUByte(1510882437);
	int baseId = buffer.getShortLEF((byte) 0);
	synchronized (DecoderFactory.archive) {
	    bool &= DecoderFactory.archive.requestGroupFileD(baseId,
							     -1164770519);
	}
	if (!bool)
	    return false;
	synchronized (archive) {
	    base = new SkinDefinition(baseId,
						   (DecoderFactory.archive
						    .getSingleFile(baseId,
								   -812637671)));
	    parseFramesC(buffer, version, -2140643866);
	    rawData = null;
	    return true;
	}
    }
    
    /**
     * Decodes the stored originY; the span getters use it as the minuend.
     */
    public int getOriginYD(int i) {
	return originY * 180971887;
    }
    
    public int getSpanC() {
	return getOriginYD(445087748) - getOriginX((byte) 90);
    }
    
    /**
     * Sets the same two static archives that setArchives sets.
     */
    public static void setArchivesB(GameClock archive,
				    GameClock baseArchive) {
	AnimationSkeleton.archive = archive;
	DecoderFactory.archive = baseArchive;
    }
    
    public boolean hasTypeOneC() {
	return typeOneFlag;
    }
}
