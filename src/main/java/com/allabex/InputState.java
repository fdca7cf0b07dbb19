/*
 * Runs an audio feed loop and also holds a few script stack operations and a bit helper. Each pass
 * of the loop refreshes every mixer, writes a chunk from each track of each unflagged channel
 * entry, flushes every mixer to its line, then calls ManagedNode.addAmountInSteps. Passes repeat
 * until the engine's shutdownRequested flag is set. Any exception ends the loop after it is
 * reported and printed. The static methods read or write the int stack of a ScriptState.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * As a Runnable its run method is meant to occupy a thread for the engine's whole lifetime; the
 * four pollAndDispatch variants repeat the same loop on the caller's thread with different
 * constant arguments.
 */
class InputState implements Runnable {

    /**
     * Supplies the mixers, the channel map and the shutdown flag that every loop reads on each
     * pass.
     */
    SoundEngine engine;

    public static MouseInput mouseInput;

    static ComponentNode focusedNode;
    static GameClock clockY;

    InputState(SoundEngine engine) {
        this.engine = engine;
    }

    /**
     * Blocks until shutdown or until the first exception, so it should be started on its own
     * thread.
     */
    @Override
    public void run() {

        try {

            // The flag is checked only at the top of a pass, so a pass already under way finishes
            // before the loop exits.
            while (!engine.shutdownRequested) {

                // Mixers are refreshed before any track writes, so the chunk writes below see the
                // current slot state.
                for (AudioMixer s : (List<AudioMixer>) engine.mixers)
                    s.refreshAvailableSlots((byte)41);

                // The map is used with raw types: keys are cast to FlagState and values to
                // SoundTrack arrays, and a wrong type throws ClassCastException, which the catch
                // below turns into the end of the loop.
                HashMap set = engine.getChannelMap((byte)-56);
                Iterator it = set.keySet().iterator();

                while (it.hasNext()) {
                    FlagState sequence = (FlagState)(it.next());

                    // Entries whose flag is set are skipped entirely, so none of their tracks is
                    // written this pass.
                    if (sequence.flag) continue;

                    SoundTrack sequences[]
                            = ((SoundTrack[])(set.get(sequence)));

                    for (int n = 0; n < sequences.length; n++)
                        sequences[n].writeChunkToSource(-1594105792);
                }

                // Lines are written only after every track chunk for this pass has been written.
                for (AudioMixer s : (List<AudioMixer>) engine.mixers)
                    s.writeToLine((byte)10);

                ManagedNode.addAmountInSteps(6L);
            }

        } catch (Exception e) {
            // Reported first and then printed; after this the method returns and no further passes
            // run.
            AdaptiveLevelSetting.reportClientError(null, e, -1865995651);
            e.printStackTrace();
        }

    }

    /**
     * Same pass structure as run, differing only in the constant arguments passed to the mixer,
     * map and track calls.
     */
    public void pollAndDispatch() {

        try {

            while (!engine.shutdownRequested) {

                for (AudioMixer s : (List<AudioMixer>) engine.mixers)
                    s.refreshAvailableSlots((byte)65);

                HashMap set = engine.getChannelMap((byte)63);
                Iterator it = set.keySet().iterator();

                while (it.hasNext()) {
                    FlagState sequence = (FlagState)(it.next());

                    if (sequence.flag) continue;

                    SoundTrack sequences[]
                            = ((SoundTrack[])(set.get(sequence)));

                    for (int n = 0; n < sequences.length; n++)
                        sequences[n].writeChunkToSource(-1552816462);
                }

                for (AudioMixer s : (List<AudioMixer>) engine.mixers)
                    s.writeToLine((byte)-29);

                ManagedNode.addAmountInSteps(6L);
            }

        } catch (Exception e) {
            AdaptiveLevelSetting.reportClientError(null, e, -1679414947);
            e.printStackTrace();
        }

    }

