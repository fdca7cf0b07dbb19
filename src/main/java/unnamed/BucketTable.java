/*
 * Builds a grid of LzmaBitTree slots, 1 << (subBits + bits) of them, and maps a hash plus a token
 * byte to one slot. An allocate method must run before any clear method or lookup, because slots
 * stays null until then. subBits, bits and mask are always read and written through fixed
 * multipliers, and new code must copy those multipliers exactly. The static methods are separate
 * script operations on a ScriptState's stacks, plus a digest helper.
 */
package unnamed;

public class BucketTable {
  /**
   * Set only by the constructor; nothing in this class reads it.
   */
  final LzmaModel owner;
  int subBits;
  LzmaBitTree[] slots;
  int bits;
  int mask;

  /**
   * Rebuilds only when slots is null or either size differs, so repeating the same sizes keeps the
   * existing trees. Sizes 3 and 2 give 1 << 5 = 32 new trees, each owned by this table.
   */
  void allocate(int newSubBits, int newBits) {
	  if (null == this.slots || -195757885 * this.bits != newBits || newSubBits != this.subBits * 1386586331) {
		  this.subBits = newSubBits * 1259166547;
		  this.mask = ((1 << newSubBits) - 1) * -1211069145;
		  this.bits = newBits * 576681963;
		  int totalPairs = 1 << this.subBits * 1386586331 + this.bits * -195757885;
		  this.slots = new LzmaBitTree[totalPairs];
		  for (int i = 0; i < totalPairs; i++) {
			  this.slots[i] = new LzmaBitTree(this);
		  }
	  }
  }

