/*
 * VoiceGroup keeps two lists in step with arrays passed in on each sync: ProjectileContext entries
 * matched to NodeRecord arrays (at most 64) and PositionTracker entries matched to NodeLink arrays
 * (at most 16). syncAll reconciles both lists and then stamps startTime. The advance methods then
 * step every context, with an extra warm-up pass while dirty, and dispose the group once time runs
 * more than 750 past startTime. obtain takes a group from the shared FriendAccessCheck.voiceGroups
 * ring when the SlotCache2 heads differ and otherwise builds a new one; reset registers it in
 * SlotCache2.activeList. The flag arrays are static scratch shared by every instance, so sync
 * calls on two groups at the same time would overwrite each other's marks.
 */
package com.allabex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A group is reached through SlotCache2.activeList once registered, and its state changes only
 * through the sync, advance, dispose and reset calls below.
 */
public class VoiceGroup {

    /**
     * Set by the setGroupId variants, which keep only their first argument; nothing in this class
     * reads it.
     */
    int                      groupId;
    boolean                  dirty;
    /**
     * 8192 slots, scanned by buildOutput and released and nulled by the dispose methods; no method
     * in this class stores into it.
     */
    Particle[]               voices;
    /**
     * Recomputed at the top of each advance (true when startTime differs from lastTime) and passed
     * negated to each context's advance.
     */
    boolean                  paused;
    /**
     * Time of the previous advance; the per-call elapsed value is measured from it.
     */
    long                     lastTime;
    /**
     * Stamped by syncAll; advance disposes the group once the current time is more than 750 past
     * it.
     */
    long                     startTime;
    /**
     * Raw list of ProjectileContext; voiceCount is kept beside it and caps additions at 64.
     */
    List                     voiceList;
    int                      voiceCount;
    /**
     * Index j marks that nodeRecords[j] already has a context in the current sync pass; its 64
     * slots set the record cap.
     */
    static boolean[]         voiceFlags;
    int                      subVoiceCount;
    /**
     * Only ever set to zero here.
     */
    int                      generation;
    boolean                  looping;
    /**
     * Set by the dispose methods and cleared only by reset; while true, syncAll and syncAll2
     * return at once.
     */
    public boolean           disposed;
    /**
     * Raw list of PositionTracker, with subVoiceCount kept beside it and capped at 16 on
     * additions.
     */
    List                     subVoiceList;
    /**
     * One object reused for every output call; buildOutput and the getters hand out this same
     * instance, so a caller's reference changes on the next build.
     */
    SceneHelper              sceneHelper;
    /**
     * Index j marks that nodeLinks[j] already has a tracker in the current pass; 16 slots.
     */
    static boolean[]         subVoiceFlags;

    /**
     * Matches each existing context to a record, keeps matched ones, drops or marks the rest, then
     * adds contexts for records left unmatched. Example: contexts for records A and B, array [A,
     * C]. A matches index 0, is stopped and cleared; B finds no match and, unless the disposed
     * argument is true, is removed when its scaled remaining is zero or marked dirty otherwise;
     * index 1 (C) is unflagged, so a new context is built for it.
     */
    void syncVoices(AbstractRenderer2 renderContext, NodeRecord[] nodeRecords, boolean disposed) {
        // The flags are static and keep whatever marks the last call on any group left, so they
        // are cleared first.
        for (int i = 0; i < 64; i++) {
            voiceFlags[i] = false;
        }
        Iterator iterator = this.voiceList.iterator();

        nextVoice:
        while (iterator.hasNext()) {
            ProjectileContext projectileContext = (ProjectileContext) iterator.next();
            if (nodeRecords != null) {
                // Only the first 64 records are checked, matching the flag array; a context also
                // counts as matched when it holds the record's next node.
                for (int j = 0; j < nodeRecords.length && 64 != j; j++) {
                    if (projectileContext.record == nodeRecords[j] || projectileContext.record == nodeRecords[j].next) {
                        voiceFlags[j] = true;
                        projectileContext.stop(-100924848);
                        projectileContext.dirty = false;
                        // Jumping to the next context skips the removal step, so a matched context
                        // is never dropped.
                        continue nextVoice;
                    }
                }
            }
            // This parameter shadows the field; when true, unmatched contexts are left untouched.
            if (!disposed) {
                if (projectileContext.remaining * 2086629185 == 0) {
                    // Removing through the iterator keeps the LinkedList traversal valid; a direct
                    // list remove here would make the next iterator call throw
                    // ConcurrentModificationException.
                    iterator.remove();
                    this.voiceCount--;
                } else {
                    projectileContext.dirty = true;
                }
            }
        }
        if (nodeRecords != null) {
            // Stops at the 64th record or once voiceCount reaches 64, so later records get no
            // context in this call.
            for (int j = 0; j < nodeRecords.length && j != 64 && this.voiceCount != 64; j++) {
                if (!voiceFlags[j]) {
                    // New contexts take the group's current startTime, not the time passed to
                    // syncAll.
                    ProjectileContext newProjectileContext = new ProjectileContext(renderContext, nodeRecords[j], this, this.startTime);
                    this.voiceList.add(newProjectileContext);
                    this.voiceCount++;
                    voiceFlags[j] = true;
                }
            }
        }
    }

