/*
 * Composites a list of TerrainRenderer segments through a chain of offscreen passes on a
 * GlRenderer. The insert methods keep the list ordered by getMode and raise maxLevel. That level
 * picks the SlotKind used when beginFrame creates or recreates three same-size render targets, a
 * depth attachment and, on capable devices, a secondary source. A frame must run beginFrame and
 * then finishFrame: beginFrame binds the targets, opens a pass and sets active, and finishFrame,
 * only while active, may blit the secondary source into source and then renders each segment layer
 * by layer, ping-ponging between targetA and targetB. The release methods close the GPU objects
 * and dispose every segment.
 */
package com.allabex;

import java.nio.ByteBuffer;
import java.util.Vector;

public class SegmentRenderer {
   /**
    * Size of every offscreen target, together with width; the constructor and beginFrame set it,
    * and it reaches each segment through setOffset.
    */
   int height;
   /**
    * Built together with vertexBuffer by initVertexBuffer and bound before each draw issued after
    * drawLayer.
    */
   ShapeGroup shapeGroup;
   /**
    * Set by rebuildTargets from maxLevel and used as the format kind of every target and of the
    * secondary texture.
    */
   SlotKind slotKind;
   /**
    * targetA and targetB form the ping-pong pair and targetC is a third target; texA, texB and
    * texC hold texture 0 of each, and renderSegments swaps A and B together with their textures so
    * each pair stays matched.
    */
   RenderTarget targetA;
   RenderTarget targetB;
   RenderTarget targetC;
   Texture texA;
   Texture texB;
   Texture texC;
   /**
    * Exists only when rebuildTargets finds deviceVersion above 1 with multi-target and blit
    * support; the release methods null it so that a later rebuild on a lesser device leaves it
    * null and the frame methods take the single-source path.
    */
   Texture secondaryTexture;
   DepthAttachment depthAttachment;
   FrameBufferBase secondarySource;
   int width;
   /**
    * Frame origin saved by beginFrame, used by renderSegments as the lower corner of the final
    * scissor rectangle.
    */
   int originY = 0;
   int originX;
   /**
    * True from a successful beginFrame until finishFrame has rendered; while it is false,
    * finishFrame does nothing.
    */
   boolean active;
   DepthAttachment secondaryDepth;
   FrameBufferBase source;
   /**
    * Holds TerrainRenderer entries in ascending getMode order; the insert methods replace it with
    * a new Vector instead of editing it in place.
    */
   Vector segments = new Vector();
   DrawSurface vertexBuffer;
   GlRenderer renderer;
   /**
    * Highest getPassCount seen among added segments; the shown code only raises it, and
    * rebuildTargets accepts only 0, 1 or 2.
    */
   int maxLevel = 0;
   /**
    * Device version the targets were last built for; addSegment sets it to -1 when maxLevel grows,
    * so the next beginFrame sees a mismatch for any device version other than -1 and rebuilds.
    */
   int cachedDeviceVersion = 0;

