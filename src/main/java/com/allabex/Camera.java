/*
 * Reads a definition from an archive file, given as a stream of opcode-tagged values, into size,
 * rotation, overlay, underlay, shape, height and a 3 by 5 fontIds table. The class also holds
 * static handlers that take a ScriptState. Each handler takes its arguments from intStack and
 * writes any result back there, adjusting intStackSize in the same expression. setCursor keeps
 * client.currentCursor in step with the cursor last given to cursorSetter, so repeat requests for
 * the same id do nothing.
 */
package com.allabex;

import java.awt.Point;

public class Camera {
	/**
	 * Opcodes at or above this value address fontIds, and the value is subtracted before indexing.
	 */
	static final int OPCODE_BASE=100;

	public static final int KIND_SOLID=1;
	public static final int KIND_WALL=1;
	public static final int KIND_FLOOR=3;
	public static final int KIND_NONE=0;
	/**
	 * Also used as opcode 3 in decode and as the shift and exponent that split fontIds opcodes.
	 */
	static final int KIND_DECOR=3;
	public static final int KIND_ROOF=2;

	public static final int MODE_DEFAULT=0;
	public static final int MODE_ALT=4;
	public static final int MODE_EXTRA=5;
	public static final int MODE_LAST=2;

	public int sizeX;
	public int sizeY;
	public static final int LAYER_COUNT=3;
	public int rotation;
	public int overlayId;
	public int underlayId;
	public int shapeId;
	public int height;
	/**
	 * Indexed as [row][column]. decode fills it, and slots that no opcode reaches stay zero.
	 */
	public int[][] fontIds=new int[LAYER_COUNT][5];

	public static ArchiveVarDefinitionProvider sharedStore;

	/**
	 * Reads opcode-tagged fields until a zero opcode. Opcodes 1 to 7 each set one field. Opcodes
	 * from 100 up fill fontIds. Opcodes 8 to 99 read no payload, so the next byte is read as
	 * another opcode.
	 */
	void decode(Buffer sub) {
		// reads opcode-tagged values until a zero opcode
		for (;;) {
			int opcode=sub.getUByte(1517601085);
			// A zero opcode ends the record, leaving the buffer positioned just past it.
			if(opcode==0)return;
			if(1==opcode){
				sizeY=sub.getIntReversed((byte)20)*1968816493;
			}else if(2==opcode){
				sizeX=sub.getIntReversed((byte)-21)*1004200279;
			}else if(KIND_DECOR==opcode){
				rotation=sub.getIntReversed((byte)-17)*-74991;
			}else if(opcode==4){
				// Opcodes 4 and 5 read one unsigned byte each, while opcodes 1, 2, 3, 6 and 7 read
				// with getIntReversed.
				overlayId=sub.getUByte(1124264259)*1822609083;
			}else if(5==opcode){
				underlayId=sub.getUByte(848581373)*667934255;
			}else if(6==opcode){
				shapeId=sub.getIntReversed((byte)-3)*643611861;
			}else if(7==opcode){
				height=sub.getIntReversed((byte)50)*1394314937;
			}else if(opcode>=OPCODE_BASE){
				// Example: opcode 109 becomes 9, giving row 9&7 = 1 and column 9>>3 = 1, filled by
				// getShortLEF.
				opcode-=OPCODE_BASE;
				// low three bits select the row, the remaining bits the column
				fontIds[opcode&(int)Math.pow(2d,KIND_DECOR)-1][opcode>>KIND_DECOR]=sub.getShortLEF((byte)0);
			}
		}
	}

	/**
	 * Same decoding as decode(Buffer); the int argument is not read. The constructor uses this
	 * form.
	 */
	void decode(Buffer sub,int unused) {
		for (;;) {
			int opcode=sub.getUByte(1043371945);
			if(opcode==0)return;
			if(1==opcode){
				sizeY=sub.getIntReversed((byte)14)*1968816493;
			}else if(2==opcode){
				sizeX=sub.getIntReversed((byte)-62)*1004200279;
			}else if(KIND_DECOR==opcode){
				rotation=sub.getIntReversed((byte)-98)*-74991;
			}else if(opcode==4){
				overlayId=sub.getUByte(1311371967)*1822609083;
			}else if(5==opcode){
				underlayId=sub.getUByte(1882076677)*667934255;
			}else if(6==opcode){
				shapeId=sub.getIntReversed((byte)-85)*643611861;
			}else if(7==opcode){
				height=sub.getIntReversed((byte)-91)*1394314937;
			}else if(opcode>=OPCODE_BASE){
				opcode-=OPCODE_BASE;
				fontIds[opcode&(int)Math.pow(2d,KIND_DECOR)-1][opcode>>KIND_DECOR]=sub.getShortLEF((byte)0);
			}
		}
	}