    /**
     * Sets defaults and then delegates to reset, so the looping value written here is replaced by
     * the argument, and the group is already in SlotCache2.activeList with startTime and lastTime
     * equal to model when construction ends.
     */
    VoiceGroup(int model, boolean looping) {
        
        this.paused = false;
        this.generation = 0;
        this.voiceList = new LinkedList();
        this.voiceCount = 0;
        this.subVoiceList = new LinkedList();
        this.subVoiceCount = 0;
        this.dirty = false;
        this.disposed = false;
        this.looping = false;
        this.sceneHelper = new SceneHelper();
        // Each group allocates its 8192 slots once here; dispose nulls them but keeps the array.
        this.voices = new Particle[8192];
        this.reset(model, looping);
    }

    /**
     * A dirty group gets one warm-up pass in its next advance, after which advance clears the
     * flag.
     */
    public void markDirty() {
        this.dirty = true;
    }

    public void markDirty2() {
        this.dirty = true;
    }

    /**
     * Kind-1 sub-voices are unlinked, every filled voice slot is released and emptied, and both
     * lists are replaced with fresh ones rather than cleared. disposed stays true until reset, so
     * syncAll does nothing afterwards.
     */
    void dispose() {
        this.disposed = true;
        for (PositionTracker subVoice : (List<PositionTracker>) subVoiceList) {
            // Only trackers whose scaled lifetime equals 1 are unlinked here; other trackers are
            // simply dropped with the old list.
            if (subVoice.particleDef.lifetime * -612769935 == 1) {
               subVoice.unlink(-2077691730);
            }
        }
        // Walks all 8192 slots, releasing each filled one before nulling it.
        for(int i = 0; i < voices.length; i++) {
            if (voices[i] != null) {
                voices[i].release();
                voices[i] = null;
            }
        }
        this.generation = 0;
        this.voiceList = new LinkedList();
        this.voiceCount = 0;
        this.subVoiceList = new LinkedList();
        this.subVoiceCount = 0;
    }

    /**
     * The four trailing parameters are ignored.
     */
    public void setGroupId(int model, int reserved1, int reserved2, int reserved3, int reserved4) {
        this.groupId = model;
    }

    /**
     * Unlike reset, this leaves disposed as it is, so a disposed group restarted here still makes
     * syncAll return early.
     */
    void start(int model, boolean looping) {
       SlotCache2.activeList.add(this);
        this.startTime = (long) model;
        this.lastTime = (long) model;
        this.dirty = true;
        this.looping = looping;
    }