   /**
    * Draws the layers of each segment into the targets built by rebuildTargets and ends the pass
    * on source at the final layer. It sets depth and culling state for the run, detaches depth
    * from source, and resets that state at the end. It needs source, targetC, vertexBuffer and
    * shapeGroup to exist, so it follows a beginFrame that built them.
    */
   void renderSegments(int scissorWidth, int scissorHeight) {
      this.renderer.setDepthWrite(true);
      this.renderer.resetState();
      this.renderer.setCullFace(0);
      this.renderer.setDepthFunc(1);
      this.renderer.flushStates();
      this.source.setDepthAttachment((DepthAttachment)null);
      this.renderer.setScissorOffset(0, 0);
      // list and count always change together; example: blended flags [false, true, false] replace
      // the 3-entry list with a 2-entry list and count becomes 2, while no blended entry keeps the
      // original Vector.
      int count = this.segments.size();
      Object list = this.segments;
      Vector filtered = null;

      // if any segment is blended, only the non-blended ones are drawn
      for(int index = 0; index < count; ++index) {
         if(((TerrainRenderer)this.segments.elementAt(index)).isBlended()) {
            filtered = new Vector();

            for(int j = 0; j < count; ++j) {
               if(!((TerrainRenderer)this.segments.elementAt(j)).isBlended()) {
                  filtered.addElement(this.segments.elementAt(j));
               }
            }

            list = filtered;
            count = filtered.size();
            break;
         }
      }

      // Cleared once before any segment draws; layer 0 of each segment gets targetC as its input.
      this.targetC.clear();

      for(int segmentIndex = 0; segmentIndex < count; ++segmentIndex) {
         TerrainRenderer segment = (TerrainRenderer)((Vector)list).elementAt(segmentIndex);
         int layerCount = segment.getLayerCount();
         // Only the final layer of the final segment ends the pass, sets the scissor and gets true
         // as the last drawLayer argument.
         boolean lastSegment = segmentIndex == count - 1;
         boolean clearAfter = false;

         for(int layer = 0; layer < layerCount; ++layer) {
            // The last layer of a non-last segment writes into texC, and each earlier layer writes
            // into texB. The last layer of the last segment instead ends the pass and sets the
            // scissor from the origin to the origin plus the given size: origin (10, 20) with 300
            // by 200 gives (10, 20, 310, 220).
            if(layer == layerCount - 1) {
               if(lastSegment) {
                  this.renderer.endPass(this.source, (byte)59);
                  this.renderer.setScissor(this.originX, this.originY, this.originX + scissorWidth, this.originY + scissorHeight);
               } else {
                  clearAfter = true;
                  this.source.setColorAttachmentC(0, this.texC);
               }
            } else {
               this.source.setColorAttachmentC(0, this.texB);
            }

            // Layers after the first read targetA, which after the swap below is the target whose
            // texture the previous layer wrote into as texB.
            Object input = this.targetA;
            if(layer == 0) {
               input = this.targetC;
            }

            segment.drawLayer(layer, this.source, (RenderTarget)input, this.depthAttachment, this.targetC, lastSegment && layer == layerCount - 1);
            this.bindFullscreenQuad();
            segment.setDetail(layer);
            // clearAfter is set only on the last layer, so targetC is cleared once per non-last
            // segment, after that layer's draw and setDetail.
            if(clearAfter) {
               this.targetC.clear();
            }

            // swap the two ping-pong targets and their textures
            Object previousTarget = this.targetA;
            Texture previousTexture = this.texA;
            this.targetA = this.targetB;
            this.texA = this.texB;
            this.targetB = (RenderTarget)previousTarget;
            this.texB = previousTexture;
         }
      }

      // Undoes the culling, depth function and depth write set at the top, and flushStates pushes
      // them so later drawing does not inherit them.
      this.renderer.setCullFace(1);
      this.renderer.setDepthFunc(0);
      this.renderer.setDepthWrite(false);
      this.renderer.flushStates();
   }

   /**
    * Runs its body only while vertexBuffer is null, so later calls return at once. It reuses the
    * renderer's shared byteBuffer, and clear() must come first so writing starts at position 0.
    * Three floats then leave position() at 12, the byte count given to upload. The shape group has
    * one POSITION component.
    */
   void initVertexBuffer() {
      if(this.vertexBuffer == null) {
         this.vertexBuffer = this.renderer.createVertexBuffer(false);
         this.vertexBuffer.isSolid(12, 4);
         ByteBuffer buffer = this.renderer.byteBuffer;
         buffer.clear();
         buffer.putFloat(0.0F);
         buffer.putFloat(1.0F);
         buffer.putFloat(2.0F);
         this.vertexBuffer.upload(0, buffer.position(), this.renderer.handle);
         PackedComponentList components = new PackedComponentList(VertexAttribute.POSITION);
         this.shapeGroup = this.renderer.createShapeGroup(new PackedComponentList[]{components});
      }
   }

   /**
    * Issues the draw that follows each drawLayer: binds vertexBuffer at slot 0 and shapeGroup,
    * then calls drawArrays as a TRIANGLE_STRIP from 0 with count 1. Both objects come from
    * initVertexBuffer, which rebuildTargets calls.
    */
   void bindFullscreenQuad() {
      this.renderer.bindVertexBuffer(0, this.vertexBuffer);
      this.renderer.bindShapeGroup(this.shapeGroup);
      this.renderer.drawArrays(SortOrder2.TRIANGLE_STRIP, 0, 1);
   }

   /**
    * Copies the entries into a new Vector and places the segment before the first entry with a
    * strictly greater mode, so equal modes keep insertion order. Example: modes [1, 3, 5] and a
    * new mode 3 give [1, 3, new 3, 5]. A mode above every entry, or an empty list, appends. If
    * addSegment rejects the segment, false is returned and segments is unchanged.
    */
   boolean insertSegment(TerrainRenderer segment) {
      Vector sorted = new Vector();
      boolean inserted = false;

      for(int i = 0; i < this.segments.size(); ++i) {
         if(!inserted && segment.getMode() < this.getSegment(i).getMode()) {
            inserted = true;
            if(!this.addSegment(sorted, sorted.size(), segment)) {
               return false;
            }
         }

         sorted.addElement(this.getSegment(i));
      }

      // Reached when no existing mode was greater, which includes the empty list.
      if(!inserted && !this.addSegment(sorted, sorted.size(), segment)) {
         return false;
      } else {
         // The new Vector is swapped in only here, so a rejected insert leaves the list untouched.
         this.segments = sorted;
         return true;
      }
   }

