/*
 * Wraps one int that every IndexedValue getter returns through the same expression. The class also
 * holds static script handlers that pop arguments from a ScriptState and push results: a component
 * param, an object name, a boolean flag, a constant zero and a toolkit availability flag. One more
 * handler sends the current script's arguments to the server in a packet.
 */
package com.allabex;

public abstract class ReleaseValue implements IndexedValue {
   protected int value;

   @Override
   public int getValue() {
      return 1581414343 * this.value;
   }

   @Override
   public int getValueFor(int dummy) {
      return 1581414343 * this.value;
   }

   @Override
   public int getIndex() {
      return 1581414343 * this.value;
   }

   @Override
   public int getLevel() {
      return 1581414343 * this.value;
   }

   /**
    * Only the value argument is stored; the release and language arguments are not kept.
    */
   ReleaseValue(GameRelease release, Language language, int value) {
      this.value = value * 1718884855;
   }

   /**
    * The component comes from the secondary or the primary bounds, depending on useSecondary. The
    * param definition decides whether a string is pushed, falling back to defaultString, or an
    * int, falling back to sizeValue.
    */
   static final void pushVarValue(ScriptState state, byte dummy) {
      ComponentNode component = (state.useSecondary?state.secondaryBounds:state.primaryBounds).component;
      int paramId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      EntityDefinition definition = (EntityDefinition)SyncScheduler.currentSession.getEntry(paramId, (byte)89);
      if(definition.isTypeDefaultFirst(973415136)) {
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = component.getStringParam(paramId, definition.defaultString, (short)1024);
      } else {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.getIntParamB(paramId, -1545032261 * definition.sizeValue, 611620256);
      }

   }

   static final void pushObjectName(ScriptState state, int dummy) {
      int objectId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = ((ObjectDefinition)ClientApplet.definitionCache.getEntry(objectId, (byte)80)).name;
   }

   /**
    * Pops one value. It writes a zero placeholder byte and records the position after it, then
    * writes the value, the cache id and the encoded arguments. It finally fills the placeholder
    * and queues the packet on the active panel's loader.
    */
   static final void sendPacketWithPayload(ScriptState state, byte dummy) {
      int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      StreamLoader loader = ChatManager.getActiveClientPanel(-288620466);
      PooledNode packet = PooledNode.createForDefinition(PacketType.SCRIPT_EVENT, loader.randomPublic);
      packet.buffer.putByteRaw(0, -981232603);
      int start = packet.buffer.position * 512274307;
      packet.buffer.putByteRaw(value, -1763732539);
      packet.buffer.putInt(1928259927 * state.cacheEntry.cacheId, 1927770052);
      state.cacheEntry.script.encodeArguments(packet.buffer, state.cacheEntry.argumentTypes, -177921259);
      // Size of everything written after the placeholder.
      packet.buffer.putByteAt(512274307 * packet.buffer.position - start, -1321580426);
      loader.queueRequest(packet, -507101166);
   }

   static final void pushZero(ScriptState state, byte dummy) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
   }

   /**
    * Pops an index and pushes 1 or 0 for that context flag; an index outside the flags array
    * throws.
    */
   static final void pushBoolFlag(ScriptState state, byte dummy) {
      int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.context.flags[index]?1:0;
   }

   /**
    * Pushes 1 when the toolkit option is available, else 0.
    */
   static final void pushFeatureEnabled(ScriptState state, int dummy) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = PreferencesHolder.preferences.toolkitOption.isAvailableFor((byte)-60)?1:0;
   }
}
