/*
 * Turns a point or direction into a screen sprite in three steps. First, projectShadow works out
 * distance, direction, on-screen size, sprite size and two angles from a camera, and clears the
 * sprite. Next, loadSpriteIfNeeded or isSpriteReady rebuilds it by kind: from loader pixels (0), a
 * lit cylinder disc (1) or a lit model (2). Last, drawMarker projects the position and draws the
 * sprite as a faded square. Every successful projection forces a rebuild. All instances share a
 * lazily built cylinder, two 128-pixel textures and a four-int viewport array, which the release
 * methods clear.
 */
package unnamed;

public class ModelShadow {

   /**
    * Matches the literal 512 that caps the sprite size in projectShadow and projectShadowAlt.
    */
   static final int MAX_SPRITE_SIZE = 512;
   /**
    * RING_COUNT and SLICE_COUNT match the 24 ring steps and 24 slice steps of the cylinder built
    * in buildCylinderModel, whose loops use the literal 24.
    */
   static final int RING_COUNT = 24;
   static final int SLICE_COUNT = 24;
   /**
    * Equals the pole height of the cylinder vertices and the glow texture's width, both written
    * there as the literal 128.
    */
   static final int HALF_UNIT = 128;
   /**
    * Offscreen surface for this shadow. projectShadow sets it to null on every call, so the next
    * loadSpriteIfNeeded builds it again at the new spriteSize. Both draw methods do nothing while
    * it is null.
    */
   AbstractRenderer sprite;
   /**
    * Width and height in pixels of the sprite built for this shadow, chosen in projectShadow and
    * held to at most 512 and to the view distance.
    */
   int spriteSize;
   /**
    * Side of the square drawn on screen, radius * viewDistance / distance. It is 0 when the
    * direction is zero.
    */
   int screenSize;
   /**
    * For a non-fixed shadow these three are a world point. When fixed is true, projectShadow and
    * the light code read them as a direction.
    */
   final int posX;
   final int posZ;
   final int posY;
   /**
    * Selects the loader sprite for kind 0 and the model for kind 2, and is passed, narrowed to
    * short, to setScale for kind 1.
    */
   final int modelId;
   final boolean fixed;
   /**
    * Passed to setColorRamp for kind 2. For kind 1 it colours the clear and the ring, and a
    * nonzero tint shrinks the disc to 13/16.
    */
   final int tint;
   /**
    * The values 0, 1 and 2 select a branch in loadSpriteIfNeeded. Any other value leaves the
    * sprite null, so the load reports false.
    */
   final int kind;
   /**
    * Integer length of the offset from the camera, at least 1. Fixed shadows store 1073741823 here
    * and divide by 1024 instead.
    */
   int distance;
   final int radius;
   /**
    * yaw, pitch and roll are applied to kind 2 models through modelData.rotate after masking to
    * 0..16383, so -1 becomes 16383.
    */
   int yaw;
   int pitch;
   int roll;
   /**
    * elevation and azimuth are angles in 0..16383 from projectShadow. The model paths rotate the
    * light by their negation; the disc paths use them as stored.
    */
   int elevation;
   int azimuth;
   /**
    * Built once by buildCylinderModel and cloned for each disc sprite. The release methods set it
    * back to null.
    */
   static Model cylinderModel;
   /**
    * glowTexture and ringTexture are built together only while glowTexture is null. The release
    * methods clear glowTexture but leave ringTexture, which the next build replaces.
    */
   static AbstractRenderer glowTexture;
   static AbstractRenderer ringTexture;
   /**
    * Shared by all instances. Each render method passes it to setBuffer at the start and its four
    * entries back to drawLine at the end, so one render must finish before another begins.
    */
   static final int[] savedViewport = new int[4];

   /**
    * Only stores its arguments. sprite stays null and screenSize, spriteSize, elevation and
    * azimuth stay 0 until projectShadow runs. The positions arrive as X, Y, Z although the fields
    * are declared X, Z, Y.
    */
   public ModelShadow(int kind, int modelId, int posX, int posY, int posZ, int radius, int tint, boolean fixed, int pitch, int yaw, int roll) {
      this.posX = posX;
      this.posY = posY;
      this.posZ = posZ;
      this.fixed = fixed;
      this.modelId = modelId;
      this.tint = tint;
      this.radius = radius;
      this.kind = kind;
      this.pitch = pitch;
      this.yaw = yaw;
      this.roll = roll;
   }

   /**
    * Projects this shadow's position relative to the target point and draws the sprite there as a
    * centred screenSize square with the given alpha. It draws nothing without a sprite, when the
    * projected depth is negative, or when the square lies wholly outside the screenWidth by
    * screenHeight area.
    */
   void drawMarker(AbstractRenderer2 renderer, int screenX, int screenY, int screenWidth, int screenHeight, int screenCenterX, int screenCenterY, int targetWorldX, int targetWorldY, int targetWorldZ, int alpha) {
      if(this.sprite != null) {
            float[] projected = new float[3];
            // Subtraction binds tighter than the shift, so each offset is (pos - target) shifted
            // left. X and Z are shifted by 16 and negated; Y is shifted by only 15 and keeps its
            // sign. A difference of 2 in X gives -131072.
            float relX = -(this.posX - targetWorldX << 16);
            float relY = this.posY - targetWorldY << 15;
            float relZ = -(this.posZ - targetWorldZ << 16);

            float[] offset = new float[3];
            // The projection's translation is added to the offset before normalizeVertices writes
            // screen x, y and depth into projected.
            renderer.getProjection().copyTranslation(offset);
            renderer.normalizeVertices(relX + offset[0], relY + offset[1], relZ + offset[2], projected);
            if(projected[2] < 0.0F) {
               return;
            }

            // Subtracting half of screenSize centres the square: a point projected at 100 with
            // screenSize 32 gives a corner at 84.
            int x = (int)(projected[0] - this.screenSize / 2);
            int y = (int)(projected[1] - this.screenSize / 2);

            // Overlap test against 0..screenWidth and 0..screenHeight. A square whose left edge
            // sits exactly at screenWidth, or top edge at screenHeight, is skipped.
            if(y < screenHeight && y + this.screenSize > 0 && x < screenWidth && x + this.screenSize > 0) {
               // Alpha goes in the top byte over white, so it should be 0..255; any higher bits
               // are shifted out of the int.
               this.sprite.drawFilledBox(x, y, this.screenSize, this.screenSize, 0, alpha << 24 | 0xFFFFFF, 1);
            }

      }
   }

