/*
 * Parses a path from a BufferReader in the constructor: a point count, a base x and y, then one
 * byte offset per axis per point. It also loads a model for fileId at that time. Adding the region
 * to a World walks each leg between consecutive points one tile at a time, turns each tile inside
 * the world bounds into a TileEntity, adds those to the world and sets loaded. Render methods draw
 * the entries the last walk built, so they draw nothing before the first add. The static baseIndex
 * is shared by every instance's model loading, and the static methods are separate script
 * operations and drawing helpers.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public class WorldRegion {
  /**
   * Read through a fixed multiplier when passed to ModelData.loadModel.
   */
  final int fileId;
  public Model model;
  static int baseIndex = 0;
  /**
   * Null until a walk runs; each walk replaces it with a fresh list.
   */
  LinkedList entries;
  final int[] xs;
  final int[] ys;
  /**
   * Number of path points, always read through a fixed multiplier; xs and ys are allocated at that
   * read value.
   */
  final int count;
  /**
   * Set by the add methods even when the walk found no tiles; cleared only by reset.
   */
  boolean loaded;

  // Steps tile by tile from each path point to the next and keeps the tiles that lie inside the world
  void collectReachable(World world) {
	  // xs[0] must exist, so a count of 0 throws here, while a count of 1 leaves the list empty.
	  // The path's first point is never recorded, because a tile is recorded only after a step.
	  // Every later point is recorded, because the loop records the step that reaches it.
	  this.entries = new LinkedList();
	  CollisionMap collisionMap = client.sceneManager.getCollisionMap((byte) -1);
	  Coordinates originCoords = client.sceneManager.getOriginCoords(1595727113);
	  Coordinates segStart = new Coordinates(-1910964083 * SyncState.totalCount, this.xs[0], this.ys[0]);
	  for (int ptIdx = 1; ptIdx < this.count * 1433839277; ptIdx++) {
		  Coordinates segEnd = new Coordinates(-1910964083 * SyncState.totalCount, this.xs[ptIdx], this.ys[ptIdx]);
		  while (segStart.localX * -860475229 != segEnd.localX * -860475229 || segStart.localY * 1516865581 != segEnd.localY * 1516865581) {
			  // Each pass moves x and y toward segEnd at the same time, so a leg runs diagonally
			  // until one axis matches and then straight. From (10,10) to (13,11) it records
			  // (11,11), (12,11) and (13,11).
			  if (segStart.localX * -860475229 < segEnd.localX * -860475229) {
				  segStart.localX -= 1885469941;
			  } else if (segStart.localX * -860475229 > segEnd.localX * -860475229) {
				  segStart.localX -= -1885469941;
			  }
			  if (segStart.localY * 1516865581 < segEnd.localY * 1516865581) {
				  segStart.localY -= 1953888347;
			  } else if (segStart.localY * 1516865581 > segEnd.localY * 1516865581) {
				  segStart.localY -= -1953888347;
			  }
			  int currentPlane = -1910964083 * SyncState.totalCount;
			  // relX and relY are relative to the scene origin. Tiles outside 0..width-1 or
			  // 0..height-1 are stepped over but not recorded.
			  int relX = segStart.localX * -860475229 - originCoords.localX * -860475229;
			  int relY = segStart.localY * 1516865581 - originCoords.localY * 1516865581;
			  if (relX >= 0 && relX < world.width * -885956627 && relY >= 0 && relY < 2067141819 * world.height) {
				  // Tile 3 gives 256 + (3 << 9) = 1792, half of a 512-unit step past that tile's
				  // start.
				  int worldX = 256 + (relX << 9);
				  int worldY = 256 + (relY << 9);
				  // A blocked tile raises only the second plane argument by one; the first plane
				  // argument keeps the base value.
				  if (collisionMap.isBlockedAt(relX, relY, 935849243)) {
					  currentPlane++;
				  }
				  TileEntity tileEntity = new TileEntity(world, this, -1910964083 * SyncState.totalCount, currentPlane, worldX, HeightMap.getTileHeight(worldX, worldY, -1910964083 * SyncState.totalCount, 1416164830), worldY);
				  this.entries.add(tileEntity);
			  }
		  }
		  segStart = segEnd;
	  }
  }

  Model loadModel(AbstractRenderer2 renderer, byte unused) {
	  try {
		  // Returns null when there is no model data for fileId, so callers must check the result.
		  ModelData modelData = ModelData.loadModel(NullPanel.defaultFont, this.fileId * -2045477369, 0);
		  if (modelData == null) {
			  return null;
		  }
		  // Data older than version 13 is shifted by 2 before meshing.
		  if (modelData.modelVersion < 13) {
			  modelData.shiftLeft(2);
		  }
		  // baseIndex is read at each load, so setBaseIndex affects only models loaded afterwards.
		  return renderer.createMesh3(modelData, 2048, baseIndex * 499310213, 64, 768);
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.x(").append(')').toString());
	  }
  }

  public void addToScene(World world, byte unused) {
	  try {
		  // Needs a world and at least one point. The walk rebuilds entries on every call, and
		  // each resulting TileEntity is added to the world.
		  if (null != world && this.count * 1433839277 > 0) {
			  collectReachableB(world, -706898118);
			  Iterator it = this.entries.iterator();
			  while (it.hasNext()) {
				  TileEntity tileEntity = (TileEntity) it.next();
				  world.addEntity(tileEntity, false, 646747961);
			  }
			  this.loaded = true;
		  }
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.i(").append(')').toString());
	  }
  }

  public void renderEntries(World world, byte unused) {
	  try {
		  // A new ColorFormat is built for each entry on every draw. entries stays null until an
		  // add method runs, so nothing is drawn before then.
		  if (world != null && this.entries != null) {
			  Iterator it = this.entries.iterator();
			  while (it.hasNext()) {
				  TileEntity tileEntity = (TileEntity) it.next();
				  ColorFormat format = new ColorFormat(tileEntity);
				  world.drawEntity(tileEntity.id, tileEntity.posX, tileEntity.posY, format, -171873087);
			  }
		  }
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.u(").append(')').toString());
	  }
  }

  public void renderEntriesSimple(World world) {
	  // Same as renderEntries, without error wrapping; renderEntriesAlt matches it.
	  if (world != null && this.entries != null) {
		  Iterator it = this.entries.iterator();
		  while (it.hasNext()) {
			  TileEntity tileEntity = (TileEntity) it.next();
			  ColorFormat format = new ColorFormat(tileEntity);
			  world.drawEntity(tileEntity.id, tileEntity.posX, tileEntity.posY, format, -876540346);
		  }
	  }
  }

  public WorldRegion(AbstractRenderer2 r, BufferReader reader, int index) {
	  try {
		  this.fileId = -1502834761 * index;
		  // Offsets are read as an x byte then a y byte per point. With count 2, base 3200 and
		  // 3200, and bytes 5, 3, 0, 4, the points are (3205,3203) and (3200,3204).
		  this.count = reader.readUnsignedSmartSub64(-32541720) * 1710468389;
		  this.xs = new int[this.count * 1433839277];
		  this.ys = new int[this.count * 1433839277];
		  int baseX = reader.readUnsignedShort((byte) 0);
		  int baseY = reader.readUnsignedShort((byte) 0);
		  for (int i = 0; i < this.count * 1433839277; i++) {
			  this.xs[i] = baseX + reader.readByte((byte) -62);
			  this.ys[i] = baseY + reader.readByte((byte) 28);
		  }
		  // The model may be null here; reloadModel and its variants can retry later.
		  this.model = loadModel(r, (byte) -4);
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.<init>(").append(')').toString());
	  }
  }

  public boolean isLoadedChecked(int unused) {
	  try {
		  return this.loaded;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.s(").append(')').toString());
	  }
  }

  public boolean reloadModel(AbstractRenderer2 r, int unused) {
	  try {
		  // A failed load replaces any earlier model with null. The result tells whether a model
		  // is now held.
		  this.model = loadModel(r, (byte) -14);
		  return this.model != null;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.j(").append(')').toString());
	  }
  }

  void collectReachableB(World world, int unused) {
	  try {
		  // The walk the add methods use; it is identical to collectReachable but wraps failures.
		  this.entries = new LinkedList();
		  CollisionMap collisionMap = client.sceneManager.getCollisionMap((byte) -1);
		  Coordinates originCoords = client.sceneManager.getOriginCoords(1092388442);
		  Coordinates segStart = new Coordinates(-1910964083 * SyncState.totalCount, this.xs[0], this.ys[0]);
		  for (int ptIdx = 1; ptIdx < this.count * 1433839277; ptIdx++) {
			  Coordinates segEnd = new Coordinates(-1910964083 * SyncState.totalCount, this.xs[ptIdx], this.ys[ptIdx]);
			  while (segStart.localX * -860475229 != segEnd.localX * -860475229 || segStart.localY * 1516865581 != segEnd.localY * 1516865581) {
				  if (segStart.localX * -860475229 < segEnd.localX * -860475229) {
					  segStart.localX -= 1885469941;
				  } else if (segStart.localX * -860475229 > segEnd.localX * -860475229) {
					  segStart.localX -= -1885469941;
				  }
				  if (segStart.localY * 1516865581 < segEnd.localY * 1516865581) {
					  segStart.localY -= 1953888347;
				  } else if (segStart.localY * 1516865581 > segEnd.localY * 1516865581) {
					  segStart.localY -= -1953888347;
				  }
				  int currentPlane = -1910964083 * SyncState.totalCount;
				  int relX = segStart.localX * -860475229 - originCoords.localX * -860475229;
				  int relY = segStart.localY * 1516865581 - originCoords.localY * 1516865581;
				  if (relX >= 0 && relX < world.width * -885956627 && relY >= 0 && relY < 2067141819 * world.height) {
					  int worldX = 256 + (relX << 9);
					  int worldY = 256 + (relY << 9);
					  if (collisionMap.isBlockedAt(relX, relY, 935849243)) {
						  currentPlane++;
					  }
					  TileEntity tileEntity = new TileEntity(world, this, -1910964083 * SyncState.totalCount, currentPlane, worldX, HeightMap.getTileHeight(worldX, worldY, -1910964083 * SyncState.totalCount, -1899866958), worldY);
					  this.entries.add(tileEntity);
				  }
			  }
			  segStart = segEnd;
		  }
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.h(").append(')').toString());
	  }
  }

  Model loadModelPrimary(AbstractRenderer2 renderer) {
	  // Same steps as loadModel, without error wrapping; loadModelSecondary matches it.
	  ModelData modelData = ModelData.loadModel(NullPanel.defaultFont, this.fileId * -2045477369, 0);
	  if (modelData == null) {
		  return null;
	  }
	  if (modelData.modelVersion < 13) {
		  modelData.shiftLeft(2);
	  }
	  return renderer.createMesh3(modelData, 2048, baseIndex * 499310213, 64, 768);
  }

  Model loadModelSecondary(AbstractRenderer2 renderer) {
	  ModelData modelData = ModelData.loadModel(NullPanel.defaultFont, this.fileId * -2045477369, 0);
	  if (modelData == null) {
		  return null;
	  }
	  if (modelData.modelVersion < 13) {
		  modelData.shiftLeft(2);
	  }
	  return renderer.createMesh3(modelData, 2048, baseIndex * 499310213, 64, 768);
  }

  public void addToSceneAlt(World world) {
	  // Same as addToScene, without error wrapping; addToSceneB matches it.
	  if (null != world && this.count * 1433839277 > 0) {
		  collectReachableB(world, -706898118);
		  Iterator it = this.entries.iterator();
		  while (it.hasNext()) {
			  TileEntity tileEntity = (TileEntity) it.next();
			  world.addEntity(tileEntity, false, 496987789);
		  }
		  this.loaded = true;
	  }
  }

  public void reset(int unused) {
	  try {
		  // entries is kept, so render methods still draw the last walk's tiles after a reset.
		  this.loaded = false;
		  this.model = null;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.g(").append(')').toString());
	  }
  }

  public static void setBaseIndex(int index) {
	  // Stored through one multiplier and read through another at each model load.
	  baseIndex = 1061186125 * index;
  }

  public void renderEntriesAlt(World world) {
	  if (world != null && this.entries != null) {
		  Iterator it = this.entries.iterator();
		  while (it.hasNext()) {
			  TileEntity tileEntity = (TileEntity) it.next();
			  ColorFormat format = new ColorFormat(tileEntity);
			  world.drawEntity(tileEntity.id, tileEntity.posX, tileEntity.posY, format, -321180405);
		  }
	  }
  }

  public boolean isLoaded() {
	  return this.loaded;
  }

  public boolean reloadModelFrom(AbstractRenderer2 renderer) {
	  this.model = loadModel(renderer, (byte) -51);
	  return this.model != null;
  }

  public boolean tryLoadModel(AbstractRenderer2 renderer) {
	  this.model = loadModel(renderer, (byte) -121);
	  return this.model != null;
  }

  public void addToSceneB(World world) {
	  if (null != world && this.count * 1433839277 > 0) {
		  collectReachableB(world, -706898118);
		  Iterator it = this.entries.iterator();
		  while (it.hasNext()) {
			  TileEntity tileEntity = (TileEntity) it.next();
			  world.addEntity(tileEntity, false, 302761909);
		  }
		  this.loaded = true;
	  }
  }

  void collectReachableC(World world) {
	  // Same walk as collectReachable, differing only in the trailing arguments to getOriginCoords
	  // and getTileHeight; collectReachableD is the same again.
	  this.entries = new LinkedList();
	  CollisionMap collisionMap = client.sceneManager.getCollisionMap((byte) -1);
	  Coordinates originCoords = client.sceneManager.getOriginCoords(399909271);
	  Coordinates segStart = new Coordinates(-1910964083 * SyncState.totalCount, this.xs[0], this.ys[0]);
	  for (int ptIdx = 1; ptIdx < this.count * 1433839277; ptIdx++) {
		  Coordinates segEnd = new Coordinates(-1910964083 * SyncState.totalCount, this.xs[ptIdx], this.ys[ptIdx]);
		  while (segStart.localX * -860475229 != segEnd.localX * -860475229 || segStart.localY * 1516865581 != segEnd.localY * 1516865581) {
			  if (segStart.localX * -860475229 < segEnd.localX * -860475229) {
				  segStart.localX -= 1885469941;
			  } else if (segStart.localX * -860475229 > segEnd.localX * -860475229) {
				  segStart.localX -= -1885469941;
			  }
			  if (segStart.localY * 1516865581 < segEnd.localY * 1516865581) {
				  segStart.localY -= 1953888347;
			  } else if (segStart.localY * 1516865581 > segEnd.localY * 1516865581) {
				  segStart.localY -= -1953888347;
			  }
			  int currentPlane = -1910964083 * SyncState.totalCount;
			  int relX = segStart.localX * -860475229 - originCoords.localX * -860475229;
			  int relY = segStart.localY * 1516865581 - originCoords.localY * 1516865581;
			  if (relX >= 0 && relX < world.width * -885956627 && relY >= 0 && relY < 2067141819 * world.height) {
				  int worldX = 256 + (relX << 9);
				  int worldY = 256 + (relY << 9);
				  if (collisionMap.isBlockedAt(relX, relY, 935849243)) {
					  currentPlane++;
				  }
				  TileEntity tileEntity = new TileEntity(world, this, -1910964083 * SyncState.totalCount, currentPlane, worldX, HeightMap.getTileHeight(worldX, worldY, -1910964083 * SyncState.totalCount, 1857419195), worldY);
				  this.entries.add(tileEntity);
			  }
		  }
		  segStart = segEnd;
	  }
  }

  void collectReachableD(World world) {
	  this.entries = new LinkedList();
	  CollisionMap collisionMap = client.sceneManager.getCollisionMap((byte) -1);
	  Coordinates originCoords = client.sceneManager.getOriginCoords(195490266);
	  Coordinates segStart = new Coordinates(-1910964083 * SyncState.totalCount, this.xs[0], this.ys[0]);
	  for (int ptIdx = 1; ptIdx < this.count * 1433839277; ptIdx++) {
		  Coordinates segEnd = new Coordinates(-1910964083 * SyncState.totalCount, this.xs[ptIdx], this.ys[ptIdx]);
		  while (segStart.localX * -860475229 != segEnd.localX * -860475229 || segStart.localY * 1516865581 != segEnd.localY * 1516865581) {
			  if (segStart.localX * -860475229 < segEnd.localX * -860475229) {
				  segStart.localX -= 1885469941;
			  } else if (segStart.localX * -860475229 > segEnd.localX * -860475229) {
				  segStart.localX -= -1885469941;
			  }
			  if (segStart.localY * 1516865581 < segEnd.localY * 1516865581) {
				  segStart.localY -= 1953888347;
			  } else if (segStart.localY * 1516865581 > segEnd.localY * 1516865581) {
				  segStart.localY -= -1953888347;
			  }
			  int currentPlane = -1910964083 * SyncState.totalCount;
			  int relX = segStart.localX * -860475229 - originCoords.localX * -860475229;
			  int relY = segStart.localY * 1516865581 - originCoords.localY * 1516865581;
			  if (relX >= 0 && relX < world.width * -885956627 && relY >= 0 && relY < 2067141819 * world.height) {
				  int worldX = 256 + (relX << 9);
				  int worldY = 256 + (relY << 9);
				  if (collisionMap.isBlockedAt(relX, relY, 935849243)) {
					  currentPlane++;
				  }
				  TileEntity tileEntity = new TileEntity(world, this, -1910964083 * SyncState.totalCount, currentPlane, worldX, HeightMap.getTileHeight(worldX, worldY, -1910964083 * SyncState.totalCount, 681024908), worldY);
				  this.entries.add(tileEntity);
			  }
		  }
		  segStart = segEnd;
	  }
  }

  static final void executeIntOp(ScriptState state, int unused) {
	  try {
		  // The popped value serves twice: whole as the component id, and its high 16 bits as the
		  // widgetTypes index, so 0x00050003 selects widgetTypes[5].
		  int loanFlags = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		  ActionHooks.initScriptFrame(ItemRegistry.getComponent(loanFlags, -1862939318), PlaneTable.widgetTypes[loanFlags >> 16], state, -1277487495);
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.hq(").append(')').toString());
	  }
  }

  static final void setPendingString(ComponentState component, InputState pressed, ScriptState state, int unused) {
	  try {
		  String pending = (String) state.stringStack[(state.stringStackSize -= 489510131) * 717743163];
		  // When ScriptOps5.readIntArray gives a non-null result, the last character is dropped
		  // before CameraPitch.popArguments builds the stored text.
		  if (ScriptOps5.readIntArray(pending, state, 979268077) != null) {
			  pending = pending.substring(0, pending.length() - 1);
		  }
		  component.pendingText = CameraPitch.popArguments(pending, state, 1385346985);
		  component.needsRedraw = true;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.pg(").append(')').toString());
	  }
  }

  public static ValueKind findKindById(int kindId, int unused) {
	  try {
		  ValueKind[] agsAudioKinds = ScriptOps11.getAllOps((byte) 5);
		  // Linear scan that returns the first kind whose scaled id matches, or null when none
		  // does.
		  for (int i = 0; i < agsAudioKinds.length; i++) {
			  ValueKind kind = agsAudioKinds[i];
			  if (kindId == kind.id * -2128139757) {
				  return kind;
			  }
		  }
		  return null;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.i(").append(')').toString());
	  }
  }

  public static void sortArrays(int[] sortKeys, Object[] sortedObjects, int unused) {
	  try {
		  // Passes the full range of sortKeys, 0 to length - 1; an empty array passes 0 to -1.
		  Actor2.quickSort(sortKeys, sortedObjects, 0, sortKeys.length - 1, -903658890);
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.z(").append(')').toString());
	  }
  }

  static void drawOverheadText(ComponentState component, Sprite sprite, int screenX, int screenY, int relX, int relY, int renderOffset, String text, FontBase smallFont, AnimationHandle bigFont, int color, int baselineOffset) {
	  try {
		  int angle;
		  // The angle source depends on the scaled MapObject.typeCounter. Mode 6 uses the shared
		  // cache scale plus yaw, mode 5 uses cameraAngle alone, and any other mode uses
		  // cameraAngle plus yaw. The & 16383 wraps the angle into the table range, so 16500
		  // becomes 116.
		  if (-2137120201 * MapObject.typeCounter == 6) {
			  angle = (int) (2607.5945876176133 * TileChecker.sharedCache.getScale(-1317505618)) + client.cameraYaw * -505467627 & 16383;
		  } else if (5 == -2137120201 * MapObject.typeCounter) {
			  angle = (int) client.cameraAngle & 16383;
		  } else {
			  angle = (int) client.cameraAngle + client.cameraYaw * -505467627 & 16383;
		  }
		  // Text is skipped when its offset lies outside a circle whose radius is half the larger
		  // side plus 10. For example, width 200 and height 100 give radius 110, and offset
		  // (80,80) is skipped because 12800 > 12100.
		  int radius = Math.max(973396559 * component.width / 2, component.height * 1012315125 / 2) + 10;
		  if (relX * relX + relY * relY > radius * radius) {
			  return;
		  }
		  int sinVal = AngleMath.SIN_TABLE[angle];
		  int cosVal = AngleMath.COS_TABLE[angle];
		  if (-2137120201 * MapObject.typeCounter != 5) {
			  // Outside mode 5 the sine and cosine shrink with zoom; a zoom read as 256 halves
			  // them.
			  sinVal = sinVal * 256 / (client.zoom * 1443091935 + 256);
			  cosVal = cosVal * 256 / (1443091935 * client.zoom + 256);
		  }
		  // Rotate the offset by the camera angle (fixed point, 14 fractional bits)
		  int projX = relX * cosVal + relY * sinVal >> 14;
		  // Both rotated values drop 14 fractional bits, so a cosine of 16384 with a sine of 0
		  // would leave the offset unchanged.
		  int projY = relY * cosVal - relX * sinVal >> 14;
		  int textWidth = bigFont.measureMaxLineWidth(text, 100, null, -382817090);
		  int textHeight = bigFont.getLastLineY(text, 100, 0, null, -951275493);
		  // Centres the text horizontally on the projected point, using the width measured with
		  // 100 as its argument.
		  int drawX = projX - textWidth / 2;
		  // Text is drawn only when drawX and projY fall within plus or minus the full component
		  // width and height. projY is subtracted, so a larger projY draws higher, and the text is
		  // then lifted by renderOffset and its own height.
		  if (drawX >= -(973396559 * component.width) && drawX <= component.width * 973396559 && projY >= -(1012315125 * component.height) && projY <= component.height * 1012315125) {
			  smallFont.drawString(text, component.width * 973396559 / 2 + (screenX + drawX), screenY + component.height * 1012315125 / 2 - projY - renderOffset - textHeight, textWidth, 50, color, 0, 1, 0, 0, null, null, sprite, screenX, screenY, (byte) 2);
		  }
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.a(").append(')').toString());
	  }
  }

  static final void setSecondaryString(ComponentState component, InputState pressed, ScriptState state, int unused) {
	  try {
		  // Same steps as setPendingString, but the result is written to secondaryText.
		  String secondary = (String) state.stringStack[(state.stringStackSize -= 489510131) * 717743163];
		  if (ScriptOps5.readIntArray(secondary, state, 352423911) != null) {
			  secondary = secondary.substring(0, secondary.length() - 1);
		  }
		  component.secondaryText = CameraPitch.popArguments(secondary, state, 1894122796);
		  component.needsRedraw = true;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.od(").append(')').toString());
	  }
  }

  public static boolean isDigitChar(char c, byte unused) {
	  try {
		  // Only the ASCII digits count; other Unicode digits return false.
		  return c >= '0' && c <= '9';
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sy.w(").append(')').toString());
	  }
  }
}
