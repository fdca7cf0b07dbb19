/*
 * Holds four shared ViewportFactory instances and static helpers. One helper pops a point index
 * and pushes a component animation's cursor point. Another picks a port number, and a third opens
 * a resource archive and records it by archive type. openArchive fills TimedCache.scratchSprites
 * and Coordinates.cache, creating both on first use, so later calls share them. Each helper
 * rethrows RuntimeException through ModeKind.wrapException.
 */
package unnamed;

import java.awt.Point;
import java.util.HashMap;

public class ViewportFactory {
	
	    /**
	     * These four instances carry no state of their own, so they differ only by identity.
	     */
	    final static ViewportFactory slotA = new ViewportFactory();
	    public static final ViewportFactory slotB = new ViewportFactory();
	    public static final ViewportFactory slotC = new ViewportFactory();
	    final static ViewportFactory slotD = new ViewportFactory();
	    static ConnectionStream cache;

	    ViewportFactory() {
	        try {
	        } catch (RuntimeException runtimeexception) {
	            throw ModeKind.wrapException(runtimeexception, "rp.<init>(" + ')');
	        }
	    }

	    final static void pushCursorPoint(ComponentState component, ScriptState scriptState, int guard) {
	        try {
	            AnimationHandle animation = component.getAnimation(LookupRunner.sharedInstance, client.animationSource, 1114805758);
	            int index = scriptState.intStack[(scriptState.intSp -= 1573196861) * -177921259];
	            // baseY and scale go through multipliers, while baseX is passed as stored.
	            Point point = animation.getCursorPoint(component.baseX, 973396559 * component.baseY, -610963035 * component.scale, index, WidgetSlot.entries, (byte) 35);
	            // x is pushed before y, so y ends on top.
	            scriptState.intStack[(scriptState.intSp += 1573196861) * -177921259 - 1] = point.x;
	            scriptState.intStack[(scriptState.intSp += 1573196861) * -177921259 - 1] = point.y;
	        } catch (RuntimeException runtimeexception) {
	            throw ModeKind.wrapException(runtimeexception, "rp.sb(" + ')');
	        }
	    }

	    public static int getPort(Flagged flagged, OpcodeGroup group, int offset, byte guard) {
	        try {
	            // NONE returns 43594 whatever the offset. Every other value returns 40000 +
	            // offset, so offset 3 gives 40003.
	            if (Flagged.NONE == flagged) {
	                return 43594;
	            }
	            return 40000 + offset;
	        } catch (RuntimeException runtimeexception) {
	            throw ModeKind.wrapException(runtimeexception, "rp.x(" + ')');
	        }
	    }

	    public static SpawnParams openArchive(SkillType archiveType, boolean flag, int mode, boolean ignoredFlag, boolean prefetch, int guard) {
	        try {
	            // The first call creates the array, sized by UpdateFlags.capacity, and the map
	            // together.
	            if (TimedCache.scratchSprites == null) {
	                TimedCache.scratchSprites = new ResourceLoader2[UpdateFlags.capacity(730618685)];
	                Coordinates.cache = new HashMap<>();
	            }
	            EntryCategory modelDef = null;
	            int index = archiveType.getIndex((byte) 82);
	            // A disk-backed EntryCategory is built only when a cache data file exists and
	            // WidgetBase.enabled is false; otherwise null goes to the renderer. The large
	            // archive gets 8000000 as its last argument, and all others get 2500000.
	            if (client.cacheDataFile != null && !WidgetBase.enabled) {
	                modelDef = new EntryCategory(index, client.cacheDataFile, NodeIterator2.pendingTasks[index], index == SkillType.largeArchive.getIndex((byte) -77) ? 8000000 : 2500000);
	            }
	            // Replaces any earlier loader stored at the same index.
	            TimedCache.scratchSprites[index] = RenderSource.renderer.create(index, modelDef, ScriptOps2.runtime, archiveType.getValue(2093943575), (short) 9287);
	            if (prefetch) {
	                TimedCache.scratchSprites[index].startPrefetch(362927801);
	            }
	            SpawnParams spriteLoader = new SpawnParams(TimedCache.scratchSprites[index], flag, mode);
	            // Opening the same archive type again replaces the cached SpawnParams.
	            Coordinates.cache.put(archiveType, spriteLoader);
	            return spriteLoader;
	        } catch (RuntimeException runtimeexception) {
	            throw ModeKind.wrapException(runtimeexception, "rp.fb(" + ')');
	        }
	    }

}
