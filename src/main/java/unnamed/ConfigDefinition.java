/*
 * Holds a parameter table decoded from an opcode stream and answers int or string lookups by key,
 * falling back to a default the caller supplies. readPayload, readState and writeState all run the
 * same loop: read an unsigned byte, stop at 0, otherwise pass it to decodeOpcode. decodeOpcode
 * acts only on opcode 249 and fills a lazily created NodeMap with IntNode or StringNode entries.
 * Two static helpers sit alongside: a script operation that applies decoded text to a component,
 * and a builder that writes four random seeds plus filler into an RSA-encrypted block.
 */
package unnamed;

import java.security.SecureRandom;

public class ConfigDefinition extends LinkNode3 implements Persistable, NodeListener {
   /**
    * Null until an opcode 249 block has been decoded; the getters treat null as having no
    * parameters and return the default.
    */
   NodeMap nodes;

   @Override
   public void setMode(int unused) {
   }

   @Override
   public void readPayload(BufferReader buffer, byte unused) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte(1790250345);
            if (0 == opcode) {
               return;
            }

            // Any opcode other than 249 consumes no further bytes in decodeOpcode, so the next
            // byte read is treated as the next opcode.
            this.decodeOpcode(buffer, opcode, (byte)-35);
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adu.x(" + ')');
      }
   }

   void decodeOpcode(BufferReader buffer, int opcode, byte unused) {
      try {
         // opcode 249 holds a table of integer or string parameters
         if (opcode == 249) {
            int count = buffer.readUnsignedByte(1008547858);
            if (this.nodes == null) {
               // The map is sized from the count of the first 249 block only; a later block adds
               // to the existing map.
               int capacity = HashUtil.nextPowerOfTwo(count, -566872615);
               this.nodes = new NodeMap(capacity);
            }

            for(int index = 0; index < count; ++index) {
               // Each entry starts with a type byte: 1 marks a string value, and any other value
               // marks an int.
               boolean isString = 1 == buffer.readUnsignedByte(1272153207);
               int key = buffer.readMediumBE((byte)28);
               Object node;
               if (isString) {
                  node = new StringNode(buffer.readCString(-2097323528));
               } else {
                  node = new IntNode(buffer.readIntMixedB((byte)-51));
               }

               // Keys are widened to long, matching the long keys the getters look up.
               this.nodes.putNode((LinkNode2)node, (long)key);
            }
         }

      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adu.g(" + ')');
      }
   }

   /**
    * Returns defaultValue when there is no table or no node for the key. If the key holds a
    * StringNode, the cast throws a ClassCastException, which is rethrown wrapped.
    */
   public int getIntParam(int key, int defaultValue, int unused) {
      try {
         if (null == this.nodes) {
            return defaultValue;
         } else {
            IntNode node = (IntNode)this.nodes.getNodeByKey((long)key);
            return node == null ? defaultValue : -135840671 * node.value;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adu.j(" + ')');
      }
   }

   @Override
   public void onAdd(int unused) {
   }

   /**
    * String counterpart of getIntParam; an IntNode stored under the key fails the cast the same
    * way.
    */
   public String getStringParam(int key, String defaultValue, int unused) {
      try {
         if (null == this.nodes) {
            return defaultValue;
         } else {
            StringNode node = (StringNode)this.nodes.getNodeByKey((long)key);
            return null == node ? defaultValue : (String)node.value;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adu.z(" + ')');
      }
   }

   @Override
   public void onRemove(int unused) {
   }

   @Override
   public void reset() {
   }

   ConfigDefinition() {
      try {
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adu.<init>(" + ')');
      }
   }

   @Override
   public void writeState(BufferReader buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(1370697391);
         if (0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)-59);
      }
   }

   @Override
   public void onUpdate(int unused, int unusedToo) {
      try {
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adu.s(" + ')');
      }
   }

   @Override
   public void readState(BufferReader buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(686923350);
         if (0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)-7);
      }
   }

   /**
    * Performs the same opcode 249 decoding as decodeOpcode, without the exception wrapping.
    */
   void decodeOpcodeLegacy(BufferReader buffer, int opcode) {
      if (opcode == 249) {
         int count = buffer.readUnsignedByte(646070268);
         if (this.nodes == null) {
            int capacity = HashUtil.nextPowerOfTwo(count, -566872615);
            this.nodes = new NodeMap(capacity);
         }

         for(int index = 0; index < count; ++index) {
            boolean isString = 1 == buffer.readUnsignedByte(701542196);
            int key = buffer.readMediumBE((byte)-35);
            Object node;
            if (isString) {
               node = new StringNode(buffer.readCString(2122994677));
            } else {
               node = new IntNode(buffer.readIntMixedB((byte)-91));
            }

            this.nodes.putNode((LinkNode2)node, (long)key);
         }

      }
   }

   /**
    * Same lookup as getIntParam, without the exception wrapping.
    */
   public int getIntValue(int key, int defaultValue) {
      if (null == this.nodes) {
         return defaultValue;
      } else {
         IntNode node = (IntNode)this.nodes.getNodeByKey((long)key);
         return node == null ? defaultValue : -135840671 * node.value;
      }
   }

   static final void invokeScriptOp(ScriptState state, int unused) {
      try {
         int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // The widget type is chosen by the upper 16 bits of the component id, and the component
         // itself by the full id.
         RequestList.applyDecodedText(ItemRegistry.getComponent(componentId, -591920216), AppConfig.widgetTypes[componentId >> 16], state, (byte)-15);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adu.mq(" + ')');
      }
   }

   /**
    * Fills a 518-capacity buffer with a leading byte of 10, four seeds, ten filler ints and one
    * filler short. It RSA-encrypts the block with the EntryFactory exponent and modulus and
    * appends the result to the connection's buffer. Only the seeds are returned, so the caller can
    * use them after sending.
    */
   static int[] buildLoginPacket(RecycledBuffer connection, int unused) {
      try {
         BufferReader packet = new BufferReader(518);
         int[] seeds = new int[4];
         SecureRandom random = new SecureRandom();

         for(int index = 0; index < 4; ++index) {
            // The seeds come from SecureRandom, while the filler uses Math.random. Each seed is
            // non-negative and below 99999999, because nextDouble is below 1.
            seeds[index] = (int)(random.nextDouble() * 9.9999999E7);
         }

         packet.writeByteMarked(10, -1222056221);
         packet.writeInt(seeds[0], 2120625627);
         packet.writeInt(seeds[1], 2081915646);
         packet.writeInt(seeds[2], 2091044783);
         packet.writeInt(seeds[3], 2071291141);

         // padding
         for(int index = 0; index < 10; ++index) {
            packet.writeInt((int)(Math.random() * 9.9999999E7), 2079538933);
         }

         packet.writeShort((int)(Math.random() * 9.9999999E7), -296033835);
         packet.writeRsa(EntryFactory.rsaExponent, EntryFactory.rsaModulus, 1107723477);
         // The packet position after encryption decides how many bytes of its data are copied into
         // the connection buffer.
         connection.buffer.writeBytes(packet.data, 0, packet.position * 512274307, -1187470930);
         return seeds;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adu.l(" + ')');
      }
   }
}