    /**
     * Order: choose paused, check expiry, run the warm-up if dirty, run the normal step, record
     * the time. Example: startTime and lastTime both 1000, time 1016: not paused, 16 is within
     * 750, each context steps by 16, lastTime becomes 1016. A later call with startTime still 1000
     * sees it differ from lastTime and runs paused.
     */
    boolean advance(AbstractRenderer2 renderContext, long time) {
        if (this.startTime != this.lastTime) {
            this.suspend();
        } else {
            this.resume2();
        }

        // Expiry is measured from startTime, not lastTime: with startTime 1000 a call at 1750
        // still steps, one at 1751 disposes and returns false.
        if (time - this.startTime > 750L) {
            this.dispose();
            return false;
        }
        int elapsed = (int) (time - this.lastTime);
        if (this.dirty) {
            for (ProjectileContext projectileContext : (List<ProjectileContext>) this.voiceList) {
                // Each context gets a number of unit steps set by its definition's scaled
                // priority; a count of zero or less gives it none.
                for (int step = 0; step < projectileContext.definition.priority * 360131951; step++) {
                    projectileContext.advance(renderContext, time, 1, !this.paused, -619416239);
                }
            }
            // Cleared after the warm-up, so it runs once per markDirty or start rather than on
            // every advance.
            this.dirty = false;
        }
        for (ProjectileContext projectileContext : (List<ProjectileContext>) this.voiceList) {
            projectileContext.advance(renderContext, time, elapsed, !this.paused, 81935950);
        }
        // Updated last, so the next call's elapsed covers exactly the span since this one.
        this.lastTime = time;
        return true;
    }

    public void setStartTime(long model) {
        this.startTime = model;
    }

    public void suspend() {
        this.paused = true;
    }

    void dispose2() {
        this.disposed = true;
        for (PositionTracker subVoice : (List<PositionTracker>) subVoiceList) {
            if (subVoice.particleDef.lifetime * -612769935 == 1) {
               subVoice.unlink(-2140694735);
            }
        }
        for(int i = 0; i < voices.length; i++) {
            if (voices[i] != null) {
                voices[i].release();
                voices[i] = null;
            }
        }
        this.generation = 0;
        this.voiceList = new LinkedList();
        this.voiceCount = 0;
        this.subVoiceList = new LinkedList();
        this.subVoiceCount = 0;
    }

    /**
     * Clears the shared node list, then appends every slot whose context is non-null in index
     * order; with no filled slots the list comes back empty.
     */
    public SceneHelper buildOutput() {
        this.sceneHelper.nodeList.clearNodes((short) 12977);
        for (int i = 0; i < voices.length; i++)
        {
            if (voices[i] != null && voices[i].context != null)
            {
               this.sceneHelper.nodeList.addLast(voices[i], (byte) 3);
            }
        }
        return this.sceneHelper;
    }

    public void setGroupId2(int model, int reserved1, int reserved2, int reserved3, int reserved4) {
        this.groupId = model;
    }

    /**
     * Only clears the node list here; each context writes into collisionMap using lastTime, so
     * this should follow an advance to use that tick's time.
     */
    void writeVoices(CollisionMap collisionMap, AbstractRenderer2 renderContext) {
        this.sceneHelper.nodeList.clearNodes((short) 27546);
        for (ProjectileContext projectileContext : (List<ProjectileContext>) this.voiceList) {
            projectileContext.writeTo(collisionMap, renderContext, this.lastTime);
        }
    }

    /**
     * Same instance buildOutput fills.
     */
    public SceneHelper getResultBuffer() {
        return this.sceneHelper;
    }

    public void markDirty3() {
        this.dirty = true;
    }

    public static VoiceGroup obtain(int model, boolean looping) {
        // reuse a pooled group while the pool ring is not empty
        if (1182921979 * SlotCache2.queueHead != -597273967 * SlotCache2.poolHead) {
            // Takes the group at the pool head, then moves the head on by one, wrapping with the
            // mask chosen by SlotCache2.mode; reset then re-registers it and clears disposed.
            VoiceGroup voiceGroup = FriendAccessCheck.voiceGroups[SlotCache2.poolHead * -597273967];
            SlotCache2.poolHead = (1019719281
                    * (-597273967 * SlotCache2.poolHead + 1 & TwitchStreamUtil.masks[-512325987 * SlotCache2.mode]));
            voiceGroup.reset(model, looping);
            return voiceGroup;
        }
        // Reached only when the two heads match, meaning nothing is left to reuse.
        return new VoiceGroup(model, looping);
    }