   /**
    * Recomputes this shadow's view from a camera position and view distance. If the shadow would
    * be under 8 pixels, it drops the sprite and returns false. Otherwise it also drops the sprite
    * and returns true, so the caller must rebuild it through loadSpriteIfNeeded or isSpriteReady
    * before drawing.
    */
   boolean projectShadow(int camX, int camY, int camZ, int viewDistance) {
      int subX = this.posX - camX;
      int subY = this.posY - camY;
      int subZ = this.posZ - camZ;
      int normalX;
      int normalY;
      int normalZ;
      if(!this.fixed) {
         // Integer length of the camera offset, rounded down. A result of 0 becomes 1 so the
         // divisions below cannot divide by zero.
         this.distance = (int)Math.sqrt((double)(subX * subX + subY * subY + subZ * subZ));
         if(this.distance == 0) {
            this.distance = 1;
         }

         // Scales the offset to a vector of length about 256. An offset of (300, 0, 400) has
         // distance 500 and gives (153, 0, 204).
         normalX = subX * 256 / this.distance;
         normalY = subY * 256 / this.distance;
         normalZ = subZ * 256 / this.distance;
      } else {
         // a fixed shadow's position is a direction, not a point
         this.distance = 1073741823;
         normalX = this.posX;
         normalY = this.posY;
         normalZ = this.posZ;
      }

      // With components near 256 the length comes out near 65536, so the rescale keeps them at
      // that scale. For integers the root is at least 1 unless all three are zero. So the test
      // fails only for a zero direction, which forces screenSize to 0.
      int length = (int) (256.0D * Math.sqrt((double) (normalX * normalX + normalY * normalY + normalZ * normalZ)));
      if(length > 128) {
         normalX = normalX * 65536 / length;
         normalY = normalY * 65536 / length;
         normalZ = normalZ * 65536 / length;
         // Fixed shadows divide by 1024 instead of the distance. Radius 512 and viewDistance 512
         // give 256; a non-fixed shadow at distance 2048 gives 128.
         this.screenSize = this.radius * viewDistance / (this.fixed?1024:this.distance);
      } else {
         this.screenSize = 0;
      }

      // Below 8 pixels no sprite is kept, and false tells the caller to skip this shadow.
      if(this.screenSize < 8) {
         this.sprite = null;
         return false;
      } else {
         // The size from nextPowerOfTwo is replaced by floorPowerOfTwo of viewDistance when it
         // exceeds viewDistance, then capped at 512.
         int size = HashUtil.nextPowerOfTwo(this.screenSize, -566872615);
         if(size > viewDistance) {
            size = BitMath.floorPowerOfTwo(viewDistance, -1505071380);
         }

         if(size > 512) {
            size = 512;
         }

         // Only assigns. The sprite below is cleared whether or not the size changed.
         if(size != this.spriteSize) {
            this.spriteSize = size;
         }

         // radians to 14-bit angle units
         this.elevation = (int)(Math.asin((double)((float)normalY / 256.0F)) * 2607.5945876176133D) & 16383;
         // atan2 of X against negated Z. A direction straight along negative Z gives 0; one along
         // positive X gives a quarter turn, about 4096.
         this.azimuth = (int)(Math.atan2((double)normalX, (double)(-normalZ)) * 2607.5945876176133D) & 16383;

         // Cleared on every successful projection, so the sprite is rebuilt with the new size and
         // angles.
         this.sprite = null;

      return true;
      }
   }

   /**
    * Builds the sprite only when it is null, choosing the source by kind, and reports whether a
    * sprite now exists. lightSource is not used for kind 0. If the loader lacks the sprite or the
    * model fails to load, the sprite stays null, false is returned, and the next call tries again.
    */
   boolean loadSpriteIfNeeded(AbstractRenderer2 renderer, ModelShadow lightSource) {
      if(this.sprite == null) {
         if(this.kind == 0) {
            // Kind 0 asks the loader first. It copies the loader's pixels into a square surface of
            // spriteSize only when the sprite is available.
            if(Texture2.loader.hasSprite(ShapeKind.MODE_ONE, this.modelId, -1, StateFlags.ACTIVE, 0.7F, this.spriteSize, this.spriteSize, false, 984191383) ) {
               this.sprite = renderer.createSurfaceFromBuffer(Texture2.loader.getSpritePixels(ShapeKind.MODE_ONE, this.modelId, 0.7F, this.spriteSize, this.spriteSize, false, 954788670), 0, this.spriteSize, this.spriteSize, this.spriteSize, 2108888388);
            }
         } else if(this.kind == 2) {
            this.renderModelIconOne(renderer, lightSource);
         } else if(this.kind == 1) {
            this.renderDiscSprite(renderer, lightSource);
         }
      }

      return this.sprite != null;
   }

   /**
    * Draws the loaded model, lit from the light direction, into a spriteSize square off screen and
    * captures it as the sprite. It then restores the saved camera and the four saved values. If
    * the model does not load, it returns before touching renderer state and leaves the sprite
    * unchanged.
    */
   void renderModelIconOne(AbstractRenderer2 renderer, ModelShadow targetModel) {
      ModelData modelData = ModelData.loadModel(BlendMode2.models, this.modelId, 0);
      if (modelData == null) {
         return;
      }

      // savedViewport goes to setBuffer here, and its four entries go back to drawLine as the last
      // step, so nothing in between may return early.
      renderer.setBuffer(savedViewport);
      renderer.drawLine(0, 0, this.spriteSize, this.spriteSize);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0, 0);

      // The default light points along +Z. A fixed target is a direction and is negated; otherwise
      // the offset runs from the target to this shadow.
      int lightX = 0;
      int lightY = 0;
      int lightZ = 256;
      if (targetModel != null) {
         if (targetModel.fixed) {
            lightX = -targetModel.posX;
            lightY = -targetModel.posY;
            lightZ = -targetModel.posZ;
         } else {
            lightX = this.posX - targetModel.posX;
            lightY = this.posY - targetModel.posY;
            lightZ = this.posZ - targetModel.posZ;
         }
      }

      // Rotates the light by minus the elevation in the Y-Z plane, then by minus the azimuth in
      // the X-Z plane. Negating inside the mask keeps the index in 0..16383: elevation 4096 gives
      // index 12288. The >>14 treats table entries as fixed point with 14 fraction bits. Each step
      // is skipped when its angle is 0.
      if (this.elevation != 0) {
         int invPitch = -this.elevation & 16383;
         int pitchSin = AngleMath.SIN_TABLE[invPitch];
         int pitchCos = AngleMath.COS_TABLE[invPitch];
         int tempY = (lightY * pitchCos - lightZ * pitchSin) >> 14;
         lightZ = (lightY * pitchSin + lightZ * pitchCos) >> 14;
         lightY = tempY;
      }

      if (this.azimuth != 0) {
         int invYaw = -this.azimuth & 16383;
         int yawSin = AngleMath.SIN_TABLE[invYaw];
         int yawCos = AngleMath.COS_TABLE[invYaw];
         int tempX = (lightZ * yawSin + lightX * yawCos) >> 14;
         lightZ = (lightZ * yawCos - lightX * yawSin) >> 14;
         lightX = tempX;
      }

      renderer.setNear(1.0F);
      renderer.setColorRamp(this.tint, 1.0F, 1.0F, lightX, lightY, lightZ);

      // Masking turns any int angle into a table index; a pitch of -1 becomes 16383.
      modelData.rotate(this.pitch & 16383, this.yaw & 16383, this.roll & 16383);

      Model model = renderer.createMesh3(modelData, 2048, 0, 64, 768);

      // The larger of the two extents sets the scale, so the model fills the square along its
      // longer side. spriteSize 64 with a larger extent of 256 gives scale 256. If both extents
      // are 0, the division throws ArithmeticException.
      int widthX = model.getDepth() - model.getAngle();
      int heightZ = model.getHeightX() - model.getMode();
      int dimension = widthX > heightZ ? widthX : heightZ;
      int scale = 1024 * this.spriteSize / dimension;


      Background backgroundSaved = renderer.getTransform();
      Background backgroundNew = renderer.getMatrixStack();
      // Projection centred on the sprite square, with near and far values 50 and 50000 and the
      // current target's width and height.
      backgroundNew.setProjection(this.spriteSize / 2, this.spriteSize / 2,
              scale, scale, 50.0F, 50000.0F, renderer.getCurrentTarget((byte)75).getWidth(),
              renderer.getCurrentTarget((byte)118).getHeight(), 1024.0F);