  /**
   * Same as allocate, except that failures are rethrown through ErrorReporter.wrap under a fixed
   * label.
   */
  void allocateIfChanged(int newSubBits, int newBits, byte unused) {
	  try {
		  if (null == this.slots || -195757885 * this.bits != newBits || newSubBits != this.subBits * 1386586331) {
			  this.subBits = newSubBits * 1259166547;
			  this.mask = ((1 << newSubBits) - 1) * -1211069145;
			  this.bits = newBits * 576681963;
			  int totalPairs = 1 << this.subBits * 1386586331 + this.bits * -195757885;
			  this.slots = new LzmaBitTree[totalPairs];
			  for (int i = 0; i < totalPairs; i++) {
				  this.slots[i] = new LzmaBitTree(this);
			  }
		  }
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.x(").append(')').toString());
	  }
  }

  /**
   * The slot count is recomputed from the current sizes, so it matches the array only when an
   * allocate call last set them. clearSlots, flushSlots, invalidateSlots and purgeSlots differ
   * only in the byte passed and in not wrapping errors.
   */
  void resetSlots(byte unused) {
	  try {
		  int totalPairs = 1 << this.subBits * 1386586331 + this.bits * -195757885;
		  for (int i = 0; i < totalPairs; i++) {
			  this.slots[i].clearWithValue((byte) 102);
		  }
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.i(").append(')').toString());
	  }
  }

  BucketTable(LzmaModel owner) {
	  try {
		  this.owner = owner;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.<init>(").append(')').toString());
	  }
  }

  void clearSlots() {
	  int totalPairs = 1 << this.subBits * 1386586331 + this.bits * -195757885;
	  for (int i = 0; i < totalPairs; i++) {
		  this.slots[i].clearWithValue((byte) 126);
	  }
  }

  // Low bits of the hash pick the group, the top bits of the token pick the slot inside it
  LzmaBitTree slotFor(int hash, byte token) {
	  // Example with mask read as 7 and bits as 2: hash 13 gives (13 & 7) << 2 = 20. Token 0xC5 is
	  // -59 as a byte, & 255 makes it 197, and 197 >>> 6 = 3, so the result is slot 23.
	  int idx = (hash & this.mask * 795873943) << this.bits * -195757885;
	  idx += (token & 255) >>> 8 - this.bits * -195757885;
	  return this.slots[idx];
  }

  void flushSlots() {
	  int totalPairs = 1 << this.subBits * 1386586331 + this.bits * -195757885;
	  for (int i = 0; i < totalPairs; i++) {
		  this.slots[i].clearWithValue((byte) 43);
	  }
  }

  /**
   * Same lookup as slotFor, with errors wrapped.
   */
  LzmaBitTree slotForHashed(int hash, byte token, int unused) {
	  try {
		  int idx = (hash & this.mask * 795873943) << this.bits * -195757885;
		  idx += (token & 255) >>> 8 - this.bits * -195757885;
		  return this.slots[idx];
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.u(").append(')').toString());
	  }
  }

  void invalidateSlots() {
	  int totalPairs = 1 << this.subBits * 1386586331 + this.bits * -195757885;
	  for (int i = 0; i < totalPairs; i++) {
		  this.slots[i].clearWithValue((byte) 100);
	  }
  }

  void purgeSlots() {
	  int totalPairs = 1 << this.subBits * 1386586331 + this.bits * -195757885;
	  for (int i = 0; i < totalPairs; i++) {
		  this.slots[i].clearWithValue((byte) 23);
	  }
  }

  LzmaBitTree slotForKey(int hash, byte token) {
	  int idx = (hash & this.mask * 795873943) << this.bits * -195757885;
	  idx += (token & 255) >>> 8 - this.bits * -195757885;
	  return this.slots[idx];
  }

  void allocateChecked(int newSubBits, int newBits) {
	  if (null == this.slots || -195757885 * this.bits != newBits || newSubBits != this.subBits * 1386586331) {
		  this.subBits = newSubBits * 1259166547;
		  this.mask = ((1 << newSubBits) - 1) * -1211069145;
		  this.bits = newBits * 576681963;
		  int totalPairs = 1 << this.subBits * 1386586331 + this.bits * -195757885;
		  this.slots = new LzmaBitTree[totalPairs];
		  for (int i = 0; i < totalPairs; i++) {
			  this.slots[i] = new LzmaBitTree(this);
		  }
	  }
  }

  /**
   * Does nothing when the plane already matches the active id or no active level exists. plane is
   * stored only when renderMapTexture returns true, so a failed attempt is retried on the next
   * call.
   */
  static void updateCurrentSession(AbstractRenderer2 renderer, byte unused) {
	  try {
		  if (SceneRenderer.plane * -662318807 == PlayerData.activeNpc.id) {
			  return;
		  }
		  if (client.sceneManager.getActiveLevel(-1772509768) == null) {
			  return;
		  }
		  Clock.tick(-2125305139);
		  boolean loaded = TaskQueueWorker.renderMapTexture(renderer, PlayerData.activeNpc.id, 1737675053);
		  if (loaded) {
			  SceneRenderer.plane = PlayerData.activeNpc.id * 646798105;
		  }
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.g(").append(')').toString());
	  }
  }

  static final void pushProfileField(ScriptState state, int unused) {
	  try {
		  // The size grows first and the value lands just below the new size; every push in these
		  // methods follows this pattern.
		  state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.frame.value;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.acg(").append(')').toString());
	  }
  }

  static final void invokeScriptLookup(ScriptState state, int unused) {
	  try {
		  // After the decrease, the slot at the new size holds containerId and the one above it
		  // holds key, so callers push the container id before the key.
		  state.intStackSize -= -1148573574;
		  int containerId = state.intStack[-177921259 * state.intStackSize];
		  int key = state.intStack[1 + -177921259 * state.intStackSize];
		  state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.containerCache.getEntry(containerId, (byte) 32).getValue(key, (byte) -127);
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.bcv(").append(')').toString());
	  }
  }

  static final void countIndexed(ScriptState state, int unused) {
	  try {
		  int containerId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		  String search = (String) state.stringStack[(state.stringStackSize -= 489510131) * 717743163];
		  // An id of -1, or a table with another primaryDef, throws and is wrapped. A null match
		  // array pushes 0, as does an empty one.
		  if (-1 == containerId) {
			  throw new RuntimeException();
		  }
		  IndexedTable table = (IndexedTable) BlockWriterB.cachedBuffer.get(containerId, (byte) 104);
		  if (FieldType.INDEXED_TYPE != table.primaryDef) {
			  throw new RuntimeException();
		  }
		  int[] matches = table.getIndicesFlagged(search, 1734337995);
		  int count = 0;
		  if (null != matches) {
			  count = matches.length;
		  }
		  state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = count;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.zt(").append(')').toString());
	  }
  }

  // Hashes len bytes of block, starting at offset, into a 64-byte digest
  public static byte[] digest(byte[] block, int offset, int len, int unused) {
	  try {
		  byte[] data;
		  // A positive offset copies len bytes so hashing starts at index 0; an offset of zero or
		  // below uses the caller's array from index 0. update receives len * 8, for example 80
		  // for 10 bytes.
		  if (offset > 0) {
			  data = new byte[len];
			  for (int i = 0; i < len; i++) {
				  data[i] = block[i + offset];
			  }
		  } else {
			  data = block;
		  }
		  DigestState d = new DigestState();
		  d.reset(-1206745259);
		  d.update(data, len * 8);
		  byte[] hash = new byte[64];
		  d.finish(hash, 0, -272272787);
		  return hash;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.e(").append(')').toString());
	  }
  }

  static final void executeScriptNode(ScriptState state, byte unused) {
	  try {
		  // Picks secondarySlot when isSecondary is set, else primarySlot.
		  InterfaceSlot slot = state.isSecondary ? state.secondarySlot : state.primarySlot;
		  ObjectKind.setSlotAction(slot.component, slot.inputState, state, -485513657);
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.gl(").append(')').toString());
	  }
  }

  static final void pushBooleanFlag(ScriptState state, int unused) {
	  try {
		  state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.highDetail ? 1 : 0;
	  } catch (RuntimeException e) {
		  throw ErrorReporter.wrap(e, new StringBuilder().append("sz.atp(").append(')').toString());
	  }
  }
}