   /**
    * Sorted insert with insertSegment's ordering, append and failure rules: the segment goes
    * before the first strictly greater getMode, and segments changes only when addSegment accepts
    * it.
    */
   boolean insertSegmentAlt(TerrainRenderer segment) {
      Vector sorted = new Vector();
      boolean inserted = false;

      for(int i = 0; i < this.segments.size(); ++i) {
         if(!inserted && segment.getMode() < this.getSegment(i).getMode()) {
            inserted = true;
            if(!this.addSegment(sorted, sorted.size(), segment)) {
               return false;
            }
         }

         sorted.addElement(this.getSegment(i));
      }

      if(!inserted && !this.addSegment(sorted, sorted.size(), segment)) {
         return false;
      } else {
         this.segments = sorted;
         return true;
      }
   }

   /**
    * Rejects the segment only when both isVisible and isSupported are false. On acceptance it
    * inserts at index, passes the current size through setOffset, marks it attached, and raises
    * maxLevel when its pass count is larger. Example: maxLevel 1 and pass count 2 set maxLevel to
    * 2 and cachedDeviceVersion to -1, forcing KIND_2 targets at the next beginFrame; a pass count
    * above 2 makes that rebuild throw.
    */
   boolean addSegment(Vector list, int index, TerrainRenderer segment) {
      if(!segment.isVisible() && !segment.isSupported()) {
         return false;
      } else {
         list.insertElementAt(segment, index);
         segment.setOffset(this.width, this.height);
         int passCount = segment.getPassCount();
         if(passCount > this.maxLevel) {
            this.maxLevel = passCount;
            this.cachedDeviceVersion = -1;
         }

         segment.attached = true;
         return true;
      }
   }

   /**
    * Disposes the segment and clears attached before removing it; maxLevel is not lowered, so
    * targets keep the slot kind chosen for the largest segment seen.
    */
   void removeSegment(TerrainRenderer segment) {
      segment.dispose();
      segment.attached = false;
      this.segments.removeElement(segment);
   }

   /**
    * Casts the entry to TerrainRenderer; an index outside 0 to size-1 throws from
    * Vector.elementAt.
    */
   TerrainRenderer getSegment(int index) {
      return (TerrainRenderer)this.segments.elementAt(index);
   }

   /**
    * Same lookup and bounds rule as getSegment.
    */
   TerrainRenderer peekSegment(int index) {
      return (TerrainRenderer)this.segments.elementAt(index);
   }