      renderer.setCamera(backgroundNew);
      renderer.setWorld(new Canvas2());
      Canvas2 modelView = renderer.getModelView();
      // Moves the model along Z by 50, the same as the near value above, minus the value of
      // getCurrentFrame.
      modelView.setTranslation(0.0F, 0.0F, (float)(50 - model.getCurrentFrame()));
      model.setMaterial(modelView, null, 1);
      // The capture comes before the camera and the saved values are restored.
      this.sprite = renderer.captureSurface(0, 0, this.spriteSize, this.spriteSize, true);

      this.sprite.drawPixelLine(0, 0, 3);
      // Restores the camera taken by getTransform, then the saved four values, undoing the setup
      // in reverse order.
      renderer.setCamera(backgroundSaved);
      renderer.drawLine(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
   }

   /**
    * Builds the kind 1 sprite from the shared cylinder. It clears to the opaque tint, draws a
    * cylinder clone lit in white from the light direction and lays the tinted ring texture over
    * the centre, then captures the result. After that it clears again, draws the glow texture
    * across the whole square and calls drawPixelLine on the sprite. The shared cylinder and
    * textures are created on first use.
    */
   void renderDiscSprite(AbstractRenderer2 renderer, ModelShadow lightSource) {
      buildCylinderModel(renderer);
      buildGlowTextures(renderer);

      renderer.setBuffer(savedViewport);
      renderer.drawLine(0, 0, this.spriteSize, this.spriteSize);
      renderer.setDepthRange(2, 0);
      // 0xFF000000 | tint makes the clear colour opaque whatever the top byte of tint holds.
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0xFF000000 | this.tint, 0);

      int lightX = 0;
      int lightY = 0;
      int lightZ = 256;
      // Here a non-fixed light's offset runs from the light to this shadow. A fixed light is
      // negated as a direction, and a null light gives +Z.
      if (lightSource != null) {
         if (lightSource.fixed) {
            lightX = -lightSource.posX;
            lightY = -lightSource.posY;
            lightZ = -lightSource.posZ;
         } else {
            lightX = this.posX - lightSource.posX;
            lightY = this.posY - lightSource.posY;
            lightZ = this.posZ - lightSource.posZ;
         }
      }

      // Unlike the model paths, elevation and azimuth index the tables directly, not negated.
      // projectShadow has already masked them into 0..16383.
      if (this.elevation != 0) {
         int pitchSin = AngleMath.SIN_TABLE[this.elevation];
         int pitchCos = AngleMath.COS_TABLE[this.elevation];
         int newY = (lightY * pitchCos - lightZ * pitchSin) >> 14;
         lightZ = (lightY * pitchSin + lightZ * pitchCos) >> 14;
         lightY = newY;
      }

      if (this.azimuth != 0) {
         int yawSin = AngleMath.SIN_TABLE[this.azimuth];
         int yawCos = AngleMath.COS_TABLE[this.azimuth];
         int newX = (lightZ * yawSin + lightX * yawCos) >> 14;
         lightZ = (lightZ * yawCos - lightX * yawSin) >> 14;
         lightX = newX;
      }

      // modelId is narrowed to short, so only its low 16 bits reach setScale.
      Model clonedModel = cylinderModel.createClone((byte)0, 51200, true);
      clonedModel.setScale((short)0, (short)this.modelId);
      renderer.setNear(1.0F);
      // 16777215 is 0xFFFFFF, so the disc is shaded in white and its colour comes only from the
      // tinted clear and ring.
      renderer.setColorRamp(16777215, 1.0F, 1.0F, lightX, lightY, lightZ);

      int widthX = clonedModel.getDepth() - clonedModel.getAngle();
      // With a tint the disc shrinks to 13/16, the same fraction the ring uses. spriteSize 64 with
      // width 256 gives scale 256, or 208 with a tint. A width of 0 throws ArithmeticException.
      int scale = 1024 * this.spriteSize / widthX;
      if (this.tint != 0) {
         scale = scale * 13 / 16;
      }

      Background backgroundSaved = renderer.getTransform();
      Background backgroundNew = renderer.getMatrixStack();
      backgroundNew.setProjection(this.spriteSize / 2, this.spriteSize / 2,
              scale, scale, 50.0F, 50000.0F,
              renderer.getCurrentTarget((byte)100).getWidth(),
              renderer.getCurrentTarget((byte)91).getHeight(), 1024.0F);

      renderer.setCamera(backgroundNew);
      renderer.setWorld(new Canvas2());
      Canvas2 ortho = new Canvas2();
      ortho.setTranslation(0.0F, 0.0F, (float)(50 - clonedModel.getCurrentFrame()));
      clonedModel.setMaterial(ortho, null, 1);

      // spriteSize 64 gives a 52-pixel ring inset by 6. The division truncates, so with spriteSize
      // 16 the ring is 13 pixels, inset 1 at the left and 2 at the right.
      int ringSize = this.spriteSize * 13 / 16;
      int ringOffset = (this.spriteSize - ringSize) / 2;
      ringTexture.drawFilledBox(ringOffset, ringOffset, ringSize, ringSize, 0, 0xFF000000 | this.tint, 1);