	/**
	 * Same opcode handling as decode(Buffer).
	 */
	void decodeAlt(Buffer sub) {
		for (;;) {
			int opcode=sub.getUByte(474775785);
			if(opcode==0)return;
			if(1==opcode){
				sizeY=sub.getIntReversed((byte)-70)*1968816493;
			}else if(2==opcode){
				sizeX=sub.getIntReversed((byte)29)*1004200279;
			}else if(KIND_DECOR==opcode){
				rotation=sub.getIntReversed((byte)-4)*-74991;
			}else if(opcode==4){
				overlayId=sub.getUByte(844010696)*1822609083;
			}else if(5==opcode){
				underlayId=sub.getUByte(1368029116)*667934255;
			}else if(6==opcode){
				shapeId=sub.getIntReversed((byte)29)*643611861;
			}else if(7==opcode){
				height=sub.getIntReversed((byte)-36)*1394314937;
			}else if(opcode>=OPCODE_BASE){
				opcode-=OPCODE_BASE;
				fontIds[opcode&(int)Math.pow(2d,KIND_DECOR)-1][opcode>>KIND_DECOR]=sub.getShortLEF((byte)0);
			}
		}
	}

	/**
	 * Fields that no opcode sets keep their defaults: zero, and an all-zero fontIds.
	 */
	public Camera(GameClock archive) {
		// Loads the single file for SourceType.tenth from the archive and decodes it at once, so a
		// newly built Camera already holds the parsed values.
		byte[] is=archive.getSingleFile(SourceType.tenth.typeId*419074005,1647062047);
		decode(new Buffer(is),1503694874);
	}

	/**
	 * Takes a component id from the int stack. Its upper 16 bits select the InterfaceContext in
	 * LayerTable.lookups, and the full id finds the ComponentNode; both are passed on to
	 * ScriptState.executeScript.
	 */
	static final void runProgramOp(ScriptState st, byte unused) {
		int nic=st.intStack[(st.intStackSize-=1573196861)*-177921259];
		ComponentNode nis=ComponentLookup.getComponent(nic,-399355216);
		InterfaceContext nisp=LayerTable.lookups[nic>>16];
		ScriptState.executeScript(nis,nisp,st,165496904);
	}

	/**
	 * Replaces the component id on the int stack with that component's wallDecorType, leaving the
	 * stack depth as it was.
	 */
	static final void pushLookupValue(ScriptState st,int unused) {
		int icid=st.intStack[(st.intStackSize-=1573196861)*-177921259];
		ComponentNode wd=ComponentLookup.getComponent(icid,773700653);
		st.intStack[(st.intStackSize+=1573196861)*-177921259-1]=wd.wallDecorType*518371527;
	}

	/**
	 * Takes one value from the int stack and stores it in InteractionState.hoverIndex; nothing is
	 * pushed.
	 */
	static final void setStoredValue(ScriptState st,int unused) {
		int width=st.intStack[(st.intStackSize-=1573196861)*-177921259];
		InteractionState.hoverIndex=width*364531017;
	}

	/**
	 * Pushes 0 onto the int stack.
	 */
	static final void pushZero(ScriptState st,int unused) {
		st.intStack[(st.intStackSize+=1573196861)*-177921259-1]=0;
	}

	/**
	 * Sets the canvas cursor to the definition for cursorId, or to the default when cursorId is
	 * -1. A login state of 0 forces -1.
	 */
	static void setCursor(int cursorId,int unused) {
		final int ls=WidgetHost.config.stateHolder.getLoginState(-53764145);
		if(ls==0)cursorId=-1;
		// Does nothing if the requested id is already the current one.
		if(cursorId==client.currentCursor*-1541991565)return;
		if(-1!=cursorId){
			DefinitionLoader ld=(DefinitionLoader)ValueCache.sharedDefaults.getEntry(cursorId,(byte)125);
			AbstractRasterizer glyph=ld.getCachedDefinition((short)32622);
			// Without a glyph the request falls back to -1, so the default cursor is restored
			// below.
			if(null!=glyph){
				// The point passed with the pixels is built from the definition's modelId and
				// revision fields.
				Point pt=new Point(ld.modelId*1865018911,ld.revision*-1654561693);
				FileHandle.cursorSetter.setcustomcursor(GameCanvasHolder.canvas,glyph.getPixels(true),glyph.getCapacity(),glyph.getMinZ(),pt);
				client.currentCursor=-893171269*cursorId;
			}else cursorId=-1;
		}
		// Resets only while a custom cursor is active, passing null pixels and -1 sizes, then
		// records that no custom cursor is set.
		if(-1==cursorId&&-1541991565*client.currentCursor!=-1){
			Point pt=new Point();
			FileHandle.cursorSetter.setcustomcursor(GameCanvasHolder.canvas,null,-1,-1,pt);
			client.currentCursor=893171269;
		}
	}

	/**
	 * Takes x and y from the int stack and pushes 1 if enterLocation accepts them in the active
	 * bounds, otherwise 0. secondaryBounds is used when useSecondary is set. A y of -1 gives 0
	 * without calling enterLocation.
	 */
	static final void pushConditionResult(ScriptState st,int unused) {
		st.intStackSize-=-1148573574;
		int x=st.intStack[-177921259*st.intStackSize];
		int y=st.intStack[-177921259*st.intStackSize+1];
		Bounds b=st.useSecondary?st.secondaryBounds:st.primaryBounds;
		st.intStack[(st.intStackSize+=1573196861)*-177921259-1]=y==-1||!b.enterLocation(x,y,-863969096)?0:1;
	}
}