    void dispose3() {
        this.disposed = true;
        for (PositionTracker subVoice : (List<PositionTracker>) subVoiceList) {
            if (subVoice.particleDef.lifetime * -612769935 == 1) {
               subVoice.unlink(-2085017071);
            }
        }
        for(int i = 0; i < voices.length; i++) {
            if (voices[i] != null) {
                voices[i].release();
                voices[i] = null;
            }
        }
        this.generation = 0;
        this.voiceList = new LinkedList();
        this.voiceCount = 0;
        this.subVoiceList = new LinkedList();
        this.subVoiceCount = 0;
    }

    /**
     * Same steps as start, including leaving disposed unchanged.
     */
    void restart(int model, boolean looping) {
        SlotCache2.activeList.add(this);
        this.startTime = (long) model;
        this.lastTime = (long) model;
        this.dirty = true;
        this.looping = looping;
    }

    /**
     * The only one of start, restart and reset that clears disposed, so it is what makes syncAll
     * work again after a dispose.
     */
    void reset(int model, boolean looping) {
        SlotCache2.activeList.add(this);
        this.disposed = false;
        this.startTime = model;
        this.lastTime = model;
        this.dirty = true;
        this.looping = looping;
    }

    public static VoiceGroup obtain2(int model, boolean looping) {
        if (1182921979 * SlotCache2.queueHead != -597273967 * SlotCache2.poolHead) {
            VoiceGroup voiceGroup = FriendAccessCheck.voiceGroups[SlotCache2.poolHead * -597273967];
            SlotCache2.poolHead = (1019719281
                    * (-597273967 * SlotCache2.poolHead + 1 & TwitchStreamUtil.masks[-512325987 * SlotCache2.mode]));
            voiceGroup.reset(model, looping);
            return voiceGroup;
        }
        return new VoiceGroup(model, looping);
    }

    /**
     * Same steps as syncVoices; this is the variant syncAll and syncAll2 call.
     */
    void syncVoices2(AbstractRenderer2 renderContext, NodeRecord[] nodeRecords, boolean disposed) {
        for (int i = 0; i < 64; i++) {
            voiceFlags[i] = false;
        }
        Iterator iterator = this.voiceList.iterator();

        nextVoice:
        while (iterator.hasNext()) {
            ProjectileContext projectileContext = (ProjectileContext) iterator.next();
            if (nodeRecords != null) {
                for (int j = 0; j < nodeRecords.length && 64 != j; j++) {
                    if (projectileContext.record == nodeRecords[j] || projectileContext.record == nodeRecords[j].next) {
                        voiceFlags[j] = true;
                        projectileContext.stop(-1194717846);
                        projectileContext.dirty = false;
                        continue nextVoice;
                    }
                }
            }
            if (!disposed) {
                if (projectileContext.remaining * 2086629185 == 0) {
                    iterator.remove();
                    this.voiceCount--;
                } else {
                    projectileContext.dirty = true;
                }
            }
        }
        if (nodeRecords != null) {
            for (int j = 0; j < nodeRecords.length && j != 64 && this.voiceCount != 64; j++) {
                if (!voiceFlags[j]) {
                    ProjectileContext newProjectileContext = new ProjectileContext(renderContext, nodeRecords[j], this, this.startTime);
                    this.voiceList.add(newProjectileContext);
                    this.voiceCount++;
                    voiceFlags[j] = true;
                }
            }
        }
    }

    public void markDirty4() {
        this.dirty = true;
    }

