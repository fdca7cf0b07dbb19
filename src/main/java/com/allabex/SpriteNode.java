/*
 * Defines SpriteNode, which carries a level byte and links to a parent, several ActorNode slots, a
 * GroundEntity and a NodePool2 head. The file also holds static helpers that script handling calls
 * with a ScriptState. The helpers pop their inputs from the state's int or object stack and then
 * either push a result back or act on client state. The longest helper turns a chat line into an
 * outgoing packet. It strips one colour prefix and then one effect prefix, checked in the current
 * language and then the fallback one, and sends both codes and the remaining text over the current
 * connection.
 */
package com.allabex;

public class SpriteNode {
   public SpriteNode parent;
   public ActorNode decorA;
   public ActorNode decorB;
   public ActorNode wallB;
   public ActorNode wallC;
   ActorNode wallA;
   public GroundEntity mover;
   short runKeyX;
   public NodePool2 linkHead;
   short runKeyZ;
   public byte level;
   short runOffsetX;
   short runOffsetZ;

   /**
    * tag is narrowed to a byte, so only its low eight bits are kept; 300 is stored as 44.
    */
   public SpriteNode(int tag) {
      try {
         this.level = (byte)tag;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "te.<init>(" + ')');
      }
   }

   static final void dispatchPrefixedName(ScriptState state, int ignored) {
      try {
         // The message is popped before any check, so it is consumed even when the send below is
         // skipped.
         String message = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
         // Sending goes ahead whenever the scaled levelA is non-zero. Otherwise chat must be
         // unrestricted or have its restriction lifted, and must not be disabled. With levelA
         // zero, chatRestricted true and chatRestrictionLifted false, nothing is sent.
         if (1603936795 * client.levelA != 0 || (!client.chatRestricted || client.chatRestrictionLifted) && !client.chatDisabled) {
            // an optional colour prefix, then an optional effect prefix, in the current language or the fallback one
            String lowered = message.toLowerCase();
            // Colour stays 0 both when no prefix matches and when the first prefix matches; in the
            // latter case the first prefix is still cut from the text.
            int colour = 0;
            // Matching runs on the lowercased copy, but the cut is taken from the original by
            // prefix length, so the remaining text keeps its case. A prefix can only match if its
            // stored form is lowercase. The first prefix in this order that matches wins. For
            // example, if a five-character second prefix matches, colour becomes 1 and the first
            // five characters are dropped.
            if (lowered.startsWith(FontTable.firstColourPrefix.get(SoftwareFontRenderer.language, 1982746930))) {
               message = message.substring(FontTable.firstColourPrefix.get(SoftwareFontRenderer.language, 1875000287).length());
            } else if (lowered.startsWith(FontTable.secondColourPrefix.get(SoftwareFontRenderer.language, 1642149608))) {
               colour = 1;
               message = message.substring(FontTable.secondColourPrefix.get(SoftwareFontRenderer.language, 1405664339).length());
            } else if (lowered.startsWith(FontTable.thirdColourPrefix.get(SoftwareFontRenderer.language, 1887035315))) {
               colour = 2;
               message = message.substring(FontTable.thirdColourPrefix.get(SoftwareFontRenderer.language, 1816515207).length());
            } else if (lowered.startsWith(FontTable.fourthColourPrefix.get(SoftwareFontRenderer.language, 1582588054))) {
               colour = 3;
               message = message.substring(FontTable.fourthColourPrefix.get(SoftwareFontRenderer.language, 1622544812).length());
            } else if (lowered.startsWith(FontTable.fifthColourPrefix.get(SoftwareFontRenderer.language, 1820495653))) {
               colour = 4;
               message = message.substring(FontTable.fifthColourPrefix.get(SoftwareFontRenderer.language, 1729475514).length());
            } else if (lowered.startsWith(FontTable.sixthColourPrefix.get(SoftwareFontRenderer.language, 2133985919))) {
               colour = 5;
               message = message.substring(FontTable.sixthColourPrefix.get(SoftwareFontRenderer.language, 1067817331).length());
            } else if (lowered.startsWith(FontTable.seventhColourPrefix.get(SoftwareFontRenderer.language, 1046903199))) {
               colour = 6;
               message = message.substring(FontTable.seventhColourPrefix.get(SoftwareFontRenderer.language, 1521686957).length());
            } else if (lowered.startsWith(FontTable.eighthColourPrefix.get(SoftwareFontRenderer.language, 1279105637))) {
               colour = 7;
               message = message.substring(FontTable.eighthColourPrefix.get(SoftwareFontRenderer.language, 1198258548).length());
            } else if (lowered.startsWith(FontTable.ninthColourPrefix.get(SoftwareFontRenderer.language, 1154312998))) {
               colour = 8;
               message = message.substring(FontTable.ninthColourPrefix.get(SoftwareFontRenderer.language, 1489815118).length());
            } else if (lowered.startsWith(FontTable.tenthColourPrefix.get(SoftwareFontRenderer.language, 1526145557))) {
               colour = 9;
               message = message.substring(FontTable.tenthColourPrefix.get(SoftwareFontRenderer.language, 1283259065).length());
            } else if (lowered.startsWith(FontTable.eleventhColourPrefix.get(SoftwareFontRenderer.language, 1316083889))) {
               colour = 10;
               message = message.substring(FontTable.eleventhColourPrefix.get(SoftwareFontRenderer.language, 1531418737).length());
            } else if (lowered.startsWith(FontTable.twelfthColourPrefix.get(SoftwareFontRenderer.language, 2035288706))) {
               colour = 11;
               message = message.substring(FontTable.twelfthColourPrefix.get(SoftwareFontRenderer.language, 1175652085).length());
            } else if (ConfigSection.fallbackLanguage != SoftwareFontRenderer.language) {
               if (lowered.startsWith(FontTable.firstColourPrefix.get(ConfigSection.fallbackLanguage, 2101307041))) {
                  message = message.substring(FontTable.firstColourPrefix.get(ConfigSection.fallbackLanguage, 1621647342).length());
               } else if (lowered.startsWith(FontTable.secondColourPrefix.get(ConfigSection.fallbackLanguage, 1619529631))) {
                  colour = 1;
                  message = message.substring(FontTable.secondColourPrefix.get(ConfigSection.fallbackLanguage, 1201287092).length());
               } else if (lowered.startsWith(FontTable.thirdColourPrefix.get(ConfigSection.fallbackLanguage, 1882890253))) {
                  colour = 2;
                  message = message.substring(FontTable.thirdColourPrefix.get(ConfigSection.fallbackLanguage, 1995306997).length());
               } else if (lowered.startsWith(FontTable.fourthColourPrefix.get(ConfigSection.fallbackLanguage, 1969783358))) {
                  colour = 3;
                  message = message.substring(FontTable.fourthColourPrefix.get(ConfigSection.fallbackLanguage, 2009305830).length());
               } else if (lowered.startsWith(FontTable.fifthColourPrefix.get(ConfigSection.fallbackLanguage, 2043716909))) {
                  colour = 4;
                  message = message.substring(FontTable.fifthColourPrefix.get(ConfigSection.fallbackLanguage, 1200097548).length());
               } else if (lowered.startsWith(FontTable.sixthColourPrefix.get(ConfigSection.fallbackLanguage, 1129656129))) {
                  colour = 5;
                  message = message.substring(FontTable.sixthColourPrefix.get(ConfigSection.fallbackLanguage, 1103710554).length());
               } else if (lowered.startsWith(FontTable.seventhColourPrefix.get(ConfigSection.fallbackLanguage, 2035758078))) {
                  colour = 6;
                  message = message.substring(FontTable.seventhColourPrefix.get(ConfigSection.fallbackLanguage, 1677256013).length());
               } else if (lowered.startsWith(FontTable.eighthColourPrefix.get(ConfigSection.fallbackLanguage, 1985799777))) {
                  colour = 7;
                  message = message.substring(FontTable.eighthColourPrefix.get(ConfigSection.fallbackLanguage, 1742758929).length());
               } else if (lowered.startsWith(FontTable.ninthColourPrefix.get(ConfigSection.fallbackLanguage, 1915709788))) {
                  colour = 8;
                  message = message.substring(FontTable.ninthColourPrefix.get(ConfigSection.fallbackLanguage, 1335262850).length());
               } else if (lowered.startsWith(FontTable.tenthColourPrefix.get(ConfigSection.fallbackLanguage, 1917864286))) {
                  colour = 9;
                  message = message.substring(FontTable.tenthColourPrefix.get(ConfigSection.fallbackLanguage, 1271346458).length());
               } else if (lowered.startsWith(FontTable.eleventhColourPrefix.get(ConfigSection.fallbackLanguage, 1568577665))) {
                  colour = 10;
                  message = message.substring(FontTable.eleventhColourPrefix.get(ConfigSection.fallbackLanguage, 1979860301).length());
               } else if (lowered.startsWith(FontTable.twelfthColourPrefix.get(ConfigSection.fallbackLanguage, 1345250393))) {
                  colour = 11;
                  message = message.substring(FontTable.twelfthColourPrefix.get(ConfigSection.fallbackLanguage, 2042702969).length());
               }
            }

            // Lowercased again because the colour prefix may have been cut, so effect prefixes are
            // matched at the new start of the text. A message can therefore carry a colour prefix
            // followed by an effect prefix, in that order only.
            lowered = message.toLowerCase();
            // With no matching effect prefix the effect stays 0; the five prefixes give 1 to 5.
            int effect = 0;
            if (lowered.startsWith(FontTable.firstEffectPrefix.get(SoftwareFontRenderer.language, 1330327124))) {
               effect = 1;
               message = message.substring(FontTable.firstEffectPrefix.get(SoftwareFontRenderer.language, 1040510329).length());
            } else if (lowered.startsWith(FontTable.secondEffectPrefix.get(SoftwareFontRenderer.language, 1959721545))) {
               effect = 2;
               message = message.substring(FontTable.secondEffectPrefix.get(SoftwareFontRenderer.language, 1598081331).length());
            } else if (lowered.startsWith(FontTable.thirdEffectPrefix.get(SoftwareFontRenderer.language, 2101586099))) {
               effect = 3;
               message = message.substring(FontTable.thirdEffectPrefix.get(SoftwareFontRenderer.language, 2011083490).length());
            } else if (lowered.startsWith(FontTable.fourthEffectPrefix.get(SoftwareFontRenderer.language, 2055929212))) {
               effect = 4;
               message = message.substring(FontTable.fourthEffectPrefix.get(SoftwareFontRenderer.language, 1018457152).length());
            } else if (lowered.startsWith(FontTable.fifthEffectPrefix.get(SoftwareFontRenderer.language, 2108816173))) {
               effect = 5;
               message = message.substring(FontTable.fifthEffectPrefix.get(SoftwareFontRenderer.language, 1060263872).length());
            } else if (ConfigSection.fallbackLanguage != SoftwareFontRenderer.language) {
               if (lowered.startsWith(FontTable.firstEffectPrefix.get(ConfigSection.fallbackLanguage, 1029394350))) {
                  effect = 1;
                  message = message.substring(FontTable.firstEffectPrefix.get(ConfigSection.fallbackLanguage, 1613113304).length());
               } else if (lowered.startsWith(FontTable.secondEffectPrefix.get(ConfigSection.fallbackLanguage, 1484822970))) {
                  effect = 2;
                  message = message.substring(FontTable.secondEffectPrefix.get(ConfigSection.fallbackLanguage, 2092351885).length());
               } else if (lowered.startsWith(FontTable.thirdEffectPrefix.get(ConfigSection.fallbackLanguage, 1278767410))) {
                  effect = 3;
                  message = message.substring(FontTable.thirdEffectPrefix.get(ConfigSection.fallbackLanguage, 1013749898).length());
               } else if (lowered.startsWith(FontTable.fourthEffectPrefix.get(ConfigSection.fallbackLanguage, 1519041939))) {
                  effect = 4;
                  message = message.substring(FontTable.fourthEffectPrefix.get(ConfigSection.fallbackLanguage, 1344298697).length());
               } else if (lowered.startsWith(FontTable.fifthEffectPrefix.get(ConfigSection.fallbackLanguage, 1347905082))) {
                  effect = 5;
                  message = message.substring(FontTable.fifthEffectPrefix.get(ConfigSection.fallbackLanguage, 2020031766).length());
               }
            }

            UiPanel connection = UiFactory.getConnection(919192883);
            // Builds a chat message packet tied to the connection's cipher; its body is a leading
            // byte, the colour, the effect and the encoded text.
            PooledNode packet = PacketFactory.create(MenuAction.chatMessage, connection.cipher, -1678825537);
            // Zero placeholder byte; start is taken after it, so the count computed below covers
            // only the colour, effect and text bytes.
            packet.buffer.putByte(0);
            int start = 512274307 * packet.buffer.position;
            packet.buffer.putByte(colour);
            packet.buffer.putByte(effect);
            TextWriter.writeString(packet.buffer, message, -1098382591);
            // position minus start is the number of bytes written after the placeholder; if
            // writeString wrote n bytes, the value passed to putByteAt is 2 + n.
            packet.buffer.putByteAt(512274307 * packet.buffer.position - start, -182345581);
            connection.send(packet, -1620169033);
         }
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "te.ahv(" + ')');
      }
   }

   static final void pushArrayLength(ScriptState state, int ignored) {
      try {
         // Lowers intStackSize so that the two slots read below come off the stack: the list key
         // at the new size and the packed value just above it. The stack is only raised again for
         // the count at the end.
         state.intStackSize -= -1148573574;
         int key = state.intStack[-177921259 * state.intStackSize];
         int packed = state.intStack[-177921259 * state.intStackSize + 1];
         // The packed value carries the definition id above its low eight bits and the slot in
         // them; packed 4611 gives definition 18 and slot 3.
         int definitionId = packed >>> 8;
         int slot = packed & 255;
         ObjectArrayLoader list = (ObjectArrayLoader)ItemRegistry.listCache.get(key, (byte)70);
         ParticleDefinition definition = (ParticleDefinition)SceneObjectCache.definitionCache.get(definitionId, (byte)118);
         ObjectModel[] models = definition.models[slot];
         // Values stored in the list for this slot take priority. The definition's defaults for
         // the slot are used only when the list has none and the definition has defaults at all.
         Object[] values = list.getValues(slot, 2091091817);
         if (null == values && null != definition.defaults) {
            values = definition.defaults[slot];
         }

         int count;
         if (null != values) {
            // Integer division counts whole groups of models.length values: 7 values over 2 models
            // gives 3, and the leftover is dropped. An empty models array with values present
            // throws ArithmeticException, which is rethrown wrapped.
            count = values.length / models.length;
         } else {
            // With no values from either source, the pushed count is 0.
            count = 0;
         }

         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = count;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "te.bcp(" + ')');
      }
   }

   static final void invokeScriptCall(ScriptState state, byte ignored) {
      try {
         // componentId >> 16 selects the params entry, so ids that share their upper 16 bits use
         // the same entry; an id of 5 * 65536 + 7 uses params[5].
         int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         ObjOp.setStringTarget(ComponentLookup.getComponent(componentId, -1512747117), Lookup.params[componentId >> 16], state, -2137524363);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "te.pe(" + ')');
      }
   }

   static final void pushVisibilityFlag(ScriptState state, int ignored) {
      try {
         int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // The flag is read only when the scaled listState is 2 and index is below the scaled
         // entryCount. Otherwise 0 is pushed, so a missing entry and a hidden one look the same to
         // the script. A negative index passes this check and throws
         // ArrayIndexOutOfBoundsException, which is rethrown wrapped.
         if (client.listState * 1268953807 == 2 && index < client.entryCount * -1159569307) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.listEntries[index].visible ? 1 : 0;
         } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         }
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "te.aal(" + ')');
      }
   }
}