   /**
    * Returns true with no work when the list is empty or every segment is blended, leaving active
    * false so finishFrame draws nothing. Otherwise it rebuilds the targets when the size or
    * deviceVersion differs from the stored values. It then attaches texC and depth to source and
    * begins a pass on the secondary source if present, else on source.
    */
   boolean beginFrame(int x, int y, int newWidth, int newHeight) {
      if(!this.segments.isEmpty() && !this.allSegmentsDone()) {
         if(this.width != newWidth || this.height != newHeight || this.renderer.deviceVersion != this.cachedDeviceVersion) {
            this.cachedDeviceVersion = this.renderer.deviceVersion;
            this.width = newWidth;
            this.height = newHeight;
            // The old objects are closed and the segments disposed before the new ones are made;
            // rebuildTargetsAlt then passes the new size to each segment.
            this.releaseTargets();
            this.rebuildTargetsAlt();
         }

         this.source.setColorAttachmentC(0, this.texC);
         if(this.depthAttachment != null) {
            this.source.setDepthAttachment(this.depthAttachment);
         }

         if(this.secondarySource != null) {
            this.secondarySource.setColorAttachmentC(0, this.secondaryTexture);
            this.secondarySource.setDepthAttachment(this.secondaryDepth);
            this.renderer.beginPass(this.secondarySource, 1892764597);
         } else {
            this.renderer.beginPass(this.source, 1892764597);
         }

         // Completeness is checked on source even when the pass began on the secondary source. On
         // failure, the pass that was begun is ended, origin and active stay unchanged, and false
         // is returned.
         if(!this.source.isCompleteB()) {
            this.renderer.endPass(this.secondarySource != null?this.secondarySource:this.source, (byte)-17);
            return false;
         } else {
            // Stores the origin for the final scissor, clears, sets polygon and blend modes, and
            // sets active so finishFrame will render.
            this.originX = x;
            this.originY = y;
            this.renderer.clear(3, -16777216);
            this.renderer.setPolygonMode(15);
            this.renderer.setBlendMode(0);
            this.active = true;
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Sorted insert by ascending getMode, after any equal modes; segments is replaced only when
    * addSegment accepts the segment.
    */
   boolean insertSegmentCopy(TerrainRenderer segment) {
      Vector sorted = new Vector();
      boolean inserted = false;

      for(int i = 0; i < this.segments.size(); ++i) {
         if(!inserted && segment.getMode() < this.getSegment(i).getMode()) {
            inserted = true;
            if(!this.addSegment(sorted, sorted.size(), segment)) {
               return false;
            }
         }

         sorted.addElement(this.getSegment(i));
      }

      if(!inserted && !this.addSegment(sorted, sorted.size(), segment)) {
         return false;
      } else {
         this.segments = sorted;
         return true;
      }
   }

   /**
    * Skipped unless beginFrame set active. With a secondary source, it ends that pass, begins one
    * on source, and blits width by height from (0, 0) to (0, 0), passing whether a depth
    * attachment exists. It then calls renderSegments and resets active, so a repeated call does
    * nothing.
    */
   void finishFrame(int scissorWidth, int scissorHeight) {
      if(this.active) {
         if(this.secondarySource != null) {
            this.renderer.endPass(this.secondarySource, (byte)0);
            this.renderer.beginPass(this.source, 1892764597);
            this.secondarySource.blitToFrameBuffer(0, 0, this.width, this.height, 0, 0, true, this.depthAttachment != null);
         }

         this.renderSegments(scissorWidth, scissorHeight);
         this.active = false;
      }

   }

   /**
    * Closes each GPU object it holds and disposes each segment. Only the three secondary fields
    * are set to null, because rebuildTargets creates them only on capable devices and the frame
    * methods test them for null. The primary fields keep their references until rebuildTargets
    * overwrites them.
    */
   void releaseTargets() {
      if(this.secondarySource != null) {
         this.secondarySource.close();
         this.secondarySource = null;
      }

      if(this.secondaryTexture != null) {
         this.secondaryTexture.close();
         this.secondaryTexture = null;
      }

      if(this.secondaryDepth != null) {
         this.secondaryDepth.close();
         this.secondaryDepth = null;
      }

      if(this.source != null) {
         this.source.close();
      }

      if(this.texA != null) {
         this.texA.close();
      }

      if(this.texB != null) {
         this.texB.close();
      }

      if(this.texC != null) {
         this.texC.close();
      }

      if(this.targetA != null) {
         this.targetA.close();
      }

      if(this.targetB != null) {
         this.targetB.close();
      }

      if(this.targetC != null) {
         this.targetC.close();
      }

      if(this.depthAttachment != null) {
         this.depthAttachment.close();
      }

      // Segments stay in the list and stay attached; each only gets dispose(), and a later rebuild
      // passes each one the size again through setOffset.
      int count = this.segments.size();

      for(int i = 0; i < count; ++i) {
         ((TerrainRenderer)this.segments.elementAt(i)).dispose();
      }

   }

   /**
    * Lazy creator with initVertexBuffer's steps: it writes three floats (12 bytes) into the shared
    * byteBuffer after clear(), uploads them and adds one POSITION component; it does nothing when
    * vertexBuffer already exists.
    */
   void createVertexBuffer() {
      if(this.vertexBuffer == null) {
         this.vertexBuffer = this.renderer.createVertexBuffer(false);
         this.vertexBuffer.isSolid(12, 4);
         ByteBuffer buffer = this.renderer.byteBuffer;
         buffer.clear();
         buffer.putFloat(0.0F);
         buffer.putFloat(1.0F);
         buffer.putFloat(2.0F);
         this.vertexBuffer.upload(0, buffer.position(), this.renderer.handle);
         PackedComponentList components = new PackedComponentList(VertexAttribute.POSITION);
         this.shapeGroup = this.renderer.createShapeGroup(new PackedComponentList[]{components});
      }
   }

   /**
    * Lazy creator of the same buffer and shape group; whichever creator runs first builds them,
    * and the others then return without changes.
    */
   void createVertexBufferCopy() {
      if(this.vertexBuffer == null) {
         this.vertexBuffer = this.renderer.createVertexBuffer(false);
         this.vertexBuffer.isSolid(12, 4);
         ByteBuffer buffer = this.renderer.byteBuffer;
         buffer.clear();
         buffer.putFloat(0.0F);
         buffer.putFloat(1.0F);
         buffer.putFloat(2.0F);
         this.vertexBuffer.upload(0, buffer.position(), this.renderer.handle);
         PackedComponentList components = new PackedComponentList(VertexAttribute.POSITION);
         this.shapeGroup = this.renderer.createShapeGroup(new PackedComponentList[]{components});
      }
   }

   /**
    * Binds vertexBuffer and shapeGroup and draws a TRIANGLE_STRIP from 0 with count 1; both
    * objects must already exist.
    */
   void bindQuad() {
      this.renderer.bindVertexBuffer(0, this.vertexBuffer);
      this.renderer.bindShapeGroup(this.shapeGroup);
      this.renderer.drawArrays(SortOrder2.TRIANGLE_STRIP, 0, 1);
   }

   /**
    * Sorted insert by ascending getMode with a strict comparison, so ties go after existing
    * entries; a rejected segment leaves segments unchanged.
    */
   boolean insertSegmentCopyAlt(TerrainRenderer segment) {
      Vector sorted = new Vector();
      boolean inserted = false;

      for(int i = 0; i < this.segments.size(); ++i) {
         if(!inserted && segment.getMode() < this.getSegment(i).getMode()) {
            inserted = true;
            if(!this.addSegment(sorted, sorted.size(), segment)) {
               return false;
            }
         }

         sorted.addElement(this.getSegment(i));
      }

      if(!inserted && !this.addSegment(sorted, sorted.size(), segment)) {
         return false;
      } else {
         this.segments = sorted;
         return true;
      }
   }

   /**
    * Creates every GPU object a frame needs at the current size. maxLevel 0, 1 and 2 select
    * KIND_0, KIND_1 and KIND_2, and any other value throws a RuntimeException before anything is
    * made. The secondary source, texture and depth are created only when deviceVersion exceeds 1
    * and both multi-target and blit support are reported. The fields are overwritten, so previous
    * objects should be closed first.
    */
   void rebuildTargets() {
      // Ensures the buffer drawn by bindFullscreenQuad exists before any frame draws.
      this.initVertexBuffer();
      switch(this.maxLevel) {
      case 0:
         this.slotKind = SlotKind.KIND_0;
         break;
      case 1:
         this.slotKind = SlotKind.KIND_1;
         break;
      case 2:
         this.slotKind = SlotKind.KIND_2;
         break;
      default:
         throw new RuntimeException();
      }

      this.source = this.renderer.createSource();
      if(this.renderer.deviceVersion > 1 && this.renderer.multiTargetSupported && this.renderer.blitSupported) {
         this.secondarySource = this.renderer.createSource();
         this.secondaryTexture = this.renderer.createTexture(this.width, this.height, Renderer.COLOR_FORMAT, this.slotKind, this.renderer.deviceVersion);
         this.secondaryDepth = this.renderer.createDepthAttachment(this.width, this.height, this.renderer.deviceVersion);
      }

      // Each texture field takes texture 0 of its target, so the A, B and C pairs start matched.
      this.targetA = this.renderer.createRenderTarget(Renderer.COLOR_FORMAT, this.slotKind, this.width, this.height);
      this.texA = this.targetA.getTexture(0);
      this.targetB = this.renderer.createRenderTarget(Renderer.COLOR_FORMAT, this.slotKind, this.width, this.height);
      this.texB = this.targetB.getTexture(0);
      this.targetC = this.renderer.createRenderTarget(Renderer.COLOR_FORMAT, this.slotKind, this.width, this.height);
      this.texC = this.targetC.getTexture(0);
      // Depth is sized from targetC's reported size, not from width and height directly.
      this.depthAttachment = this.renderer.createDepth(this.targetC.getWidth(), this.targetC.getHeight());
      // Passes the new size to every segment, as addSegment does for segments added later.
      int count = this.segments.size();

      for(int i = 0; i < count; ++i) {
         ((TerrainRenderer)this.segments.elementAt(i)).setOffset(this.width, this.height);
      }

   }

   /**
    * The rebuild beginFrame calls: same slot-kind rule and exception, same conditional secondary
    * objects, and same resizing of every segment.
    */
   void rebuildTargetsAlt() {
      this.initVertexBuffer();
      switch(this.maxLevel) {
      case 0:
         this.slotKind = SlotKind.KIND_0;
         break;
      case 1:
         this.slotKind = SlotKind.KIND_1;
         break;
      case 2:
         this.slotKind = SlotKind.KIND_2;
         break;
      default:
         throw new RuntimeException();
      }

      this.source = this.renderer.createSource();
      if(this.renderer.deviceVersion > 1 && this.renderer.multiTargetSupported && this.renderer.blitSupported) {
         this.secondarySource = this.renderer.createSource();
         this.secondaryTexture = this.renderer.createTexture(this.width, this.height, Renderer.COLOR_FORMAT, this.slotKind, this.renderer.deviceVersion);
         this.secondaryDepth = this.renderer.createDepthAttachment(this.width, this.height, this.renderer.deviceVersion);
      }

      this.targetA = this.renderer.createRenderTarget(Renderer.COLOR_FORMAT, this.slotKind, this.width, this.height);
      this.texA = this.targetA.getTexture(0);
      this.targetB = this.renderer.createRenderTarget(Renderer.COLOR_FORMAT, this.slotKind, this.width, this.height);
      this.texB = this.targetB.getTexture(0);
      this.targetC = this.renderer.createRenderTarget(Renderer.COLOR_FORMAT, this.slotKind, this.width, this.height);
      this.texC = this.targetC.getTexture(0);
      this.depthAttachment = this.renderer.createDepth(this.targetC.getWidth(), this.targetC.getHeight());
      int count = this.segments.size();

      for(int i = 0; i < count; ++i) {
         ((TerrainRenderer)this.segments.elementAt(i)).setOffset(this.width, this.height);
      }

   }

   /**
    * Closes the same objects as releaseTargets, nulling only the secondary ones, and disposes
    * every segment while keeping it in the list.
    */
   void releaseBuffers() {
      if(this.secondarySource != null) {
         this.secondarySource.close();
         this.secondarySource = null;
      }

      if(this.secondaryTexture != null) {
         this.secondaryTexture.close();
         this.secondaryTexture = null;
      }

      if(this.secondaryDepth != null) {
         this.secondaryDepth.close();
         this.secondaryDepth = null;
      }

      if(this.source != null) {
         this.source.close();
      }

      if(this.texA != null) {
         this.texA.close();
      }

      if(this.texB != null) {
         this.texB.close();
      }

      if(this.texC != null) {
         this.texC.close();
      }

      if(this.targetA != null) {
         this.targetA.close();
      }

      if(this.targetB != null) {
         this.targetB.close();
      }

      if(this.targetC != null) {
         this.targetC.close();
      }

      if(this.depthAttachment != null) {
         this.depthAttachment.close();
      }

      int count = this.segments.size();

      for(int i = 0; i < count; ++i) {
         ((TerrainRenderer)this.segments.elementAt(i)).dispose();
      }

   }

   /**
    * Same filtering, per-layer target choice, ping-pong swap and state reset as renderSegments;
    * only the value given to endPass at the final layer differs.
    */
   void renderSegmentsCopy(int scissorWidth, int scissorHeight) {
      this.renderer.setDepthWrite(true);
      this.renderer.resetState();
      this.renderer.setCullFace(0);
      this.renderer.setDepthFunc(1);
      this.renderer.flushStates();
      this.source.setDepthAttachment((DepthAttachment)null);
      this.renderer.setScissorOffset(0, 0);
      int count = this.segments.size();
      Object list = this.segments;
      Vector filtered = null;

      // if any segment is blended, only the non-blended ones are drawn
      for(int index = 0; index < count; ++index) {
         if(((TerrainRenderer)this.segments.elementAt(index)).isBlended()) {
            filtered = new Vector();

            for(int j = 0; j < count; ++j) {
               if(!((TerrainRenderer)this.segments.elementAt(j)).isBlended()) {
                  filtered.addElement(this.segments.elementAt(j));
               }
            }

            list = filtered;
            count = filtered.size();
            break;
         }
      }

      this.targetC.clear();

      for(int segmentIndex = 0; segmentIndex < count; ++segmentIndex) {
         TerrainRenderer segment = (TerrainRenderer)((Vector)list).elementAt(segmentIndex);
         int layerCount = segment.getLayerCount();
         boolean lastSegment = segmentIndex == count - 1;
         boolean clearAfter = false;

         for(int layer = 0; layer < layerCount; ++layer) {
            if(layer == layerCount - 1) {
               if(lastSegment) {
                  this.renderer.endPass(this.source, (byte)104);
                  this.renderer.setScissor(this.originX, this.originY, this.originX + scissorWidth, this.originY + scissorHeight);
               } else {
                  clearAfter = true;
                  this.source.setColorAttachmentC(0, this.texC);
               }
            } else {
               this.source.setColorAttachmentC(0, this.texB);
            }

            Object input = this.targetA;
            if(layer == 0) {
               input = this.targetC;
            }

            segment.drawLayer(layer, this.source, (RenderTarget)input, this.depthAttachment, this.targetC, lastSegment && layer == layerCount - 1);
            this.bindFullscreenQuad();
            segment.setDetail(layer);
            if(clearAfter) {
               this.targetC.clear();
            }

            // swap the two ping-pong targets and their textures
            Object previousTarget = this.targetA;
            Texture previousTexture = this.texA;
            this.targetA = this.targetB;
            this.texA = this.texB;
            this.targetB = (RenderTarget)previousTarget;
            this.texB = previousTexture;
         }
      }

      this.renderer.setCullFace(1);
      this.renderer.setDepthFunc(0);
      this.renderer.setDepthWrite(false);
      this.renderer.flushStates();
   }

   /**
    * Rejects only when the segment is neither visible nor supported; on success it inserts, sets
    * the offset, marks attached, and may raise maxLevel and reset cachedDeviceVersion to -1.
    */
   boolean addSegmentAt(Vector list, int index, TerrainRenderer segment) {
      if(!segment.isVisible() && !segment.isSupported()) {
         return false;
      } else {
         list.insertElementAt(segment, index);
         segment.setOffset(this.width, this.height);
         int passCount = segment.getPassCount();
         if(passCount > this.maxLevel) {
            this.maxLevel = passCount;
            this.cachedDeviceVersion = -1;
         }

         segment.attached = true;
         return true;
      }
   }

   /**
    * Same acceptance rule and side effects as addSegmentAt, including the maxLevel check.
    */
   boolean addSegmentAtCopy(Vector list, int index, TerrainRenderer segment) {
      if(!segment.isVisible() && !segment.isSupported()) {
         return false;
      } else {
         list.insertElementAt(segment, index);
         segment.setOffset(this.width, this.height);
         int passCount = segment.getPassCount();
         if(passCount > this.maxLevel) {
            this.maxLevel = passCount;
            this.cachedDeviceVersion = -1;
         }

         segment.attached = true;
         return true;
      }
   }

   /**
    * Index lookup with Vector bounds checking, cast to TerrainRenderer.
    */
   TerrainRenderer fetchSegment(int index) {
      return (TerrainRenderer)this.segments.elementAt(index);
   }

   /**
    * Same lookup and bounds rule as fetchSegment.
    */
   TerrainRenderer readSegment(int index) {
      return (TerrainRenderer)this.segments.elementAt(index);
   }

   /**
    * Stores the renderer and initial size with slot kind KIND_0. No GPU objects are created here;
    * beginFrame builds them when the size or deviceVersion differs from the stored values.
    */
   SegmentRenderer(GlRenderer renderer, int width, int height) {
      this.renderer = renderer;
      this.slotKind = SlotKind.KIND_0;
      this.width = width;
      this.height = height;
   }

   /**
    * Runs beginFrame's sequence: it returns true without work for an empty or fully blended list,
    * rebuilds on a size or device change, begins a pass, and returns false with active unset when
    * source is incomplete.
    */
   boolean beginFrameSecondary(int x, int y, int newWidth, int newHeight) {
      if(!this.segments.isEmpty() && !this.allSegmentsDone()) {
         if(this.width != newWidth || this.height != newHeight || this.renderer.deviceVersion != this.cachedDeviceVersion) {
            this.cachedDeviceVersion = this.renderer.deviceVersion;
            this.width = newWidth;
            this.height = newHeight;
            this.releaseTargets();
            this.rebuildTargetsAlt();
         }

         this.source.setColorAttachmentC(0, this.texC);
         if(this.depthAttachment != null) {
            this.source.setDepthAttachment(this.depthAttachment);
         }

         if(this.secondarySource != null) {
            this.secondarySource.setColorAttachmentC(0, this.secondaryTexture);
            this.secondarySource.setDepthAttachment(this.secondaryDepth);
            this.renderer.beginPass(this.secondarySource, 1892764597);
         } else {
            this.renderer.beginPass(this.source, 1892764597);
         }

         if(!this.source.isCompleteB()) {
            this.renderer.endPass(this.secondarySource != null?this.secondarySource:this.source, (byte)24);
            return false;
         } else {
            this.originX = x;
            this.originY = y;
            this.renderer.clear(3, -16777216);
            this.renderer.setPolygonMode(15);
            this.renderer.setBlendMode(0);
            this.active = true;
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * While active, it ends the secondary pass, begins one on source and blits the secondary
    * content across, then calls renderSegments and clears active.
    */
   void finishFrameSecondary(int scissorWidth, int scissorHeight) {
      if(this.active) {
         if(this.secondarySource != null) {
            this.renderer.endPass(this.secondarySource, (byte)-17);
            this.renderer.beginPass(this.source, 1892764597);
            this.secondarySource.blitToFrameBuffer(0, 0, this.width, this.height, 0, 0, true, this.depthAttachment != null);
         }

         this.renderSegments(scissorWidth, scissorHeight);
         this.active = false;
      }

   }

   /**
    * True for an empty list or when every segment is blended, false at the first non-blended one;
    * in that case the filtered list in renderSegments would be empty, so beginFrame skips the
    * frame.
    */
   boolean allSegmentsDone() {
      int count = this.segments.size();

      for(int i = 0; i < count; ++i) {
         if(!((TerrainRenderer)this.segments.elementAt(i)).isBlended()) {
            return false;
         }
      }

      return true;
   }

   /**
    * Same layer loop as renderSegments, including the blended filter, the swap after every layer
    * and the final state reset.
    */
   void renderSegmentsSkipping(int scissorWidth, int scissorHeight) {
      this.renderer.setDepthWrite(true);
      this.renderer.resetState();
      this.renderer.setCullFace(0);
      this.renderer.setDepthFunc(1);
      this.renderer.flushStates();
      this.source.setDepthAttachment((DepthAttachment)null);
      this.renderer.setScissorOffset(0, 0);
      int count = this.segments.size();
      Object list = this.segments;
      Vector filtered = null;

      // if any segment is blended, only the non-blended ones are drawn
      for(int index = 0; index < count; ++index) {
         if(((TerrainRenderer)this.segments.elementAt(index)).isBlended()) {
            filtered = new Vector();

            for(int j = 0; j < count; ++j) {
               if(!((TerrainRenderer)this.segments.elementAt(j)).isBlended()) {
                  filtered.addElement(this.segments.elementAt(j));
               }
            }

            list = filtered;
            count = filtered.size();
            break;
         }
      }

      this.targetC.clear();

      for(int segmentIndex = 0; segmentIndex < count; ++segmentIndex) {
         TerrainRenderer segment = (TerrainRenderer)((Vector)list).elementAt(segmentIndex);
         int layerCount = segment.getLayerCount();
         boolean lastSegment = segmentIndex == count - 1;
         boolean clearAfter = false;

         for(int layer = 0; layer < layerCount; ++layer) {
            if(layer == layerCount - 1) {
               if(lastSegment) {
                  this.renderer.endPass(this.source, (byte)-7);
                  this.renderer.setScissor(this.originX, this.originY, this.originX + scissorWidth, this.originY + scissorHeight);
               } else {
                  clearAfter = true;
                  this.source.setColorAttachmentC(0, this.texC);
               }
            } else {
               this.source.setColorAttachmentC(0, this.texB);
            }

            Object input = this.targetA;
            if(layer == 0) {
               input = this.targetC;
            }

            segment.drawLayer(layer, this.source, (RenderTarget)input, this.depthAttachment, this.targetC, lastSegment && layer == layerCount - 1);
            this.bindFullscreenQuad();
            segment.setDetail(layer);
            if(clearAfter) {
               this.targetC.clear();
            }

            // swap the two ping-pong targets and their textures
            Object previousTarget = this.targetA;
            Texture previousTexture = this.texA;
            this.targetA = this.targetB;
            this.texA = this.texB;
            this.targetB = (RenderTarget)previousTarget;
            this.texB = previousTexture;
         }
      }

      this.renderer.setCullFace(1);
      this.renderer.setDepthFunc(0);
      this.renderer.setDepthWrite(false);
      this.renderer.flushStates();
   }

   /**
    * Same bind-and-draw sequence as bindQuad; it needs vertexBuffer and shapeGroup to exist.
    */
   void bindQuadSecondary() {
      this.renderer.bindVertexBuffer(0, this.vertexBuffer);
      this.renderer.bindShapeGroup(this.shapeGroup);
      this.renderer.drawArrays(SortOrder2.TRIANGLE_STRIP, 0, 1);
   }

   /**
    * Closes each held GPU object, nulls the secondary ones and disposes each segment, which stays
    * in the list.
    */
   void releaseAll() {
      if(this.secondarySource != null) {
         this.secondarySource.close();
         this.secondarySource = null;
      }

      if(this.secondaryTexture != null) {
         this.secondaryTexture.close();
         this.secondaryTexture = null;
      }

      if(this.secondaryDepth != null) {
         this.secondaryDepth.close();
         this.secondaryDepth = null;
      }

      if(this.source != null) {
         this.source.close();
      }

      if(this.texA != null) {
         this.texA.close();
      }

      if(this.texB != null) {
         this.texB.close();
      }

      if(this.texC != null) {
         this.texC.close();
      }

      if(this.targetA != null) {
         this.targetA.close();
      }

      if(this.targetB != null) {
         this.targetB.close();
      }

      if(this.targetC != null) {
         this.targetC.close();
      }

      if(this.depthAttachment != null) {
         this.depthAttachment.close();
      }

      int count = this.segments.size();

      for(int i = 0; i < count; ++i) {
         ((TerrainRenderer)this.segments.elementAt(i)).dispose();
      }

   }
}