    /**
     * Reconciles subVoiceList with nodeLinks: matched trackers refresh their position, unmatched
     * ones are unlinked unless the disposed argument is true, and unflagged links get new
     * trackers.
     */
    void syncSubVoices(NodeLink[] nodeLinks, boolean disposed) {
        for (int i = 0; i < subVoiceFlags.length; i++) {
            subVoiceFlags[i] = false;
        }
        Iterator iterator = subVoiceList.iterator();
        nextSubVoice:
        while (iterator.hasNext()) {
            PositionTracker subVoice = (PositionTracker) iterator.next();
            if (nodeLinks != null) {
                for (int j = 0; j < nodeLinks.length; j++) {
                    if (subVoice.link == nodeLinks[j]
                            || subVoice.link == nodeLinks[j].next) {
                        subVoiceFlags[j] = true;
                        subVoice.refreshPosition(525816999);
                        continue nextSubVoice;
                    }
                }
            }
            // Unmatched trackers are unlinked and counted off; if isLinked still reports true, a
            // second unlink runs and cacheSize is lowered by the step that insertion adds, keeping
            // the two balanced.
            if (!disposed) {
                subVoice.unlink(-2144898639);
                subVoiceCount--;
                if (subVoice.isLinked(1711375110)) {
                    subVoice.unlink(-2122246219);
                    SlotCache2.cacheSize -= 435876027;
                }
            }
        }
        if (nodeLinks != null) {
            // Stops at the 16th link or once subVoiceCount reaches 16.
            for (int j = 0; j < nodeLinks.length && j != 16 && subVoiceCount  != 16; j++) {
                if (!subVoiceFlags[j]) {
                    PositionTracker newSubVoice = null;
                    // A new tracker also goes into SlotCache2.tempCache, keyed by the link's
                    // scaled index, only when the resolved definition's scaled lifetime equals 1
                    // and the scaled cacheSize is below 32.
                    if (nodeLinks[j].resolveNodeCached(SlotCache2.source, (byte) -103).lifetime
                            * -612769935 == 1
                            && (SlotCache2.cacheSize
                            * 1368511603) < 32) {
                        newSubVoice = new PositionTracker(nodeLinks[j], this);
                        SlotCache2.tempCache.insert(newSubVoice,
                                nodeLinks[j].index
                                        * 1508952797);
                        SlotCache2.cacheSize += 435876027;
                    }
                    // Either branch leaves exactly one tracker for the link, cached or plain.
                    if (newSubVoice == null) {
                        newSubVoice = new PositionTracker(nodeLinks[j], this);
                    }
                    subVoiceList.add(newSubVoice);
                    subVoiceCount++;
                    subVoiceFlags[j] = true;
                }
            }
        }
    }

    /**
     * Skipped entirely on a disposed group. The disposed argument is passed down and keeps
     * unmatched entries in place when true. Because startTime is stamped only here, a group stays
     * alive while syncAll keeps arriving; once it stops for more than 750, the next advance
     * disposes it.
     */
    public void syncAll(AbstractRenderer2 rendercontext, long time, NodeRecord[] nodeRecords, NodeLink[] nodeLinks, boolean disposed) {
        if (this.disposed) {
            return;
        }
        // Contexts are synced before trackers; both reads of startTime inside syncVoices2 still
        // see the previous value, since it is replaced only afterwards.
        syncVoices2(rendercontext, nodeRecords, disposed);
        syncSubVoices4(nodeLinks, disposed);
        startTime = time;
    }

    public void suspend2() {
        this.paused = true;
    }

    public void suspend3() {
        this.paused = true;
    }

    /**
     * Same effect as resume2; advance itself calls resume2 and suspend.
     */
    public void resume() {
        this.paused = false;
    }

    public void setStartTime2(long model) {
        this.startTime = model;
    }

    /**
     * Same steps as advance; only the trailing arguments passed to the context advance differ.
     */
    boolean advance2(AbstractRenderer2 renderContext, long time) {
        if (this.startTime != this.lastTime) {
            this.suspend();
        } else {
            this.resume2();
        }
        if (time - this.startTime > 750L) {
            this.dispose();
            return false;
        }
        int elapsed = (int) (time - this.lastTime);
        if (this.dirty) {
            for (ProjectileContext projectileContext : (List<ProjectileContext>) this.voiceList) {
                for (int step = 0; step < projectileContext.definition.priority * 360131951; step++) {
                    projectileContext.advance(renderContext, time, 1, !this.paused, 154427276);
                }
            }
            this.dirty = false;
        }
        for (ProjectileContext projectileContext : (List<ProjectileContext>) this.voiceList) {
            projectileContext.advance(renderContext, time, elapsed, !this.paused, -1373817715);
        }
        this.lastTime = time;
        return true;
    }

