/*
 * Static script handlers that move values between a ScriptState's stacks and component fields,
 * plus a loader that puts three fonts and their metrics into shared statics. Each static method
 * rethrows any RuntimeException through ErrorWrapper.wrapException, tagged with a short location
 * string.
 */
package unnamed;

public class ScriptOpcodes3 {

   public int first;
   public int second;
   public int third;


   static final void popComponentValue(ComponentState component, HwTable table, ScriptState state, int dummy) {
      try {
         component.layoutFlag = -410559875;
         // The int pointer is lowered before the read, so the slot read is at the updated pointer.
         // This matches pushStringDistance, which writes one below the raised pointer.
         component.cachedValue = state.intStack[(state.intStackPtr -= 1573196861) * -177921259] * 1492306909;
         // The targetId is sent through ActorEntity.sendOpcode only when the menuIndex product
         // equals -1 and the table is not readOnly. Otherwise the new cachedValue stays local to
         // the component.
         if(-1 != -981381797 * component.menuIndex || table.readOnly) {
            return;
         }

         ActorEntity.sendOpcode(-1411824739 * component.targetId, -1056185970);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "jb.hs(" + ')');
      }
   }

   // Pops two strings and pushes their edit distance.
   static final void pushStringDistance(ScriptState state, byte dummy) {
      try {
         state.objStackPtr -= 979020262;
         // After the drop, left sits at the new pointer and right one slot above it, so right is
         // the entry pushed last.
         String left = (String)state.objStack[717743163 * state.objStackPtr];
         String right = (String)state.objStack[717743163 * state.objStackPtr + 1];
         state.intStack[(state.intStackPtr += 1573196861) * -177921259 - 1] = ItemTable.editDistance(left, right, -1438943820);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "jb.afy(" + ')');
      }
   }

   static final void applyFrameText(ScriptState state, int dummy) {
      try {
         // useSecondary picks which frame's kind and index are handed to TextArgOps.applyTextArg.
         ScriptFrame2 frame = state.useSecondary?state.secondary:state.primary;
         TextArgOps.applyTextArg(frame.kind, frame.index, state, (byte)127);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "jb.pd(" + ')');
      }
   }

   public static void loadFonts(AbstractRenderer2 renderer, int dummy) {
      try {
         // The fonts are loaded in pairs. Each load and its loadFontMetrics call share one key,
         // from ModelLoader2.posX, posY or posZ, along with client.cacheVersion.
         AnimationHandle.cache = (FontBase)BoundedCounter2.sharedInstance.load(client.cacheVersion, -1634989039 * ModelLoader2.posX, true, true, -2117912428);
         ModelLoader2.regionMapAlt = BoundedCounter2.sharedInstance.loadFontMetrics(client.cacheVersion, -1634989039 * ModelLoader2.posX, 1317242857);
         StaticOps.resourceCache = (FontBase)BoundedCounter2.sharedInstance.load(client.cacheVersion, 276085343 * ModelLoader2.posY, true, true, -2117912428);
         ModelLoader2.regionMap = BoundedCounter2.sharedInstance.loadFontMetrics(client.cacheVersion, 276085343 * ModelLoader2.posY, -2052701233);
         // mapRegion is the fallback font for drawHoverText, so it must be loaded before that
         // method draws.
         ModelLoader2.mapRegion = (FontBase)BoundedCounter2.sharedInstance.load(client.cacheVersion, ModelLoader2.posZ * 1878056779, true, true, -2117912428);
         ArchiveCache2.archiveIndex = BoundedCounter2.sharedInstance.loadFontMetrics(client.cacheVersion, ModelLoader2.posZ * 1878056779, -1762258845);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "jb.h(" + ')');
      }
   }
}
