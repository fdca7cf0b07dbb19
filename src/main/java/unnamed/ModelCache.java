/*
 * Keeps two pools of loadable cache objects keyed by int: CacheArchive in arcCache and ArchiveSet
 * in arqCache, each guarded by locking its own pool. Every getter follows one pattern. It fetches
 * by key, creates and stores a new object when absent, then tries to load it. When the load call
 * returns false it returns null but leaves the object pooled, so a later call retries the same
 * instance. Removal, clearing and cleaning in this class act only on arqCache. The constructor
 * binds the three given archives through TileSet and ArchiveBinding. The static handlers feed
 * script stacks from renderer, cache and settings state.
 */
package unnamed;

public abstract class ModelCache implements CacheOwner
{
    /**
     * CacheArchive entries by key; every get and put here happens while holding this pool's
     * monitor.
     */
    final ObjectPool arcCache;
    /**
     * ArchiveSet entries by key, and also the lock for every get, put, remove, clear and clean
     * here.
     */
    final ObjectPool arqCache;
    final CacheConfig owner;

    void removeSecondary(int i)
    {
        synchronized (arqCache)
        {
            arqCache.remove(i, -577438306);
        }
    }

    /**
     * The lock is taken before the lookup, so two threads asking for the same key share one
     * CacheArchive instead of each creating and storing one. A null return means tryLoadChecked
     * returned false, not that the key is invalid, and the created entry stays pooled. The second
     * argument is not read.
     */
    CacheArchive getOrCreateArc(int i, int unused)
    {
        try
        {
            synchronized (arcCache)
            {
                CacheArchive cachearchive
                    = ((CacheArchive)
                       arcCache.get(i));
                if (null == cachearchive)
                {
                    cachearchive = new CacheArchive(i);
                    arcCache.put(cachearchive, i);
                }
                if (!cachearchive.tryLoadChecked(-1967976215))
                    return null;
                return cachearchive;
            }
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fx.i(" + ')');
        }
    }

    /**
     * Creates a missing entry just as getOrCreateArc does, without the exception wrapping.
     */
    CacheArchive lookupArc(int i)
    {
        synchronized (arcCache)
        {
            CacheArchive cachearchive
                = (CacheArchive) arcCache.get(i);
            if (null == cachearchive)
            {
                cachearchive = new CacheArchive(i);
                arcCache.put(cachearchive, i);
            }
            if (!cachearchive.tryLoadChecked(126349310))
                return null;
            return cachearchive;
        }
    }

    /**
     * Empties the whole arq pool with clear; the int argument is not used as a key.
     */
    void releaseSecondary(int i)
    {
        try
        {
            synchronized (arqCache)
            {
                arqCache.clear(-1812654488);
            }
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fx.u(" + ')');
        }
    }

    /**
     * Removes only the arq entry for key i.
     */
    void releaseEntry(int i, int unused)
    {
        try
        {
            synchronized (arqCache)
            {
                arqCache.remove(i, 1979211002);
            }
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fx.h(" + ')');
        }
    }

    /**
     * Both pools are created with the argument 100 before the archives are bound. The first
     * archive is paired with the third through TileSet, and the second with the third through
     * ArchiveBinding.
     */
    ModelCache(CacheConfig config, SpawnParams firstArchive,
               SpawnParams secondArchive, SpawnParams thirdArchive)
    {
        try
        {
            arqCache = new ObjectPool(100);
            arcCache = new ObjectPool(100);
            owner = config;
            TileSet.setArchives
                (firstArchive, thirdArchive, 2, (byte) 83);
            ArchiveBinding.bind(secondArchive, thirdArchive, -145402655);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fx.<init>(" + ')');
        }
    }

    /**
     * Same get, create and load sequence on the arq pool using tryLoad; a null result leaves the
     * new ArchiveSet pooled for a retry.
     */
    ArchiveSet lookupArq(int i)
    {
        synchronized (arqCache)
        {
            ArchiveSet archiveSet
                = (ArchiveSet) arqCache.get(i);
            if (archiveSet == null)
            {
                archiveSet = new ArchiveSet(i);
                arqCache.put(archiveSet, i);
            }
            if (!archiveSet.tryLoad(-1415065758))
                return null;
            return archiveSet;
        }
    }

    ArchiveSet getOrCreateArq(int i)
    {
        synchronized (arqCache)
        {
            ArchiveSet archiveSet
                = (ArchiveSet) arqCache.get(i);
            if (archiveSet == null)
            {
                archiveSet = new ArchiveSet(i);
                arqCache.put(archiveSet, i);
            }
            if (!archiveSet.tryLoad(-498490237))
                return null;
            return archiveSet;
        }
    }

    CacheArchive lookupArcLocked(int i)
    {
        synchronized (arcCache)
        {
            CacheArchive cachearchive
                = (CacheArchive) arcCache.get(i);
            if (null == cachearchive)
            {
                cachearchive = new CacheArchive(i);
                arcCache.put(cachearchive, i);
            }
            if (!cachearchive.tryLoadChecked(-824791151))
                return null;
            return cachearchive;
        }
    }

    CacheArchive getOrCreateArcLocked(int i)
    {
        synchronized (arcCache)
        {
            CacheArchive cachearchive
                = (CacheArchive) arcCache.get(i);
            if (null == cachearchive)
            {
                cachearchive = new CacheArchive(i);
                arcCache.put(cachearchive, i);
            }
            if (!cachearchive.tryLoadChecked(-734082397))
                return null;
            return cachearchive;
        }
    }

    /**
     * Calls clean rather than clear on the arq pool; clearArq does the same without the wrapping.
     */
    void flushArq(short i)
    {
        try
        {
            synchronized (arqCache)
            {
                arqCache.clean(-1140228700);
            }
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fx.e(" + ')');
        }
    }

    /**
     * Empties the arq pool, the same as flushSecondary and releaseSecondary.
     */
    void flushPrimary()
    {
        synchronized (arqCache)
        {
            arqCache.clear(-1675373943);
        }
    }

    void flushSecondary()
    {
        synchronized (arqCache)
        {
            arqCache.clear(-1253453468);
        }
    }

    ArchiveSet getOrCreateArqAt(int i, int unused)
    {
        try
        {
            synchronized (arqCache)
            {
                ArchiveSet archiveSet
                    = ((ArchiveSet)
                       arqCache.get(i));
                if (archiveSet == null)
                {
                    archiveSet = new ArchiveSet(i);
                    arqCache.put(archiveSet, i);
                }
                if (!archiveSet.tryLoad(1172624985))
                    return null;
                return archiveSet;
            }
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fx.x(" + ')');
        }
    }

    void removeArq(int i)
    {
        synchronized (arqCache)
        {
            arqCache.remove(i, 245127459);
        }
    }

    void clearArq()
    {
        synchronized (arqCache)
        {
            arqCache.clean(-1140228700);
        }
    }

    /**
     * Projects the base position plus the scaled view offsets through the renderer into
     * ProjectionBuffer.result and stores elements 1 and 2 on the int stack. When there is no
     * renderer or project returns false, -1 is stored twice instead. Every path makes the same two
     * intStackSize increments, so the caller always finds two values.
     */
    static final void executeLookupHit(ScriptState state, int i)
    {
        try
        {
            ArrayHolder renderer
                = BufferPool.getRenderer(286194513);
            if (null != renderer)
            {
                if (renderer.project
                     (ViewOffsets.offsetX * -2041190665 + ItemTable.baseX,
                      (ItemTable.baseY + ViewOrigin.offsetY * 1537852585),
                      ProjectionBuffer.result, -951261168))
                {
                    state.intStack[(state.intStackSize += 1573196861)
                            * -177921259 - 1]
                        = ProjectionBuffer.result[1];
                    state.intStack[(state.intStackSize += 1573196861)
                            * -177921259 - 1]
                        = ProjectionBuffer.result[2];
                }
                else
                {
                    state.intStack[(state.intStackSize += 1573196861)
                            * -177921259 - 1]
                        = -1;
                    state.intStack[(state.intStackSize += 1573196861)
                            * -177921259 - 1]
                        = -1;
                }
            }
            else
            {
                state.intStack[(state.intStackSize += 1573196861)
                        * -177921259 - 1]
                    = -1;
                state.intStack[(state.intStackSize += 1573196861) * -177921259
                        - 1]
                    = -1;
            }
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fx.ajh(" + ')');
        }
    }

    /**
     * Throws unless the shared cache reports LoginState.active, so the string stack is written
     * only in that state.
     */
    static final void executeReadStatus(ScriptState state, byte b)
    {
        try
        {
            if (TileChecker.sharedCache.getState((short) 6111)
                != LoginState.active)
                throw new RuntimeException();
            state.stringStack[(state.stringStackSize += 489510131)
                    * 717743163 - 1]
                = TileChecker.sharedCache.getText((short) -24837);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fx.anr(" + ')');
        }
    }

    /**
     * Stores 1 only when the feature setting is enabled and Format.instance is active, else 0;
     * isActive is not called when the setting is off.
     */
    static final void executeCheckFlags(ScriptState state, int i)
    {
        try
        {
            state.intStack[(state.intStackSize += 1573196861) * -177921259
                    - 1]
                = (ClientHub.settings.featureSetting.isEnabled(-1144137868)
                   && Format.instance.isActive()) ? 1 : 0;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fx.axw(" + ')');
        }
    }

    /**
     * Stores the value held by the IntArrayHolder that get returns.
     */
    static final void executeGetCounter(ScriptState state, int i)
    {
        try
        {
            state.intStack[(state.intStackSize += 1573196861) * -177921259
                    - 1]
                = IntArrayHolder.get(-138669766).getValue();
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fx.apr(" + ')');
        }
    }
}