    /**
     * Same steps as advance.
     */
    boolean advance3(AbstractRenderer2 renderContext, long time) {
        if (this.startTime != this.lastTime) {
            this.suspend();
        } else {
            this.resume2();
        }
        if (time - this.startTime > 750L) {
            this.dispose();
            return false;
        }
        int elapsed = (int) (time - this.lastTime);
        if (this.dirty) {
            for (ProjectileContext projectileContext : (List<ProjectileContext>) this.voiceList) {
                for (int step = 0; step < projectileContext.definition.priority * 360131951; step++) {
                    projectileContext.advance(renderContext, time, 1, !this.paused, 887395657);
                }
            }
            this.dirty = false;
        }
        for (ProjectileContext projectileContext : (List<ProjectileContext>) this.voiceList) {
            projectileContext.advance(renderContext, time, elapsed, !this.paused, 1087456892);
        }
        this.lastTime = time;
        return true;
    }


    /**
     * Called by every advance variant when startTime equals lastTime.
     */
    public void resume2() {
        this.paused = false;
    }

    /**
     * Same steps as writeVoices.
     */
    void writeVoices2(CollisionMap collisionMap, AbstractRenderer2 renderContext) {
        this.sceneHelper.nodeList.clearNodes((short) 5736);
        for (ProjectileContext projectileContext : (List<ProjectileContext>) this.voiceList) {
            projectileContext.writeTo(collisionMap, renderContext, this.lastTime);
        }
    }

    public void setStartTime3(long model) {
        this.startTime = model;
    }

    /**
     * Same steps as syncAll.
     */
    public void syncAll2(AbstractRenderer2 rendercontext, long time, NodeRecord[] nodeRecords, NodeLink[] nodeLinks, boolean disposed) {
        if (this.disposed) {
            return;
        }
        syncVoices2(rendercontext, nodeRecords, disposed);
        syncSubVoices4(nodeLinks, disposed);
        startTime = time;
    }

    /**
     * Same as syncVoices except the flags are cleared by the array length (64) and removal ends
     * with an explicit continue.
     */
    void syncVoices3(AbstractRenderer2 renderContext, NodeRecord[] nodeRecords, boolean disposed) {
        for (int i = 0; i < voiceFlags.length; i++) {
            voiceFlags[i] = false;
        }
        Iterator iterator = voiceList.iterator();
        nextVoice:
        while (iterator.hasNext()) {
            ProjectileContext projectileContext = (ProjectileContext) iterator
                    .next();
            if (nodeRecords != null) {
                for (int j = 0; j < nodeRecords.length && j != 64; j++) {
                    if (projectileContext.record == nodeRecords[j]
                            || projectileContext.record == nodeRecords[j].next) {
                        voiceFlags[j] = true;
                        projectileContext.stop(-981377079);
                        projectileContext.dirty = false;
                        continue nextVoice;
                    }
                }
            }
            if (!disposed) {
                if (projectileContext.remaining * 2086629185 == 0) {
                    iterator.remove();
                    voiceCount--;
                    continue;
                }
                projectileContext.dirty = true;
            }
        }
        if (nodeRecords != null) {
            for (int j = 0; j < nodeRecords.length && j != 64 && voiceCount != 64; j++) {
                if (!voiceFlags[j]) {
                    ProjectileContext newProjectileContext = new ProjectileContext(renderContext, nodeRecords[j], this, startTime);
                    voiceList.add(newProjectileContext);
                    voiceCount++;
                    voiceFlags[j] = true;
                }
            }
        }
    }

