/*
 * Moves strings into and out of a BufferReader through the encoder held in
 * UrlEncoder.encoderState, which must be set before writeString or readString runs. It also stores
 * login parameters and resets login counters, picks a player stat from the current animation, and
 * runs a script for the active interface slot.
 */
package unnamed;

public class PacketUtil {
   /**
    * Both setters write the same shared field, UrlEncoder.encoderState.
    */
   public static void setPrimaryHandler(ScriptStack handler) {
      UrlEncoder.encoderState = handler;
   }

   public static void setSecondaryHandler(ScriptStack handler) {
      UrlEncoder.encoderState = handler;
   }

   /**
    * Writes the length of the CP1252 bytes as a smart value, then the encoded bytes, and returns
    * the number of buffer bytes written, length prefix included.
    */
   public static int writeString(BufferReader buffer, String text) {
      int start = 512274307 * buffer.position;
      byte[] bytes = BlockHeader.encodeCp1252(text, (short)154);
      buffer.writeSmartUnsigned(bytes.length, -465500327);
      // Position advances by the size that encodeBitsChecked reports, scaled, so the return value
      // reflects the encoded size rather than the raw byte count.
      buffer.position += UrlEncoder.encoderState.encodeBitsChecked(bytes, 0, bytes.length, buffer.data, buffer.position * 512274307, (byte)-53) * 1559713579;
      return 512274307 * buffer.position - start;
   }

   /**
    * The declared length is capped at maxLength before allocation, so a declared 500 with
    * maxLength 80 reads only 80 bytes. Any exception, such as a short buffer or a null encoder,
    * yields "Cabbage" instead of an error.
    */
   static String readString(BufferReader buffer, int maxLength) {
      try {
         int length = buffer.readBigSmartNullable((short)595);
         if(length > maxLength) {
            length = maxLength;
         }

         byte[] bytes = new byte[length];
         buffer.position += UrlEncoder.encoderState.decodeBits(buffer.data, 512274307 * buffer.position, bytes, 0, length, -708747353) * 1559713579;
         return TextDecoder.decodeString(bytes, 0, length, -405502058);
      } catch (Exception e) {
         return "Cabbage";
      }
   }

   /**
    * The constructor always throws Error, which the RuntimeException handler does not catch, so
    * the class is never instantiated.
    */
   PacketUtil() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ir.<init>(" + ')');
      }
   }

   /**
    * Stores the login parameters. Without reconnect, an empty username or password switches to
    * view mode 3, updates the login icon and returns false; otherwise it clears the attempt
    * counters, disables the session and returns true.
    */
   static boolean initLogin(boolean memberWorld, boolean canReconnect, String username, String password, long uid) {
      try {
         ClientConfig.memberWorld = memberWorld;
         if(!canReconnect) {
            // Without reconnect, the session id is reset to a fixed value before the flag is
            // stored.
            ClientConfig.sessionId = 859689337;
         }

         ClientConfig.canReconnect = canReconnect;
         ClientConfig.username = username;
         ClientConfig.password = password;
         ClientConfig.loginUid = -4732659698363044193L * uid;
         if(!ClientConfig.canReconnect && (ClientConfig.username.equals("") || ClientConfig.password.equals(""))) {
            RegionTiles.setViewMode(3, 1456983832);
            RequirementFilter.updateLoginIcon(1637792047);
            return false;
         } else {
            // The zone and both codes are reset unless the scaled error count is exactly 166.
            if(ClientException.errorCount * -216697747 != 166) {
               ClientConfig.zoneSelection = 0;
               ClientConfig.primaryCode = -2060001923;
               ClientConfig.secondaryCode = -537855285;
            }

            ClientConfig.session.enabled = false;
            RegionTiles.setViewMode(-3, -568245600);
            ClientConfig.loginState = -1168406512;
            ClientConfig.failureCounter = 0;
            ClientConfig.attemptCount = 0;
            return true;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ir.p(" + ')');
      }
   }

   /**
    * Picks statA when no animation is set or it has stopped. It picks statD when the animation id
    * equals lightIntensity, rotationFlags, wallPriority or colorShade, statB when it equals
    * widthScale, heightScale, brightness or textureId, and statC otherwise.
    */
   static int computeMoveIndex(PlayerEntity player, int dummy) {
      try {
         int index = -1238608997 * player.statC;
         ObjectDefinition5 animations = player.getAnimationSet(-1434220171);
         int animationId = player.currentAnimation.getId(1114732253);
         if(-1 != animationId && !player.currentAnimation.stopped) {
            if(-1671259423 * animations.lightIntensity != animationId && -522706673 * animations.rotationFlags != animationId && 62164823 * animations.wallPriority != animationId && -1014557593 * animations.colorShade != animationId) {
               if(1091761463 * animations.widthScale == animationId || animationId == animations.heightScale * 1582106389 || animationId == -1555585735 * animations.brightness || animations.textureId * 1511251455 == animationId) {
                  index = player.statB * 1369588255;
               }
            } else {
               index = player.statD * 725570931;
            }
         } else {
            index = -1640713239 * player.statA;
         }

         return index;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ir.t(" + ')');
      }
   }

   static final void invokeScript(ScriptState state, int dummy) {
      try {
         // Uses the secondary component when useSecondary is set, and the primary one otherwise.
         InterfaceSlot slot = state.useSecondary?state.secondaryComponent:state.primaryComponent;
         NodeIterator.storeBw(slot.definition, slot.instance, state, 953672806);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ir.ey(" + ')');
      }
   }
}