    /**
     * Same loop as run with its own constant arguments; it does not retry anything beyond
     * repeating passes until shutdown.
     */
    public void pollAndDispatchRetry() {

        try {

            while (!engine.shutdownRequested) {

                for (AudioMixer s : (List<AudioMixer>) engine.mixers)
                    s.refreshAvailableSlots((byte)65);

                HashMap set = engine.getChannelMap((byte)-41);
                Iterator it = set.keySet().iterator();

                while (it.hasNext()) {
                    FlagState sequence = (FlagState)(it.next());

                    if (sequence.flag) continue;

                    SoundTrack sequences[]
                            = ((SoundTrack[])(set.get(sequence)));

                    for (int n = 0; n < sequences.length; n++)
                        sequences[n].writeChunkToSource(-1523903871);
                }

                for (AudioMixer s : (List<AudioMixer>) engine.mixers)
                    s.writeToLine((byte)45);

                ManagedNode.addAmountInSteps(6L);
            }

        } catch (Exception e) {
            AdaptiveLevelSetting.reportClientError(null, e, -1586137953);
            e.printStackTrace();
        }

    }

    /**
     * Same loop as run with its own constant arguments.
     */
    public void pollAndDispatchLate() {

        try {

            while (!engine.shutdownRequested) {

                for (AudioMixer s : (List<AudioMixer>) engine.mixers)
                    s.refreshAvailableSlots((byte)28);

                HashMap set = engine.getChannelMap((byte)12);
                Iterator it = set.keySet().iterator();

                while (it.hasNext()) {
                    FlagState sequence = (FlagState)(it.next());

                    if (sequence.flag) continue;

                    SoundTrack sequences[]
                            = ((SoundTrack[])(set.get(sequence)));

                    for (int n = 0; n < sequences.length; n++)
                        sequences[n].writeChunkToSource(-1569381875);
                }

                for (AudioMixer s : (List<AudioMixer>) engine.mixers)
                    s.writeToLine((byte)27);

                ManagedNode.addAmountInSteps(6L);
            }

        } catch (Exception e) {
            AdaptiveLevelSetting.reportClientError(null, e, -1412166214);
            e.printStackTrace();
        }

    }

    /**
     * Same loop as run with its own constant arguments.
     */
    public void pollAndDispatchFinal() {

        try {

            while (!engine.shutdownRequested) {

                for (AudioMixer s : (List<AudioMixer>) engine.mixers)
                    s.refreshAvailableSlots((byte)90);

                HashMap set = engine.getChannelMap((byte)-65);
                Iterator it = set.keySet().iterator();

                while (it.hasNext()) {
                    FlagState sequence = (FlagState)(it.next());

                    if (sequence.flag) continue;

                    SoundTrack sequences[]
                            = ((SoundTrack[])(set.get(sequence)));

                    for (int n = 0; n < sequences.length; n++)
                        sequences[n].writeChunkToSource(-1916272987);
                }

                for (AudioMixer s : (List<AudioMixer>) engine.mixers)
                    s.writeToLine((byte)-76);

                ManagedNode.addAmountInSteps(6L);
            }

        } catch (Exception e) {
            AdaptiveLevelSetting.reportClientError(null, e, -1430646692);
            e.printStackTrace();
        }

    }

    /**
     * Takes the id from the int stack and passes it to the component lookup; its high 16 bits pick
     * the params entry, so id 0x00030005 uses Lookup.params[3].
     */
    static final void executeScriptOp(ScriptState state, byte mode) {
        int id = state.intStack[(state.intStackSize -= 1573196861)
                * -177921259];

        ClientApplet.applyScriptSlotMove(
                ComponentLookup.getComponent(id, -2141448259)
                , Lookup.params[id >> 16]
                , state
                , 508944800
        );
    }

    /**
     * Writes 1 when the settings store's status holder reports ready, otherwise 0, into the int
     * stack slot given by the updated stack size.
     */
    static final void pushStateFlag(ScriptState state, int i)
    {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] =

            CacheManager.settingsStore.statusHolder.isReady(-1178875750)
                ? 1
                : 0
            ;
    }

    /**
     * For low 4 and high 7 the lookup gets width 4 and its result is shifted left by 4; the return
     * keeps only the bits of i outside that mask, and junk is never read.
     */
    public static int clearBits(int i, int low, int high, int junk) {
        // Clears the (high - low + 1)-wide mask shifted up to bit low
        int mask = ConnectionState3.lookupTableValue(
            1 + high - low, (short) 19873
        ) << low;
        return i & ~mask;
    }

}