    /**
     * Same steps as syncSubVoices.
     */
    void syncSubVoices2(NodeLink[] nodeLinks, boolean disposed) {
        for (int i = 0; i < subVoiceFlags.length; i++) {
            subVoiceFlags[i] = false;
        }
        Iterator iterator = subVoiceList.iterator();
        nextSubVoice:
        while (iterator.hasNext()) {
            PositionTracker subVoice = (PositionTracker) iterator.next();
            if (nodeLinks != null) {
                for (int j = 0; j < nodeLinks.length; j++) {
                    if (subVoice.link == nodeLinks[j]
                            || subVoice.link == nodeLinks[j].next) {
                        subVoiceFlags[j] = true;
                        subVoice.refreshPosition(525816999);
                        continue nextSubVoice;
                    }
                }
            }
            if (!disposed) {
                subVoice.unlink(-2086020449);
                subVoiceCount--;
                if (subVoice.isLinked(610842644)) {
                    subVoice.unlink(-2106230304);
                    SlotCache2.cacheSize -= 435876027;
                }
            }
        }
        if (nodeLinks != null) {
            for (int j = 0; j < nodeLinks.length && j != 16
                    && subVoiceCount != 16; j++) {
                if (!subVoiceFlags[j]) {
                    PositionTracker newSubVoice = null;
                    if (nodeLinks[j].resolveNodeCached(SlotCache2.source, (byte) -3).lifetime
                            * -612769935 == 1
                            && (SlotCache2.cacheSize
                            * 1368511603) < 32) {
                        newSubVoice = new PositionTracker(nodeLinks[j], this);
                        SlotCache2.tempCache.insert(newSubVoice,
                                nodeLinks[j].index
                                        * 1508952797);
                        SlotCache2.cacheSize += 435876027;
                    }
                    if (newSubVoice == null) {
                        newSubVoice = new PositionTracker(nodeLinks[j], this);
                    }
                    subVoiceList.add(newSubVoice);
                    subVoiceCount++;
                    subVoiceFlags[j] = true;
                }
            }
        }
    }

    /**
     * Same steps as syncSubVoices, using i for the adding loop.
     */
    void syncSubVoices3(NodeLink[] nodeLinks, boolean disposed) {
        for (int i = 0; i < subVoiceFlags.length; i++) {
            subVoiceFlags[i] = false;
        }
        Iterator iterator = subVoiceList.iterator();
        nextSubVoice:
        while (iterator.hasNext()) {
            PositionTracker subVoice = (PositionTracker) iterator.next();
            if (nodeLinks != null) {
                for (int j = 0; j < nodeLinks.length; j++) {
                    if (subVoice.link == nodeLinks[j]
                            || subVoice.link == nodeLinks[j].next) {
                        subVoiceFlags[j] = true;
                        subVoice.refreshPosition(525816999);
                        continue nextSubVoice;
                    }
                }
            }
            if (!disposed) {
                subVoice.unlink(-2126018127);
                subVoiceCount--;
                if (subVoice.isLinked(-601056792)) {
                    subVoice.unlink(-2121828589);
                    SlotCache2.cacheSize -= 435876027;
                }
            }
        }
        if (nodeLinks != null) {
            for (int i = 0; i < nodeLinks.length && i != 16
                    && subVoiceCount != 16; i++) {
                if (!subVoiceFlags[i]) {
                    PositionTracker newSubVoice = null;
                    if (nodeLinks[i].resolveNodeCached(SlotCache2.source, (byte) -32).lifetime
                            * -612769935 == 1
                            && (SlotCache2.cacheSize
                            * 1368511603) < 32) {
                        newSubVoice = new PositionTracker(nodeLinks[i], this);
                        SlotCache2.tempCache.insert(newSubVoice,
                                nodeLinks[i].index
                                        * 1508952797);
                        SlotCache2.cacheSize += 435876027;
                    }
                    if (newSubVoice == null) {
                        newSubVoice = new PositionTracker(nodeLinks[i], this);
                    }
                    subVoiceList.add(newSubVoice);
                    subVoiceCount++;
                    subVoiceFlags[i] = true;
                }
            }
        }
    }

    public void setGroupId3(int model, int reserved1, int reserved2, int reserved3, int reserved4) {
        this.groupId = model;
    }

