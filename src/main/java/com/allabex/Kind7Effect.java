package com.allabex;

/**
 * Places an animated scene entity on one tile and registers it under a key packed from the tile
 * coordinates.
 */
public class Kind7Effect extends ModelEffect {
   final int originY;
   final int originX;
   final int plane;

   @Override
   public void onStart() {
      // tile centre in fine units: decoded tile * 512 + 256
      int sceneX = 256 + 1425242624 * this.originX;
      int sceneY = -216739328 * this.originY + 256;
      // The level is bumped by one on a raised tile, but only below 3, so it never exceeds 3. For
      // example, a plane of 2 on a raised tile gives level 3.
      int level = this.plane * -1653756559;
      if(level < 3 && client.world.getTileFlags((byte) -1).isBridgeTileAt(this.originX * 279607741, this.originY * 1316588137, 935849243)) {
         ++level;
      }

      // Height is the terrain sampled at the tile centre on the task's own plane, minus the
      // stateIndex offset.
      AnimatedSceneEntity entity = new AnimatedSceneEntity(client.world.getScene(-1218231591), this.objectId * 804983655, 0, this.plane * -1653756559, level, sceneX, EventDispatcher.getTileValue(sceneX, sceneY, this.plane * -1653756559, 195225606) - this.height * 429027739, sceneY, this.originX * 279607741, this.originX * 279607741, this.originY * 1316588137, this.originY * 1316588137, this.offsetY * -1237701205, false, 0);
      // Key packs x into the high 16 bits and y into the low. For example, x=5, y=7 gives 0x50007.
      client.graphicsObjects.put(new MathUtil(entity), (this.originX * 279607741 << 16) | (this.originY * 1316588137));
   }

   @Override
   public void apply(int check) {
      // Same placement as run(). Runtime failures are rethrown through wrapException with this
      // method's label.
      try {
         int sceneX = 256 + 1425242624 * this.originX;
         int sceneY = -216739328 * this.originY + 256;
         int level = -1653756559 * this.plane;
         if(level < 3 && client.world.getTileFlags((byte) -1).isBridgeTileAt(this.originX * 279607741, this.originY * 1316588137, 935849243)) {
            ++level;
         }

         AnimatedSceneEntity entity = new AnimatedSceneEntity(client.world.getScene(-1777481564), 804983655 * this.objectId, 0, -1653756559 * this.plane, level, sceneX, EventDispatcher.getTileValue(sceneX, sceneY, -1653756559 * this.plane, 158499336) - this.height * 429027739, sceneY, this.originX * 279607741, 279607741 * this.originX, this.originY * 1316588137, this.originY * 1316588137, -1237701205 * this.offsetY, false, 0);
         client.graphicsObjects.put(new MathUtil(entity), (this.originX * 279607741 << 16) | (this.originY * 1316588137));
      } catch (RuntimeException exception) {
         throw TypeCode.wrapRuntimeException(exception, "apw.i(" + ')');
      }
   }

   @Override
   public void onStop() {
      // Same placement as run().
      int sceneX = 256 + 1425242624 * this.originX;
      int sceneY = -216739328 * this.originY + 256;
      int level = this.plane * -1653756559;
      if(level < 3 && client.world.getTileFlags((byte) -1).isBridgeTileAt(this.originX * 279607741, this.originY * 1316588137, 935849243)) {
         ++level;
      }

      AnimatedSceneEntity entity = new AnimatedSceneEntity(client.world.getScene(-1895661777), this.objectId * 804983655, 0, this.plane * -1653756559, level, sceneX, EventDispatcher.getTileValue(sceneX, sceneY, this.plane * -1653756559, -1000960187) - this.height * 429027739, sceneY, this.originX * 279607741, this.originX * 279607741, this.originY * 1316588137, this.originY * 1316588137, this.offsetY * -1237701205, false, 0);
      client.graphicsObjects.put(new MathUtil(entity), (this.originX * 279607741 << 16) | (this.originY * 1316588137));
   }

   Kind7Effect(Buffer buffer) {
      super(buffer);

      try {
         // One int carries both coordinates: the top 16 bits (unsigned shift) are x and the low 16
         // bits are y. Each ranges 0 to 65535.
         int packed = buffer.getIntReversed((byte) -78);
         this.originX = 1807059349 * (packed >>> 16);
         this.originY = 2116330969 * (packed & '\uffff');
         // Plane comes from an unsigned byte, 0 to 255.
         this.plane = buffer.getUByte(1135555506) * 2145874833;
      } catch (RuntimeException exception) {
         throw TypeCode.wrapRuntimeException(exception, "apw.<init>(" + ')');
      }
   }

   @Override
   public void onTick() {
      // Same placement as run().
      int sceneX = 256 + 1425242624 * this.originX;
      int sceneY = -216739328 * this.originY + 256;
      int level = -1653756559 * this.plane;
      if(level < 3 && client.world.getTileFlags((byte) -1).isBridgeTileAt(this.originX * 279607741, this.originY * 1316588137, 935849243)) {
         ++level;
      }

      AnimatedSceneEntity entity = new AnimatedSceneEntity(client.world.getScene(-1431629603), 804983655 * this.objectId, 0, -1653756559 * this.plane, level, sceneX, EventDispatcher.getTileValue(sceneX, sceneY, this.plane * -1653756559, -13855278) - this.height * 429027739, sceneY, this.originX * 279607741, 279607741 * this.originX, 1316588137 * this.originY, this.originY * 1316588137, offsetY * -1237701205, false, 0);
      client.graphicsObjects.put(new MathUtil(entity), (this.originX * 279607741 << 16) | (this.originY * 1316588137));
   }
}