      // The capture comes before the glow pass. The target is then cleared to 0, the glow texture
      // drawn over the full square, and drawPixelLine called on the sprite before the camera is
      // restored.
      this.sprite = renderer.captureSurface(0, 0, this.spriteSize, this.spriteSize, true);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0, 0);
      glowTexture.drawFilledBox(0, 0, this.spriteSize, this.spriteSize, 1, 0, 0);
      this.sprite.drawPixelLine(0, 0, 3);

      renderer.setCamera(backgroundSaved);
      renderer.drawLine(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
   }

   /**
    * Builds two 128 by 128 textures once, from a radial falloff around the centre. glowTexture
    * holds the intensity in bits 16 to 23 under an all-ones top byte. ringTexture is white, with
    * alpha falling from 127 where intensity is 0 to 0 where intensity is full.
    */
   static void buildGlowTextures(AbstractRenderer2 renderer) {
      if (glowTexture == null) {
         int textureSize = 128;
         int size = textureSize * textureSize;
         int[] alphaPixels = new int[size];
         int[] glowPixels = new int[size];
         int halfSize = textureSize / 2;

         // fill the four quadrants symmetrically
         for (int row = 0; row < halfSize; ++row) {
            int dy = halfSize - row;
            int dySquared = dy * dy;
            int mirrorRow = textureSize - row - 1;
            int rowOffset = row * textureSize;
            int mirrorRowOffset = mirrorRow * textureSize;

            for (int col = 0; col < halfSize; ++col) {
               int dx = halfSize - col;
               int dxSquared = dx * dx;
               int mirrorCol = textureSize - col - 1;
               // dx and dy run from 64 down to 1, and falloff is (dx² + dy²) / 16; intensity is
               // twice (256 - falloff), clamped to 0..255. At dx = dy = 64 falloff is 512 and
               // intensity 0. At dx = 48, dy = 1 falloff is 144 and intensity 224. It stays 255
               // within about 45 pixels and reaches 0 at 64.
               int falloff = (dxSquared + dySquared) * 256 / (halfSize * halfSize);
               int intensity = (256 - falloff) * 3072 / 1536;
               if (intensity < 0) {
                  intensity = 0;
               } else if (intensity > 255) {
                  intensity = 255;
               }

               int halfIntensity = intensity / 2;
               // The shift applies after the subtraction. Intensity 255 gives half 127 and alpha
               // 0, while intensity 0 gives alpha 127, so this alpha byte never exceeds 127.
               int alphaPixel = 127 - halfIntensity << 24 | 0xFFFFFF;
               int glowPixel = intensity << 16 | 0xFF000000;

               // Each value is written to its mirror in all four quadrants, so the 64 by 64 loop
               // fills all 16384 entries.
               glowPixels[mirrorRowOffset + mirrorCol] = glowPixel;
               glowPixels[mirrorRowOffset + col] = glowPixel;
               glowPixels[rowOffset + mirrorCol] = glowPixel;
               glowPixels[rowOffset + col] = glowPixel;

               alphaPixels[mirrorRowOffset + mirrorCol] = alphaPixel;
               alphaPixels[mirrorRowOffset + col] = alphaPixel;
               alphaPixels[rowOffset + mirrorCol] = alphaPixel;
               alphaPixels[rowOffset + col] = alphaPixel;
            }
         }

         // Both surfaces are made under the one glowTexture check; ringTexture has no check of its
         // own.
         glowTexture = renderer.createSurfaceFromBuffer(glowPixels, 0, textureSize, textureSize, textureSize, 1927274473);
         ringTexture = renderer.createSurfaceFromBuffer(alphaPixels, 0, textureSize, textureSize, textureSize, 1867097780);
      }
   }

   /**
    * Builds the shared cylinder model once: two pole vertices at y = 128 and y = -128, then 25
    * rings of 23 vertices joined into 24 bands of triangles.
    */
   static void buildCylinderModel(AbstractRenderer2 renderer) {
      if (cylinderModel == null) {
         ModelData modelData = new ModelData(580, 1104, 1);
         modelData.addTexturedFace((short)0, (short)Short.MAX_VALUE, (short)0, (short)1024, (short)1024, (short)1024, (byte)0, (byte)0, (byte)0);

         modelData.findOrAddVertex(0, 128, 0);
         modelData.findOrAddVertex(0, -128, 0);

         for (int i = 0; i <= 24; ++i) {
            // Angles step by 8192 / 24 in table units, and integer division truncates each step: j
            // = 1 gives 341, and j = 3 gives exactly 1024.
            int ringAngle = (8192 * i) / 24;
            int ringSin = AngleMath.SIN_TABLE[ringAngle];
            int ringCos = AngleMath.COS_TABLE[ringAngle];

            for (int j = 1; j < 24; ++j) {
               int sliceAngle = (8192 * j) / 24;
               // One table value is shifted by 7 and a product of two by 21, which is 7 plus the
               // 14 fraction bits the second factor adds, so both land on one scale. z is negated
               // when stored.
               int vertexY = AngleMath.COS_TABLE[sliceAngle] >> 7;
               int vertexZ = (AngleMath.SIN_TABLE[sliceAngle] * ringSin) >> 21;
               int vertexX = (AngleMath.SIN_TABLE[sliceAngle] * ringCos) >> 21;
               modelData.findOrAddVertex(vertexX, vertexY, -vertexZ);
            }

            if (i > 0) {
               // Ring i starts at index i * 23 + 2, after the two poles, and previous is the first
               // vertex of ring i - 1. For i = 1 the top cap is (0, 2, 25).
               int current = i * 23 + 2;
               int previous = current - 23;

               // top cap
               modelData.addTriangleRaw(0, previous, current, (byte)0, (byte)0, (short)127, (byte)0, (short)0);

               // Builds 22 quads between neighbouring vertices of the two rings, two triangles
               // each. With the two caps a band holds 46 triangles, 1104 over 24 bands, the same
               // number as the constructor's second argument.
               for (int j = 1; j < 23; ++j) {
                  int nextPrev = previous + 1;
                  int nextCurrent = current + 1;
                  modelData.addTriangleRaw(previous, nextPrev, current, (byte)0, (byte)0, (short)127, (byte)0, (short)0);
                  modelData.addTriangleRaw(nextPrev, nextCurrent, current, (byte)0, (byte)0, (short)127, (byte)0, (short)0);
                  previous = nextPrev;
                  current = nextCurrent;
               }

               // bottom cap
               modelData.addTriangleRaw(current, previous, 1, (byte)0, (byte)0, (short)127, (byte)0, (short)0);
            }
         }

         modelData.groupCount = modelData.vertexCount;
         modelData.triangleGroup = null;
         modelData.facePriority = null;
         modelData.trianglePriority = null;
         // createMesh3 runs only after every face is added and the four fields above are reset.
         cylinderModel = renderer.createMesh3(modelData, 51200, 33, 64, 768);
      }
   }

   /**
    * Short-circuits: an existing sprite returns true with no rendering. Otherwise the result of
    * loadSpriteIfNeeded is returned, which can still be false.
    */
   boolean isSpriteReady(AbstractRenderer2 renderer, ModelShadow lightSource) {
      return this.sprite != null || this.loadSpriteIfNeeded(renderer, lightSource);
   }

   /**
    * Drops the cached cylinder and glow texture so the next disc render rebuilds them. ringTexture
    * is left set but is rebuilt alongside glowTexture.
    */
   static void releaseCaches() {
      cylinderModel = null;
      glowTexture = null;
   }

   /**
    * Same effect as releaseCaches.
    */
   static void releaseCachesAlt() {
      cylinderModel = null;
      glowTexture = null;
   }

   /**
    * Same steps and results as drawMarker: it returns without a sprite or behind the view, centres
    * a screenSize square, and draws it only if it overlaps the screen.
    */
   void drawMarkerAlt(AbstractRenderer2 renderer, int screenX, int screenY, int screenWidth, int screenHeight, int screenCenterX, int screenCenterY, int targetWorldX, int targetWorldY, int targetWorldZ, int alpha) {
      if(this.sprite != null) {
            float[] projected = new float[3];
            float relX = -(this.posX - targetWorldX << 16);
            float relY = this.posY - targetWorldY << 15;
            float relZ = -(this.posZ - targetWorldZ << 16);

            float[] offset = new float[3];
            renderer.getProjection().copyTranslation(offset);
            renderer.normalizeVertices(relX + offset[0], relY + offset[1], relZ + offset[2], projected);
            if(projected[2] < 0.0F) {
               return;
            }

            int x = (int)(projected[0] - this.screenSize / 2);
            int y = (int)(projected[1] - this.screenSize / 2);

            if(y < screenHeight && y + this.screenSize > 0 && x < screenWidth && x + this.screenSize > 0) {
               this.sprite.drawFilledBox(x, y, this.screenSize, this.screenSize, 0, alpha << 24 | 0xFFFFFF, 1);
            }

      }
   }

   /**
    * Same computation as projectShadow, differing only in the last argument passed to
    * floorPowerOfTwo. It also clears the sprite, and returns false below 8 pixels.
    */
   boolean projectShadowAlt(int camX, int camY, int camZ, int viewDistance) {
      int subX = this.posX - camX;
      int subY = this.posY - camY;
      int subZ = this.posZ - camZ;
      int normalX;
      int normalY;
      int normalZ;
      if(!this.fixed) {
         this.distance = (int)Math.sqrt((double)(subX * subX + subY * subY + subZ * subZ));
         if(this.distance == 0) {
            this.distance = 1;
         }

         normalX = subX * 256 / this.distance;
         normalY = subY * 256 / this.distance;
         normalZ = subZ * 256 / this.distance;
      } else {
         // 1073741823 is 2^30 - 1. Fixed shadows use 1024 in its place as the size divisor.
         this.distance = 1073741823;
         normalX = this.posX;
         normalY = this.posY;
         normalZ = this.posZ;
      }

      int length = (int) (256.0D * Math.sqrt((double) (normalX * normalX + normalY * normalY + normalZ * normalZ)));
      if(length > 128) {
         normalX = normalX * 65536 / length;
         normalY = normalY * 65536 / length;
         normalZ = normalZ * 65536 / length;
         // Example: radius 256, viewDistance 1024 and distance 4096 give 64; the same fixed shadow
         // gives 256.
         this.screenSize = this.radius * viewDistance / (this.fixed?1024:this.distance);
      } else {
         this.screenSize = 0;
      }

      if(this.screenSize < 8) {
         this.sprite = null;
         return false;
      } else {
         int size = HashUtil.nextPowerOfTwo(this.screenSize, -566872615);
         if(size > viewDistance) {
            size = BitMath.floorPowerOfTwo(viewDistance, -210189448);
         }

         if(size > 512) {
            size = 512;
         }

         if(size != this.spriteSize) {
            this.spriteSize = size;
         }

         // Same conversion as in projectShadow: radians times 16384 / (2π), masked into 0..16383.
         this.elevation = (int)(Math.asin((double)((float)normalY / 256.0F)) * 2607.5945876176133D) & 16383;
         this.azimuth = (int)(Math.atan2((double)normalX, (double)(-normalZ)) * 2607.5945876176133D) & 16383;

         this.sprite = null;

         return true;
      }
   }

   /**
    * Identical to isSpriteReady.
    */
   boolean checkSpriteReady(AbstractRenderer2 renderer, ModelShadow lightSource) {
      return this.sprite != null || this.loadSpriteIfNeeded(renderer, lightSource);
   }

   /**
    * Same as renderModelIconOne except for the byte arguments to getCurrentTarget. A failed model
    * load likewise returns early and leaves the sprite untouched.
    */
   void renderModelIconTwo(AbstractRenderer2 renderer, ModelShadow targetModel) {
      ModelData modelData = ModelData.loadModel(BlendMode2.models, this.modelId, 0);
      if (modelData == null) {
         return;
      }

      renderer.setBuffer(savedViewport);
      renderer.drawLine(0, 0, this.spriteSize, this.spriteSize);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0, 0);

      int lightX = 0;
      int lightY = 0;
      int lightZ = 256;
      if (targetModel != null) {
         if (targetModel.fixed) {
            lightX = -targetModel.posX;
            lightY = -targetModel.posY;
            lightZ = -targetModel.posZ;
         } else {
            lightX = this.posX - targetModel.posX;
            lightY = this.posY - targetModel.posY;
            lightZ = this.posZ - targetModel.posZ;
         }
      }

      // The light is rotated by the negated elevation and then the negated azimuth, as in
      // renderModelIconOne.
      if (this.elevation != 0) {
         int invPitch = -this.elevation & 16383;
         int pitchSin = AngleMath.SIN_TABLE[invPitch];
         int pitchCos = AngleMath.COS_TABLE[invPitch];
         int tempY = (lightY * pitchCos - lightZ * pitchSin) >> 14;
         lightZ = (lightY * pitchSin + lightZ * pitchCos) >> 14;
         lightY = tempY;
      }

      if (this.azimuth != 0) {
         int invYaw = -this.azimuth & 16383;
         int yawSin = AngleMath.SIN_TABLE[invYaw];
         int yawCos = AngleMath.COS_TABLE[invYaw];
         int tempX = (lightZ * yawSin + lightX * yawCos) >> 14;
         lightZ = (lightZ * yawCos - lightX * yawSin) >> 14;
         lightX = tempX;
      }

      renderer.setNear(1.0F);
      renderer.setColorRamp(this.tint, 1.0F, 1.0F, lightX, lightY, lightZ);

      modelData.rotate(this.pitch & 16383, this.yaw & 16383, this.roll & 16383);

      Model model = renderer.createMesh3(modelData, 2048, 0, 64, 768);

      int widthX = model.getDepth() - model.getAngle();
      int heightZ = model.getHeightX() - model.getMode();
      int dimension = widthX > heightZ ? widthX : heightZ;
      // If both extents are 0 this division throws ArithmeticException.
      int scale = 1024 * this.spriteSize / dimension;


      Background backgroundSaved = renderer.getTransform();
      Background backgroundNew = renderer.getMatrixStack();
      backgroundNew.setProjection(this.spriteSize / 2, this.spriteSize / 2,
              scale, scale, 50.0F, 50000.0F, renderer.getCurrentTarget((byte)117).getWidth(),
              renderer.getCurrentTarget((byte)90).getHeight(), 1024.0F);

      renderer.setCamera(backgroundNew);
      renderer.setWorld(new Canvas2());
      Canvas2 modelView = renderer.getModelView();
      modelView.setTranslation(0.0F, 0.0F, (float)(50 - model.getCurrentFrame()));
      model.setMaterial(modelView, null, 1);
      this.sprite = renderer.captureSurface(0, 0, this.spriteSize, this.spriteSize, true);

      this.sprite.drawPixelLine(0, 0, 3);
      renderer.setCamera(backgroundSaved);
      renderer.drawLine(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
   }

   /**
    * Same as renderModelIconOne except for the byte arguments to getCurrentTarget.
    */
   void renderModelIconThree(AbstractRenderer2 renderer, ModelShadow targetModel) {
      ModelData modelData = ModelData.loadModel(BlendMode2.models, this.modelId, 0);
      if (modelData == null) {
         return;
      }

      renderer.setBuffer(savedViewport);
      renderer.drawLine(0, 0, this.spriteSize, this.spriteSize);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0, 0);

      int lightX = 0;
      int lightY = 0;
      int lightZ = 256;
      if (targetModel != null) {
         if (targetModel.fixed) {
            lightX = -targetModel.posX;
            lightY = -targetModel.posY;
            lightZ = -targetModel.posZ;
         } else {
            lightX = this.posX - targetModel.posX;
            lightY = this.posY - targetModel.posY;
            lightZ = this.posZ - targetModel.posZ;
         }
      }

      if (this.elevation != 0) {
         int invPitch = -this.elevation & 16383;
         int pitchSin = AngleMath.SIN_TABLE[invPitch];
         int pitchCos = AngleMath.COS_TABLE[invPitch];
         int tempY = (lightY * pitchCos - lightZ * pitchSin) >> 14;
         lightZ = (lightY * pitchSin + lightZ * pitchCos) >> 14;
         lightY = tempY;
      }

      if (this.azimuth != 0) {
         int invYaw = -this.azimuth & 16383;
         int yawSin = AngleMath.SIN_TABLE[invYaw];
         int yawCos = AngleMath.COS_TABLE[invYaw];
         int tempX = (lightZ * yawSin + lightX * yawCos) >> 14;
         lightZ = (lightZ * yawCos - lightX * yawSin) >> 14;
         lightX = tempX;
      }

      renderer.setNear(1.0F);
      renderer.setColorRamp(this.tint, 1.0F, 1.0F, lightX, lightY, lightZ);

      modelData.rotate(this.pitch & 16383, this.yaw & 16383, this.roll & 16383);

      Model model = renderer.createMesh3(modelData, 2048, 0, 64, 768);

      int widthX = model.getDepth() - model.getAngle();
      int heightZ = model.getHeightX() - model.getMode();
      int dimension = widthX > heightZ ? widthX : heightZ;
      // spriteSize 128 with a larger extent of 512 gives scale 256.
      int scale = 1024 * this.spriteSize / dimension;


      Background backgroundSaved = renderer.getTransform();
      Background backgroundNew = renderer.getMatrixStack();
      backgroundNew.setProjection(this.spriteSize / 2, this.spriteSize / 2,
              scale, scale, 50.0F, 50000.0F, renderer.getCurrentTarget((byte)105).getWidth(),
              renderer.getCurrentTarget((byte)121).getHeight(), 1024.0F);

      renderer.setCamera(backgroundNew);
      renderer.setWorld(new Canvas2());
      Canvas2 modelView = renderer.getModelView();
      modelView.setTranslation(0.0F, 0.0F, (float)(50 - model.getCurrentFrame()));
      model.setMaterial(modelView, null, 1);
      this.sprite = renderer.captureSurface(0, 0, this.spriteSize, this.spriteSize, true);

      this.sprite.drawPixelLine(0, 0, 3);
      renderer.setCamera(backgroundSaved);
      renderer.drawLine(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
   }

   /**
    * Same as renderModelIconOne except for the byte arguments to getCurrentTarget.
    */
   void renderModelIconFour(AbstractRenderer2 renderer, ModelShadow targetModel) {
      ModelData modelData = ModelData.loadModel(BlendMode2.models, this.modelId, 0);
      if (modelData == null) {
         return;
      }

      renderer.setBuffer(savedViewport);
      renderer.drawLine(0, 0, this.spriteSize, this.spriteSize);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0, 0);

      int lightX = 0;
      int lightY = 0;
      int lightZ = 256;
      if (targetModel != null) {
         if (targetModel.fixed) {
            lightX = -targetModel.posX;
            lightY = -targetModel.posY;
            lightZ = -targetModel.posZ;
         } else {
            lightX = this.posX - targetModel.posX;
            lightY = this.posY - targetModel.posY;
            lightZ = this.posZ - targetModel.posZ;
         }
      }

      if (this.elevation != 0) {
         int invPitch = -this.elevation & 16383;
         int pitchSin = AngleMath.SIN_TABLE[invPitch];
         int pitchCos = AngleMath.COS_TABLE[invPitch];
         int tempY = (lightY * pitchCos - lightZ * pitchSin) >> 14;
         lightZ = (lightY * pitchSin + lightZ * pitchCos) >> 14;
         lightY = tempY;
      }

      if (this.azimuth != 0) {
         int invYaw = -this.azimuth & 16383;
         int yawSin = AngleMath.SIN_TABLE[invYaw];
         int yawCos = AngleMath.COS_TABLE[invYaw];
         int tempX = (lightZ * yawSin + lightX * yawCos) >> 14;
         lightZ = (lightZ * yawCos - lightX * yawSin) >> 14;
         lightX = tempX;
      }

      renderer.setNear(1.0F);
      renderer.setColorRamp(this.tint, 1.0F, 1.0F, lightX, lightY, lightZ);

      modelData.rotate(this.pitch & 16383, this.yaw & 16383, this.roll & 16383);

      Model model = renderer.createMesh3(modelData, 2048, 0, 64, 768);

      int widthX = model.getDepth() - model.getAngle();
      int heightZ = model.getHeightX() - model.getMode();
      int dimension = widthX > heightZ ? widthX : heightZ;
      int scale = 1024 * this.spriteSize / dimension;


      Background backgroundSaved = renderer.getTransform();
      Background backgroundNew = renderer.getMatrixStack();
      backgroundNew.setProjection(this.spriteSize / 2, this.spriteSize / 2,
              scale, scale, 50.0F, 50000.0F, renderer.getCurrentTarget((byte)102).getWidth(),
              renderer.getCurrentTarget((byte)110).getHeight(), 1024.0F);

      renderer.setCamera(backgroundNew);
      renderer.setWorld(new Canvas2());
      Canvas2 modelView = renderer.getModelView();
      modelView.setTranslation(0.0F, 0.0F, (float)(50 - model.getCurrentFrame()));
      model.setMaterial(modelView, null, 1);
      this.sprite = renderer.captureSurface(0, 0, this.spriteSize, this.spriteSize, true);

      this.sprite.drawPixelLine(0, 0, 3);
      renderer.setCamera(backgroundSaved);
      renderer.drawLine(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
   }

   /**
    * Same as renderDiscSprite except for two things: a non-fixed light's offset runs from this
    * shadow toward the light, the reverse of renderDiscSprite, and the getCurrentTarget arguments
    * differ.
    */
   void renderDiscSpriteB(AbstractRenderer2 renderer, ModelShadow lightSource) {
      buildCylinderModel(renderer);
      buildGlowTextures(renderer);

      renderer.setBuffer(savedViewport);
      renderer.drawLine(0, 0, this.spriteSize, this.spriteSize);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0xFF000000 | this.tint, 0);

      int lightX = 0;
      int lightY = 0;
      int lightZ = 256;
      if (lightSource != null) {
         if (lightSource.fixed) {
            lightX = -lightSource.posX;
            lightY = -lightSource.posY;
            lightZ = -lightSource.posZ;
         } else {
            // lightSource minus this: for a light at x = 100 and a shadow at x = 40, lightX is 60,
            // where renderDiscSprite gives -60.
            lightX = lightSource.posX - this.posX;
            lightY = lightSource.posY - this.posY;
            lightZ = lightSource.posZ - this.posZ;
         }
      }

      if (this.elevation != 0) {
         int pitchSin = AngleMath.SIN_TABLE[this.elevation];
         int pitchCos = AngleMath.COS_TABLE[this.elevation];
         int newY = (lightY * pitchCos - lightZ * pitchSin) >> 14;
         lightZ = (lightY * pitchSin + lightZ * pitchCos) >> 14;
         lightY = newY;
      }

      if (this.azimuth != 0) {
         int yawSin = AngleMath.SIN_TABLE[this.azimuth];
         int yawCos = AngleMath.COS_TABLE[this.azimuth];
         int newX = (lightZ * yawSin + lightX * yawCos) >> 14;
         lightZ = (lightZ * yawCos - lightX * yawSin) >> 14;
         lightX = newX;
      }

      Model clonedModel = cylinderModel.createClone((byte)0, 51200, true);
      clonedModel.setScale((short)0, (short)this.modelId);
      renderer.setNear(1.0F);
      renderer.setColorRamp(16777215, 1.0F, 1.0F, lightX, lightY, lightZ);

      int widthX = clonedModel.getDepth() - clonedModel.getAngle();
      // With a tint the scale drops to 13/16 to match the ring drawn below.
      int scale = 1024 * this.spriteSize / widthX;
      if (this.tint != 0) {
         scale = scale * 13 / 16;
      }

      Background backgroundSaved = renderer.getTransform();
      Background backgroundNew = renderer.getMatrixStack();
      backgroundNew.setProjection(this.spriteSize / 2, this.spriteSize / 2,
              scale, scale, 50.0F, 50000.0F,
              renderer.getCurrentTarget((byte)116).getWidth(),
              renderer.getCurrentTarget((byte)106).getHeight(), 1024.0F);

      renderer.setCamera(backgroundNew);
      renderer.setWorld(new Canvas2());
      Canvas2 ortho = new Canvas2();
      ortho.setTranslation(0.0F, 0.0F, (float)(50 - clonedModel.getCurrentFrame()));
      clonedModel.setMaterial(ortho, null, 1);

      int ringSize = this.spriteSize * 13 / 16;
      int ringOffset = (this.spriteSize - ringSize) / 2;
      ringTexture.drawFilledBox(ringOffset, ringOffset, ringSize, ringSize, 0, 0xFF000000 | this.tint, 1);

      this.sprite = renderer.captureSurface(0, 0, this.spriteSize, this.spriteSize, true);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0, 0);
      glowTexture.drawFilledBox(0, 0, this.spriteSize, this.spriteSize, 1, 0, 0);
      this.sprite.drawPixelLine(0, 0, 3);

      renderer.setCamera(backgroundSaved);
      renderer.drawLine(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
   }

   /**
    * Same as renderDiscSpriteB, including the light direction toward the light; only the
    * getCurrentTarget arguments differ.
    */
   void renderDiscSpriteC(AbstractRenderer2 renderer, ModelShadow lightSource) {
      buildCylinderModel(renderer);
      buildGlowTextures(renderer);

      renderer.setBuffer(savedViewport);
      renderer.drawLine(0, 0, this.spriteSize, this.spriteSize);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0xFF000000 | this.tint, 0);

      int lightX = 0;
      int lightY = 0;
      int lightZ = 256;
      if (lightSource != null) {
         if (lightSource.fixed) {
            lightX = -lightSource.posX;
            lightY = -lightSource.posY;
            lightZ = -lightSource.posZ;
         } else {
            lightX = lightSource.posX - this.posX;
            lightY = lightSource.posY - this.posY;
            lightZ = lightSource.posZ - this.posZ;
         }
      }

      if (this.elevation != 0) {
         int pitchSin = AngleMath.SIN_TABLE[this.elevation];
         int pitchCos = AngleMath.COS_TABLE[this.elevation];
         int newY = (lightY * pitchCos - lightZ * pitchSin) >> 14;
         lightZ = (lightY * pitchSin + lightZ * pitchCos) >> 14;
         lightY = newY;
      }

      if (this.azimuth != 0) {
         int yawSin = AngleMath.SIN_TABLE[this.azimuth];
         int yawCos = AngleMath.COS_TABLE[this.azimuth];
         int newX = (lightZ * yawSin + lightX * yawCos) >> 14;
         lightZ = (lightZ * yawCos - lightX * yawSin) >> 14;
         lightX = newX;
      }

      Model clonedModel = cylinderModel.createClone((byte)0, 51200, true);
      clonedModel.setScale((short)0, (short)this.modelId);
      renderer.setNear(1.0F);
      renderer.setColorRamp(16777215, 1.0F, 1.0F, lightX, lightY, lightZ);

      int widthX = clonedModel.getDepth() - clonedModel.getAngle();
      int scale = 1024 * this.spriteSize / widthX;
      if (this.tint != 0) {
         scale = scale * 13 / 16;
      }

      Background backgroundSaved = renderer.getTransform();
      Background backgroundNew = renderer.getMatrixStack();
      backgroundNew.setProjection(this.spriteSize / 2, this.spriteSize / 2,
              scale, scale, 50.0F, 50000.0F,
              renderer.getCurrentTarget((byte)101).getWidth(),
              renderer.getCurrentTarget((byte)103).getHeight(), 1024.0F);

      renderer.setCamera(backgroundNew);
      renderer.setWorld(new Canvas2());
      Canvas2 ortho = new Canvas2();
      ortho.setTranslation(0.0F, 0.0F, (float)(50 - clonedModel.getCurrentFrame()));
      clonedModel.setMaterial(ortho, null, 1);

      // spriteSize 32 gives a 26-pixel ring inset by 3 on each side.
      int ringSize = this.spriteSize * 13 / 16;
      int ringOffset = (this.spriteSize - ringSize) / 2;
      ringTexture.drawFilledBox(ringOffset, ringOffset, ringSize, ringSize, 0, 0xFF000000 | this.tint, 1);

      this.sprite = renderer.captureSurface(0, 0, this.spriteSize, this.spriteSize, true);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0, 0);
      glowTexture.drawFilledBox(0, 0, this.spriteSize, this.spriteSize, 1, 0, 0);
      this.sprite.drawPixelLine(0, 0, 3);

      renderer.setCamera(backgroundSaved);
      renderer.drawLine(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
   }

   /**
    * Same as renderDiscSpriteB, including the light direction toward the light; only the
    * getCurrentTarget arguments differ.
    */
   void renderDiscSpriteD(AbstractRenderer2 renderer, ModelShadow lightSource) {
      buildCylinderModel(renderer);
      buildGlowTextures(renderer);

      renderer.setBuffer(savedViewport);
      renderer.drawLine(0, 0, this.spriteSize, this.spriteSize);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0xFF000000 | this.tint, 0);

      int lightX = 0;
      int lightY = 0;
      int lightZ = 256;
      if (lightSource != null) {
         if (lightSource.fixed) {
            lightX = -lightSource.posX;
            lightY = -lightSource.posY;
            lightZ = -lightSource.posZ;
         } else {
            lightX = lightSource.posX - this.posX;
            lightY = lightSource.posY - this.posY;
            lightZ = lightSource.posZ - this.posZ;
         }
      }

      if (this.elevation != 0) {
         int pitchSin = AngleMath.SIN_TABLE[this.elevation];
         int pitchCos = AngleMath.COS_TABLE[this.elevation];
         int newY = (lightY * pitchCos - lightZ * pitchSin) >> 14;
         lightZ = (lightY * pitchSin + lightZ * pitchCos) >> 14;
         lightY = newY;
      }

      if (this.azimuth != 0) {
         int yawSin = AngleMath.SIN_TABLE[this.azimuth];
         int yawCos = AngleMath.COS_TABLE[this.azimuth];
         int newX = (lightZ * yawSin + lightX * yawCos) >> 14;
         lightZ = (lightZ * yawCos - lightX * yawSin) >> 14;
         lightX = newX;
      }

      Model clonedModel = cylinderModel.createClone((byte)0, 51200, true);
      clonedModel.setScale((short)0, (short)this.modelId);
      renderer.setNear(1.0F);
      renderer.setColorRamp(16777215, 1.0F, 1.0F, lightX, lightY, lightZ);

      int widthX = clonedModel.getDepth() - clonedModel.getAngle();
      int scale = 1024 * this.spriteSize / widthX;
      if (this.tint != 0) {
         scale = scale * 13 / 16;
      }

      Background backgroundSaved = renderer.getTransform();
      Background backgroundNew = renderer.getMatrixStack();
      backgroundNew.setProjection(this.spriteSize / 2, this.spriteSize / 2,
              scale, scale, 50.0F, 50000.0F,
              renderer.getCurrentTarget((byte)126).getWidth(),
              renderer.getCurrentTarget((byte)112).getHeight(), 1024.0F);

      renderer.setCamera(backgroundNew);
      renderer.setWorld(new Canvas2());
      Canvas2 ortho = new Canvas2();
      ortho.setTranslation(0.0F, 0.0F, (float)(50 - clonedModel.getCurrentFrame()));
      clonedModel.setMaterial(ortho, null, 1);

      int ringSize = this.spriteSize * 13 / 16;
      int ringOffset = (this.spriteSize - ringSize) / 2;
      ringTexture.drawFilledBox(ringOffset, ringOffset, ringSize, ringSize, 0, 0xFF000000 | this.tint, 1);

      // Captured before the glow pass, as in the other disc renderers.
      this.sprite = renderer.captureSurface(0, 0, this.spriteSize, this.spriteSize, true);
      renderer.setDepthRange(2, 0);
      renderer.drawLineStrip(0, 0, this.spriteSize, this.spriteSize, 0, 0);
      glowTexture.drawFilledBox(0, 0, this.spriteSize, this.spriteSize, 1, 0, 0);
      this.sprite.drawPixelLine(0, 0, 3);

      renderer.setCamera(backgroundSaved);
      renderer.drawLine(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
   }

   /**
    * Same effect as releaseCaches.
    */
   static void releaseCachesB() {
      cylinderModel = null;
      glowTexture = null;
   }

   /**
    * Same branches as loadSpriteIfNeeded, differing only in the trailing arguments to the loader
    * calls. Kind 2 and kind 1 still go to renderModelIconOne and renderDiscSprite.
    */
   boolean prepareSprite(AbstractRenderer2 renderer, ModelShadow lightSource) {
      if(this.sprite == null) {
         if(this.kind == 0) {
            if(Texture2.loader.hasSprite(ShapeKind.MODE_ONE, this.modelId, -1, StateFlags.ACTIVE, 0.7F, this.spriteSize, this.spriteSize, false, -1586649543)) {
               this.sprite = renderer.createSurfaceFromBuffer(Texture2.loader.getSpritePixels(ShapeKind.MODE_ONE, this.modelId, 0.7F, this.spriteSize, this.spriteSize, false, 1489927763), 0, this.spriteSize, this.spriteSize, this.spriteSize, 1897179494);
            }
         } else if(this.kind == 2) {
            this.renderModelIconOne(renderer, lightSource);
         } else if(this.kind == 1) {
            this.renderDiscSprite(renderer, lightSource);
         }
      }

      return this.sprite != null;
   }

   /**
    * Produces the same pixels as buildGlowTextures and writes the same two statics under the same
    * null check. Whichever of the two runs first builds them, and the other then does nothing.
    */
   static void buildGlowTexturesAlt(AbstractRenderer2 renderer) {
      if(glowTexture == null) {
         int textureSize = 128;
         int size = textureSize * textureSize;
         int[] alphaPixels = new int[size];
         int[] glowPixels = new int[size];
         int halfSize = textureSize / 2;

         for(int row = 0; row < halfSize; ++row) {
            int dy = halfSize - row;
            int dySquared = dy * dy;
            int mirrorRow = textureSize - row - 1;
            int rowOffset = row * textureSize;
            int mirrorRowOffset = mirrorRow * textureSize;

            for(int col = 0; col < halfSize; ++col) {
               int dx = halfSize - col;
               int dxSquared = dx * dx;
               int mirrorCol = textureSize - col - 1;
               int falloff = (dxSquared + dySquared) * 256 / (halfSize * halfSize);
               int intensity = (256 - falloff) * 3072 / 1536;
               if (intensity < 0) {
                  intensity = 0;
               } else if (intensity > 255) {
                  intensity = 255;
               }

               int halfIntensity = intensity / 2;
               // Alpha runs from 127 at zero intensity down to 0 at full intensity.
               int alphaPixel = 127 - halfIntensity << 24 | 0xFFFFFF;
               int glowPixel = intensity << 16 | 0xFF000000;
               glowPixels[mirrorRowOffset + mirrorCol] = glowPixel;
               glowPixels[mirrorRowOffset + col] = glowPixel;
               glowPixels[rowOffset + mirrorCol] = glowPixel;
               glowPixels[rowOffset + col] = glowPixel;
               alphaPixels[mirrorRowOffset + mirrorCol] = alphaPixel;
               alphaPixels[mirrorRowOffset + col] = alphaPixel;
               alphaPixels[rowOffset + mirrorCol] = alphaPixel;
               alphaPixels[rowOffset + col] = alphaPixel;
            }
         }

         glowTexture = renderer.createSurfaceFromBuffer(glowPixels, 0, textureSize, textureSize, textureSize, 1924139928);
         ringTexture = renderer.createSurfaceFromBuffer(alphaPixels, 0, textureSize, textureSize, textureSize, 2093622005);
      }
   }

   /**
    * Builds the same model as buildCylinderModel under the same cylinderModel check, so only the
    * first of the two to run builds it.
    */
   static void buildCylinderModelAlt(AbstractRenderer2 renderer) {
      if (cylinderModel == null) {
         ModelData modelData = new ModelData(580, 1104, 1);
         modelData.addTexturedFace((short)0, (short)Short.MAX_VALUE, (short)0, (short)1024, (short)1024, (short)1024, (byte)0, (byte)0, (byte)0);

         modelData.findOrAddVertex(0, 128, 0);
         modelData.findOrAddVertex(0, -128, 0);

         for (int i = 0; i <= 24; ++i) {
            int ringAngle = (8192 * i) / 24;
            int ringSin = AngleMath.SIN_TABLE[ringAngle];
            int ringCos = AngleMath.COS_TABLE[ringAngle];

            for (int j = 1; j < 24; ++j) {
               int sliceAngle = (8192 * j) / 24;
               int vertexY = AngleMath.COS_TABLE[sliceAngle] >> 7;
               int vertexZ = (AngleMath.SIN_TABLE[sliceAngle] * ringSin) >> 21;
               int vertexX = (AngleMath.SIN_TABLE[sliceAngle] * ringCos) >> 21;
               modelData.findOrAddVertex(vertexX, vertexY, -vertexZ);
            }

            if (i > 0) {
               int current = i * 23 + 2;
               int previous = current - 23;

               // top cap
               modelData.addTriangleRaw(0, previous, current, (byte)0, (byte)0, (short)127, (byte)0, (short)0);

               for (int j = 1; j < 23; ++j) {
                  int nextPrev = previous + 1;
                  int nextCurrent = current + 1;
                  modelData.addTriangleRaw(previous, nextPrev, current, (byte)0, (byte)0, (short)127, (byte)0, (short)0);
                  modelData.addTriangleRaw(nextPrev, nextCurrent, current, (byte)0, (byte)0, (short)127, (byte)0, (short)0);
                  previous = nextPrev;
                  current = nextCurrent;
               }

               // bottom cap
               modelData.addTriangleRaw(current, previous, 1, (byte)0, (byte)0, (short)127, (byte)0, (short)0);
            }
         }

         modelData.groupCount = modelData.vertexCount;
         modelData.triangleGroup = null;
         modelData.facePriority = null;
         modelData.trianglePriority = null;
         cylinderModel = renderer.createMesh3(modelData, 51200, 33, 64, 768);
      }
   }

   /**
    * These match the kind values that loadSpriteIfNeeded and prepareSprite test as literals: 0
    * loads sprite pixels, 1 renders the disc, 2 renders the model.
    */
   static final int KIND_SPRITE = 0;
   static final int KIND_DISC = 1;
   static final int KIND_MODEL = 2;
   /**
    * Equals the numerator of the 13/16 factor in the disc renderers, which write it as a literal.
    */
   static final int SCALE_NUMERATOR = 13;
   static final int BRIGHTNESS_LIMIT = 192;
   static final int TILE_SIZE = 16;
}