    /**
     * The variant syncAll uses. Unlike the other three, it bounds matching to 16 links and removes
     * unmatched trackers from the list. Example: trackers for L1 and L2, array [L1, L3]: L1
     * refreshes, L2 is unlinked and removed (count 2 to 1), L3 gets a new tracker (count 2).
     */
    void syncSubVoices4(NodeLink[] nodeLinks, boolean disposed) {
        for (int i = 0; i < subVoiceFlags.length; i++) {
            subVoiceFlags[i] = false;
        }
        Iterator iterator = subVoiceList.iterator();
        nextSubVoice:
        while (iterator.hasNext()) {
            PositionTracker subVoice = (PositionTracker) iterator.next();
            if (nodeLinks != null) {
                for (int j = 0; j < nodeLinks.length && j != 16; j++) {
                    if (subVoice.link == nodeLinks[j]
                            || subVoice.link == nodeLinks[j].next) {
                        subVoiceFlags[j] = true;
                        subVoice.refreshPosition(525816999);
                        continue nextSubVoice;
                    }
                }
            }
            if (!disposed) {
                subVoice.unlink(-2128401526);
                // Removing before the count drops keeps subVoiceCount equal to the list size,
                // which the 16 cap below relies on.
                iterator.remove();
               subVoiceCount--;
                if (subVoice.isLinked(1261583562)) {
                    subVoice.unlink(-2090786524);
                    SlotCache2.cacheSize -= 435876027;
                }
            }
        }
        if (nodeLinks != null) {
            for (int j = 0; j < nodeLinks.length && j != 16
                    && subVoiceCount != 16; j++) {
                if (!subVoiceFlags[j]) {
                    PositionTracker newSubVoice = null;
                    // Same caching rule as syncSubVoices: tempCache insertion only for scaled
                    // lifetime 1 while the scaled cacheSize is below 32.
                    if (nodeLinks[j].resolveNodeCached(SlotCache2.source, (byte) -52).lifetime
                            * -612769935 == 1
                            && (SlotCache2.cacheSize
                            * 1368511603) < 32) {
                        newSubVoice = new PositionTracker(nodeLinks[j], this);
                        SlotCache2.tempCache.insert(newSubVoice,
                                nodeLinks[j].index
                                        * 1508952797);
                        SlotCache2.cacheSize += 435876027;
                    }
                    if (newSubVoice == null) {
                        newSubVoice = new PositionTracker(nodeLinks[j], this);
                    }
                    subVoiceList.add(newSubVoice);
                    subVoiceCount++;
                    subVoiceFlags[j] = true;
                }
            }
        }
    }

    /**
     * Same steps as buildOutput.
     */
    public SceneHelper buildOutput2() {
        this.sceneHelper.nodeList.clearNodes((short) 13622);
        for (int i = 0; i < voices.length; i++)
        {
            if (voices[i] != null && voices[i].context != null)
            {
                this.sceneHelper.nodeList.addLast(voices[i], (byte) 3);
            }
        }
        return this.sceneHelper;
    }

    /**
     * Same steps as advance.
     */
    boolean advance4(AbstractRenderer2 renderContext, long time) {
        if (this.startTime != this.lastTime) {
            this.suspend();
        } else {
            this.resume2();
        }
        if (time - this.startTime > 750L) {
            this.dispose();
            return false;
        }
        int elapsed = (int) (time - this.lastTime);
        if (this.dirty) {
            for (ProjectileContext projectileContext : (List<ProjectileContext>) this.voiceList) {
                for (int step = 0; step < projectileContext.definition.priority * 360131951; step++) {
                    projectileContext.advance(renderContext, time, 1, !this.paused, -384711);
                }
            }
            this.dirty = false;
        }
        for (ProjectileContext projectileContext : (List<ProjectileContext>) this.voiceList) {
            projectileContext.advance(renderContext, time, elapsed, !this.paused, 140751748);
        }
        this.lastTime = time;
        return true;
    }

    /**
     * Same effect as markDirty.
     */
    public void markDirty5() {
       dirty = true;
    }

    public void setStartTime4(long model) {
        this.startTime = model;
    }

    /**
     * Same steps as writeVoices.
     */
    void writeVoices3(CollisionMap collisionmap, AbstractRenderer2 renderContext) {
        this.sceneHelper.nodeList.clearNodes((short) 25627);
        for (ProjectileContext projectileContext : (List<ProjectileContext>) voiceList) {
            projectileContext.writeTo(collisionmap, renderContext,
                    this.lastTime);
        }
    }

    /**
     * Each of these getters returns the one shared sceneHelper.
     */
    public SceneHelper getHandle() {
        return this.sceneHelper;
    }

    public SceneHelper getEffectData() {
        return this.sceneHelper;
    }

    public SceneHelper getEffect() {
        return this.sceneHelper;
    }

    static {
        // These sizes fix the caps used by the sync loops: 64 records and 16 links per pass.
        voiceFlags = new boolean[64];
        subVoiceFlags = new boolean[16];
    }
}
