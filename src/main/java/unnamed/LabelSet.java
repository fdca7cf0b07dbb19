/*
 * Holds three immutable strings set at construction, next to unrelated static script helpers. Two
 * of them pop a component id and either pass the component to another handler or push its stored
 * value. One pops an id and pushes looked-up text, and one trims a long list of client caches.
 */
package unnamed;

public class LabelSet {

    final String tertiary;
    final String primary;
    final String secondary;

    LabelSet(String primary, String secondary, String tertiary) {
        try {
            this.primary = primary;
            this.secondary = secondary;
            this.tertiary = tertiary;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "kd.<init>(" + ')');
        }
    }

    static final void runComponentOp(ScriptState state, int ignored) {
        try {
            // The high 16 bits of the popped id select the interface group that is passed along
            // with the component.
            int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            IntArrayHolder.handleComponentOp(ItemRegistry.getComponent(componentId, -1628671777), Constants.interfaceGroups[componentId >> 16], state, (short) 10240);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "kd.et(" + ')');
        }
    }

    static final void pushStoredValue(ScriptState state, int ignored) {
        try {
            // Pops a component id and pushes that component's stored value in its place, so the
            // stack depth is unchanged.
            ComponentState component = ItemRegistry.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1626940408);
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 837675511 * component.storedValue;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "kd.ub(" + ')');
        }
    }

    // Trims the client's caches.
    static final void initDefaults(byte ignored) {
        try {
            // Each cache gets the same argument 5, except CacheListener.release and
            // SharedResources.store.shrink, which get 50. All steps share one try block, so a
            // failure skips every later cache.
            AudioFormat.cache.trim(5, (byte) 53);
            ModelStore.cache.trim(5, (byte) -99);
            LoginState.cache.trim(5, (byte) -52);
            client.cacheSource.getCache(1800462794).trim(5, (byte) -21);
            Clock.cache.trim(5, (byte) 73);
            Registry.cache.trim(5, (byte) -1);
            Registry2.cache.trim(5, (byte) -20);
            Clock.secondaryCache.trim(5, (byte) -29);
            ClientUtil.entryCache.trim(5, (byte) -7);
            PollWorkerPool.definitionCache.prune(5, -550489470);
            TextureStore.cache.prune(5, -438534287);
            EntityUpdater.cache.prune(5, 658885051);
            ArchiveLoaderB.cache.prune(5, -695161896);
            SoundStore.cache.prune(5, -481093111);
            MapStore.cache.prune(5, -1938517842);
            StaticOps.loadingTask.trim(5, (byte) -8);
            FontStore.cache.trim(5, (byte) -82);
            LabelDefinition.cache.trim(5, (byte) 27);
            SyncScheduler.currentSession.trim(5, (byte) 13);
            LayoutStore.cache.trim(5, (byte) -29);
            TileSet.archiveLoader.trim(5, (byte) -63);
            ObjectStore.cache.trim(5, (byte) 54);
            PaletteStore.cache.trim(5, (byte) -5);
            FrameStore.cache.trim(5, (byte) 93);
            ScriptOps2.cache.trim(5, (byte) 42);
            GameUtil.clearCaches(5, 2012332996);
            CacheListener.release(50, 1573196861);
            SharedResources.store.shrink(50, (byte) 82);
            ImageStore.trimCache(5, -971403410);
            Scroller.stepSynchronized(5, 2006132392);
            client.definitionCache.expire(5, -220231729);
            client.entryCache.expire(5, 1833142986);
            GraphicStore.cache.expire(5, 743782187);
            client.imageCache.expire(5, 1790522977);
            ResourceRegistry.cache.trim(5, (byte) 43);
            ObjectRegistry.cache.trim(5, (byte) 66);
            client.objectCache.expire(5, 277288665);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "kd.gl(" + ')');
        }
    }

    static final void pushStringFromLookup(ScriptState state, byte ignored) {
        try {
            // Pops an int id from the int stack and pushes the looked-up entry's text onto the
            // object stack.
            int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = UpdateTask.cacheInstance.lookup(id, -2085536028).getText(-1150256646);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "kd.ahq(" + ')');
        }
    }

}
