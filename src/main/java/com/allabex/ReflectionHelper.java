/*
 * Answers server-driven reflection queries. A load method reads a batch of requests from a Buffer,
 * resolves each requested field or method ahead of time, and links the prepared ReflectionEntry
 * into the shared entries ring. A write method later takes an entry back out of that ring,
 * performs each read, write, modifier lookup or static call, encodes every outcome or error code
 * into the outgoing Buffer, finishes with putCrc32B and unlinks the entry. So loading must happen
 * before writing, and the ring is the only state the two sides share. Static helpers map type
 * names to Class objects, and several script handlers pop an int from a ScriptState stack and
 * forward it.
 */
package com.allabex;

import java.awt.Canvas;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionHelper {

   /**
    * Prepared entries waiting for a response; filled by the load methods and drained one entry per
    * write call. Replacing it through any reset method drops every entry that has not been
    * answered yet.
    */
   static NodeRing2 entries = new NodeRing2();
   static BitmapFont font;

   public static void resetCache() {
      entries = new NodeRing2();
   }

   /**
    * Allow-list for readArgument. Number is listed because a serialized Integer, Long and so on
    * also carries a descriptor for its superclass java.lang.Number, so that stream would be
    * rejected without it.
    */
   private static final String[] ARGUMENT_CLASSES = {"java.lang.String", "java.lang.Number", "java.lang.Byte", "java.lang.Short", "java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double", "java.lang.Boolean", "java.lang.Character"};

   /**
    * Deserializes one method argument. resolveClass is asked about every class descriptor in the
    * stream, so any object graph naming a class outside ARGUMENT_CLASSES fails with
    * InvalidClassException before an instance is built. The write methods report that as -11.
    */
   static Object readArgument(byte[] data) throws IOException, ClassNotFoundException {
      ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(data)) {
         protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            for(int i = 0; i < ARGUMENT_CLASSES.length; ++i) {
               if(ARGUMENT_CLASSES[i].equals(desc.getName())) {
                  return super.resolveClass(desc);
               }
            }

            throw new InvalidClassException(desc.getName());
         }
      };
      return stream.readObject();
   }

   /**
    * Construction always fails, so the class is used only through its static members.
    */
   ReflectionHelper() throws Throwable {
      throw new Error();
   }

   /**
    * Answers the prepared entry returned by entries.previousNode. It writes intValueB, then one
    * result per request in load order, then putCrc32B, and finally removes the entry. When no
    * entry is waiting, nothing is written.
    */
   public static void writeReflectionResults(Buffer buffer) {
      ReflectionEntry entry = (ReflectionEntry) entries.previousNode(647671430);
      if(entry == null) {
         return;
      }

      // Taken before anything for this entry is written, so the putCrc32B call at the end covers
      // the whole block, echoed value included.
      int startPosition = buffer.position * 512274307;
      // intValueB and intValueA are stored multiplied by one factor at load time and read back
      // through another; every use in this class applies the same read factor.
      buffer.putInt(entry.intValueB * 255158761, 2097299007);
      for(int index = 0; index < entry.intValueA * 1667709101; ++index) {
         // A nonzero code means loading already failed for this slot (-1 to -5), so that code is
         // sent in place of a result and nothing is run.
         if(0 != entry.errorCodes[index]) {
            buffer.putByteRaw(entry.errorCodes[index], -1806235283);
         } else {
            try {
               int kind = entry.kinds[index];
               if(0 == kind) {
                  // Kind 0 reads a static int field and replies with status 0 and the value. If
                  // the field is an instance field, the null receiver makes getInt throw
                  // NullPointerException, which is reported as -19.
                  int value = entry.fields[index].getInt((Object)null);
                  buffer.putByteRaw(0, -1746479896);
                  buffer.putInt(value, 2068629997);
               } else if(kind == 1) {
                  // Kind 1 stores the int that came with the request into the static field and
                  // replies with status 0 only.
                  entry.fields[index].setInt((Object)null, entry.fieldValues[index]);
                  buffer.putByteRaw(0, -1699766915);
               } else if(kind == 2) {
                  int value = entry.fields[index].getModifiers();
                  buffer.putByteRaw(0, -1786545417);
                  buffer.putInt(value, 2122413756);
               }

               // This check is separate from the chain above, but kinds 3 and 4 cannot match any
               // branch there, so exactly one branch runs for kinds 0 to 4.
               if(3 == kind) {
                  Method method = entry.methods[index];
                  byte[][] argData = entry.argBytes[index];
                  Object[] args = new Object[argData.length];

                  for(int argIndex = 0; argIndex < argData.length; ++argIndex) {
                     // Each argument is deserialized only now, right before the call, so a bad
                     // argument is reported for this slot and the other slots are unaffected.
                     args[argIndex] = readArgument(argData[argIndex]);
                  }

                  // This is a static call with a null receiver. If no declared method matched at
                  // load time, methods[index] is null and this throws NullPointerException, giving
                  // -19. An exception thrown by the called method itself arrives wrapped in
                  // InvocationTargetException and gives -16.
                  Object result = method.invoke((Object)null, args);
                  // The result status byte is 0 for null, 1 for a Number followed by its long
                  // value (for example, Integer 7 becomes byte 1 and then long 7), 2 for a String
                  // followed by the text, and 4 for any other object, with no payload.
                  if(null == result) {
                     buffer.putByteRaw(0, -1871914053);
                  } else if(result instanceof Number) {
                     buffer.putByteRaw(1, -1698398776);
                     buffer.putLong(((Number)result).longValue());
                  } else if(result instanceof String) {
                     buffer.putByteRaw(2, -1549524329);
                     buffer.putString((String)result, 1790500682);
                  } else {
                     buffer.putByteRaw(4, -1130358750);
                  }
               } else if(4 == kind) {
                  // Kind 4 only reports the method's modifier bits and never invokes the method.
                  int value = entry.methods[index].getModifiers();
                  buffer.putByteRaw(0, -883719483);
                  buffer.putInt(value, 2082749855);
               }
            } catch (ClassNotFoundException e) {
               buffer.putByteRaw(-10, -2146681412);
            } catch (InvalidClassException e) {
               buffer.putByteRaw(-11, -1705355950);
            } catch (StreamCorruptedException e) {
               buffer.putByteRaw(-12, -1349587862);
            } catch (OptionalDataException e) {
               buffer.putByteRaw(-13, -1512199963);
            } catch (IllegalAccessException e) {
               buffer.putByteRaw(-14, -1241726133);
            } catch (IllegalArgumentException e) {
               buffer.putByteRaw(-15, -1214629230);
            } catch (InvocationTargetException e) {
               buffer.putByteRaw(-16, -1373031062);
            } catch (SecurityException e) {
               buffer.putByteRaw(-17, -1610906201);
            } catch (IOException e) {
               buffer.putByteRaw(-18, -1912690971);
            } catch (NullPointerException e) {
               buffer.putByteRaw(-19, -1219150652);
            } catch (Exception e) {
               buffer.putByteRaw(-20, -1336573574);
            } catch (Throwable e) {
               buffer.putByteRaw(-21, -1549794251);
            }
         }
      }

      // Closes the block that was opened at startPosition. The entry is unlinked only after its
      // response is fully written.
      buffer.putCrc32B(startPosition, (short)255);
      entry.unlink(-2101158275);
   }

   /**
    * Same effect as resetCache: pending entries are discarded.
    */
   public static void resetCacheFlush() {
      entries = new NodeRing2();
   }

   public static void resetCacheClear() {
      entries = new NodeRing2();
   }

   /**
    * Repeats writeReflectionResults step for step, with the same wire layout and the same error
    * codes, so any change to the format must be made in every copy.
    */
   public static void writeReflectionResultsAlt(Buffer buffer) {
      ReflectionEntry entry = (ReflectionEntry) entries.previousNode(647671430);
      if(entry == null) {
         return;
      }

      int startPosition = buffer.position * 512274307;
      buffer.putInt(entry.intValueB * 255158761, 2140142677);
      for(int index = 0; index < entry.intValueA * 1667709101; ++index) {
         if(0 != entry.errorCodes[index]) {
            buffer.putByteRaw(entry.errorCodes[index], -1476713311);
         } else {
            try {
               int kind = entry.kinds[index];
               if(0 == kind) {
                  int value = entry.fields[index].getInt((Object)null);
                  buffer.putByteRaw(0, -1501866140);
                  buffer.putInt(value, 2103554878);
               } else if(kind == 1) {
                  entry.fields[index].setInt((Object)null, entry.fieldValues[index]);
                  buffer.putByteRaw(0, -1060678249);
               } else if(kind == 2) {
                  int value = entry.fields[index].getModifiers();
                  buffer.putByteRaw(0, -1153461913);
                  buffer.putInt(value, 2121319049);
               }

               if(3 == kind) {
                  Method method = entry.methods[index];
                  byte[][] argData = entry.argBytes[index];
                  Object[] args = new Object[argData.length];

                  for(int argIndex = 0; argIndex < argData.length; ++argIndex) {
                     args[argIndex] = readArgument(argData[argIndex]);
                  }

                  Object result = method.invoke((Object)null, args);
                  if(null == result) {
                     buffer.putByteRaw(0, -1826059516);
                  } else if(result instanceof Number) {
                     buffer.putByteRaw(1, -1668442442);
                     buffer.putLong(((Number)result).longValue());
                  } else if(result instanceof String) {
                     buffer.putByteRaw(2, -2144334740);
                     buffer.putString((String)result, 657318105);
                  } else {
                     buffer.putByteRaw(4, -2024673127);
                  }
               } else if(4 == kind) {
                  int value = entry.methods[index].getModifiers();
                  buffer.putByteRaw(0, -1003247359);
                  buffer.putInt(value, 2082600028);
               }
            } catch (ClassNotFoundException e) {
               buffer.putByteRaw(-10, -1995431668);
            } catch (InvalidClassException e) {
               buffer.putByteRaw(-11, -1364231963);
            } catch (StreamCorruptedException e) {
               buffer.putByteRaw(-12, -1821773775);
            } catch (OptionalDataException e) {
               buffer.putByteRaw(-13, -1195827627);
            } catch (IllegalAccessException e) {
               buffer.putByteRaw(-14, -1147700365);
            } catch (IllegalArgumentException e) {
               buffer.putByteRaw(-15, -1056437795);
            } catch (InvocationTargetException e) {
               buffer.putByteRaw(-16, -1022606266);
            } catch (SecurityException e) {
               buffer.putByteRaw(-17, -2051784678);
            } catch (IOException e) {
               buffer.putByteRaw(-18, -1859148745);
            } catch (NullPointerException e) {
               buffer.putByteRaw(-19, -1078520953);
            } catch (Exception e) {
               buffer.putByteRaw(-20, -1319502689);
            } catch (Throwable e) {
               buffer.putByteRaw(-21, -1083526223);
            }
         }
      }

      buffer.putCrc32B(startPosition, (short)255);
      entry.unlink(-2142988310);
   }

   /**
    * Only checks whether an entry is waiting; it does not remove it.
    */
   public static boolean hasCachedEntry() {
      if(null == (ReflectionEntry) entries.previousNode(647671430)) {
         return false;
      }

      return true;
   }

   public static void resetCacheReload() {
      entries = new NodeRing2();
   }

   /**
    * Another copy of writeReflectionResults, with identical output for the same entry.
    */
   public static void writeReflectionResultsSecond(Buffer buffer) {
      ReflectionEntry entry = (ReflectionEntry) entries.previousNode(647671430);
      if(entry == null) {
         return;
      }

      int startPosition = buffer.position * 512274307;
      buffer.putInt(entry.intValueB * 255158761, 2086821656);
      for(int index = 0; index < entry.intValueA * 1667709101; ++index) {
         if(0 != entry.errorCodes[index]) {
            buffer.putByteRaw(entry.errorCodes[index], -1678072963);
         } else {
            try {
               int kind = entry.kinds[index];
               if(0 == kind) {
                  int value = entry.fields[index].getInt((Object)null);
                  buffer.putByteRaw(0, -885639535);
                  buffer.putInt(value, 2077802871);
               } else if(kind == 1) {
                  entry.fields[index].setInt((Object)null, entry.fieldValues[index]);
                  buffer.putByteRaw(0, -1473608155);
               } else if(kind == 2) {
                  int value = entry.fields[index].getModifiers();
                  buffer.putByteRaw(0, -1885567580);
                  buffer.putInt(value, 2142124647);
               }

               if(3 == kind) {
                  Method method = entry.methods[index];
                  byte[][] argData = entry.argBytes[index];
                  Object[] args = new Object[argData.length];

                  for(int argIndex = 0; argIndex < argData.length; ++argIndex) {
                     args[argIndex] = readArgument(argData[argIndex]);
                  }

                  Object result = method.invoke((Object)null, args);
                  if(null == result) {
                     buffer.putByteRaw(0, -1301929622);
                  } else if(result instanceof Number) {
                     buffer.putByteRaw(1, -1673573623);
                     buffer.putLong(((Number)result).longValue());
                  } else if(result instanceof String) {
                     buffer.putByteRaw(2, -1688284648);
                     buffer.putString((String)result, 2136554945);
                  } else {
                     buffer.putByteRaw(4, -1380540471);
                  }
               } else if(4 == kind) {
                  int value = entry.methods[index].getModifiers();
                  buffer.putByteRaw(0, -1782176247);
                  buffer.putInt(value, 2134774590);
               }
            } catch (ClassNotFoundException e) {
               buffer.putByteRaw(-10, -1668983932);
            } catch (InvalidClassException e) {
               buffer.putByteRaw(-11, -1638533333);
            } catch (StreamCorruptedException e) {
               buffer.putByteRaw(-12, -1535368551);
            } catch (OptionalDataException e) {
               buffer.putByteRaw(-13, -1711118872);
            } catch (IllegalAccessException e) {
               buffer.putByteRaw(-14, -969606161);
            } catch (IllegalArgumentException e) {
               buffer.putByteRaw(-15, -1340677746);
            } catch (InvocationTargetException e) {
               buffer.putByteRaw(-16, -1659771547);
            } catch (SecurityException e) {
               buffer.putByteRaw(-17, -1677948597);
            } catch (IOException e) {
               buffer.putByteRaw(-18, -1222228184);
            } catch (NullPointerException e) {
               buffer.putByteRaw(-19, -1625364230);
            } catch (Exception e) {
               buffer.putByteRaw(-20, -1218090818);
            } catch (Throwable e) {
               buffer.putByteRaw(-21, -1936821391);
            }
         }
      }

      buffer.putCrc32B(startPosition, (short)255);
      entry.unlink(-2143779882);
   }

   /**
    * Same test as hasCachedEntry.
    */
   public static boolean hasCachedEntryAlt() {
      if(null == (ReflectionEntry) entries.previousNode(647671430)) {
         return false;
      }

      return true;
   }

   /**
    * Reads one batch of requests and prepares it for a later write call. The count is an unsigned
    * byte, so a batch holds 0 to 255 requests. All per-slot arrays share that length and are
    * indexed by request position. A failure on one slot is caught and recorded in errorCodes for
    * that slot, and the loop moves on to the next one.
    */
   public static void loadReflectionEntries(Buffer buffer, int unused) {
      ReflectionEntry entry = new ReflectionEntry();
      entry.intValueA = buffer.getUByte(629578801) * 1627843365;
      entry.intValueB = buffer.getIntReversed((byte) -46) * 200408665;
      entry.kinds = new int[entry.intValueA * 1667709101];
      entry.errorCodes = new int[entry.intValueA * 1667709101];
      entry.fields = new Field[entry.intValueA * 1667709101];
      entry.fieldValues = new int[1667709101 * entry.intValueA];
      entry.methods = new Method[1667709101 * entry.intValueA];
      entry.argBytes = new byte[entry.intValueA * 1667709101][][];

      for(int index = 0; index < entry.intValueA * 1667709101; ++index) {
         try {
            // The kind byte sets the layout of the rest of the request. Kinds 0 to 2 are followed
            // by a class name and a field name, plus an int for kind 1. Kinds 3 and 4 are followed
            // by a class name, a method name, the argument types and the return type, plus
            // serialized argument bytes for kind 3.
            int kind = buffer.getUByte(484216127);
            if(0 == kind || kind == 1 || kind == 2) {
               String className = buffer.getString(92843403);
               String memberName = buffer.getString(-424876683);
               int value = 0;
               if(1 == kind) {
                  value = buffer.getIntReversed((byte) -59);
               }

               entry.kinds[index] = kind;
               entry.fieldValues[index] = value;
               // Classes whose getClassLoader returns null, which includes core platform classes,
               // are refused with SecurityException. That is recorded as -2, so such a slot never
               // reaches the write step.
               if(MinimapWalker.getClassForDescriptor(className, (byte) -118).getClassLoader() == null) {
                  throw new SecurityException();
               }

               entry.fields[index] = MinimapWalker.getClassForDescriptor(className, (byte) -27).getDeclaredField(memberName);
            } else if(kind == 3 || kind == 4) {
               String className = buffer.getString(-1304789814);
               String memberName = buffer.getString(1629221656);
               int argCount = buffer.getUByte(1653083821);
               String[] argTypeNames = new String[argCount];

               for(int argIndex = 0; argIndex < argCount; ++argIndex) {
                  argTypeNames[argIndex] = buffer.getString(739308797);
               }

               String returnTypeName = buffer.getString(1013002565);
               byte[][] argData = new byte[argCount][];
               // Only kind 3 carries argument payloads; each one is a length-prefixed byte block.
               // For kind 4 the argData array is kept, but every slot in it stays null.
               if(kind == 3) {
                  for(int argIndex = 0; argIndex < argCount; ++argIndex) {
                     int length = buffer.getIntReversed((byte) -9);
                     argData[argIndex] = new byte[length];
                     buffer.getBytesB(argData[argIndex], 0, length, 1728147702);
                  }
               }

               entry.kinds[index] = kind;
               Class[] argTypes = new Class[argCount];

               for(int argIndex = 0; argIndex < argCount; ++argIndex) {
                  // Argument and return types are resolved before the owning class is checked. An
                  // unknown type name therefore fails with ClassNotFoundException (-1) even when
                  // the owner would have been refused.
                  argTypes[argIndex] = MinimapWalker.getClassForDescriptor(argTypeNames[argIndex], (byte) -104);
               }

               Class returnType = MinimapWalker.getClassForDescriptor(returnTypeName, (byte) -103);
               if(MinimapWalker.getClassForDescriptor(className, (byte) -94).getClassLoader() == null) {
                  throw new SecurityException();
               }

               Method[] declaredMethods = MinimapWalker.getClassForDescriptor(className, (byte) -89).getDeclaredMethods();

               // A method matches only if its name, parameter count, each parameter Class
               // (compared by identity) and return type all equal the request. For example, a
               // request for "f" with types ["I"] and return "void" matches only a declared void
               // f(int). Inherited methods are not searched, because getDeclaredMethods lists only
               // the class's own methods.
               for(int methodIndex = 0; methodIndex < declaredMethods.length; ++methodIndex) {
                  Method candidate = declaredMethods[methodIndex];
                  if(candidate.getName().equals(memberName)) {
                     Class[] parameterTypes = candidate.getParameterTypes();
                     if(parameterTypes.length == argTypes.length) {
                        boolean matches = true;

                        for(int paramIndex = 0; paramIndex < argTypes.length; ++paramIndex) {
                           if(argTypes[paramIndex] != parameterTypes[paramIndex]) {
                              matches = false;
                              break;
                           }
                        }

                        if(matches && returnType == candidate.getReturnType()) {
                           entry.methods[index] = candidate;
                        }
                     }
                  }
               }

               entry.argBytes[index] = argData;
            }
         } catch (ClassNotFoundException e) {
            entry.errorCodes[index] = -1;
         } catch (SecurityException e) {
            entry.errorCodes[index] = -2;
         } catch (NullPointerException e) {
            entry.errorCodes[index] = -3;
         } catch (Exception e) {
            entry.errorCodes[index] = -4;
         } catch (Throwable e) {
            entry.errorCodes[index] = -5;
         }
      }

      // The entry becomes visible to hasCachedEntry and the write methods only after every slot
      // has been processed.
      entries.linkFirst(entry, (byte) -69);
   }

   /**
    * Identical to loadReflectionEntries in the bytes it reads and the entry it builds.
    */
   public static void loadReflectionEntriesAlt(Buffer buffer, int unused) {
      ReflectionEntry entry = new ReflectionEntry();
      entry.intValueA = buffer.getUByte(1061041783) * 1627843365;
      entry.intValueB = buffer.getIntReversed((byte) 97) * 200408665;
      entry.kinds = new int[entry.intValueA * 1667709101];
      entry.errorCodes = new int[entry.intValueA * 1667709101];
      entry.fields = new Field[entry.intValueA * 1667709101];
      entry.fieldValues = new int[1667709101 * entry.intValueA];
      entry.methods = new Method[1667709101 * entry.intValueA];
      entry.argBytes = new byte[entry.intValueA * 1667709101][][];

      for(int index = 0; index < entry.intValueA * 1667709101; ++index) {
         try {
            int kind = buffer.getUByte(2023760250);
            if(0 == kind || kind == 1 || kind == 2) {
               String className = buffer.getString(1350114581);
               String memberName = buffer.getString(5236912);
               int value = 0;
               if(1 == kind) {
                  value = buffer.getIntReversed((byte) 71);
               }

               entry.kinds[index] = kind;
               entry.fieldValues[index] = value;
               if(MinimapWalker.getClassForDescriptor(className, (byte) -105).getClassLoader() == null) {
                  throw new SecurityException();
               }

               entry.fields[index] = MinimapWalker.getClassForDescriptor(className, (byte) -60).getDeclaredField(memberName);
            } else if(kind == 3 || kind == 4) {
               String className = buffer.getString(-189214836);
               String memberName = buffer.getString(-62030017);
               int argCount = buffer.getUByte(1631916633);
               String[] argTypeNames = new String[argCount];

               for(int argIndex = 0; argIndex < argCount; ++argIndex) {
                  argTypeNames[argIndex] = buffer.getString(-460862985);
               }

               String returnTypeName = buffer.getString(-994805225);
               byte[][] argData = new byte[argCount][];
               if(kind == 3) {
                  for(int argIndex = 0; argIndex < argCount; ++argIndex) {
                     int length = buffer.getIntReversed((byte) 94);
                     argData[argIndex] = new byte[length];
                     buffer.getBytesB(argData[argIndex], 0, length, 802236288);
                  }
               }

               entry.kinds[index] = kind;
               Class[] argTypes = new Class[argCount];

               for(int argIndex = 0; argIndex < argCount; ++argIndex) {
                  argTypes[argIndex] = MinimapWalker.getClassForDescriptor(argTypeNames[argIndex], (byte) 2);
               }

               Class returnType = MinimapWalker.getClassForDescriptor(returnTypeName, (byte) -80);
               if(MinimapWalker.getClassForDescriptor(className, (byte) -113).getClassLoader() == null) {
                  throw new SecurityException();
               }

               Method[] declaredMethods = MinimapWalker.getClassForDescriptor(className, (byte) -106).getDeclaredMethods();

               for(int methodIndex = 0; methodIndex < declaredMethods.length; ++methodIndex) {
                  Method candidate = declaredMethods[methodIndex];
                  if(candidate.getName().equals(memberName)) {
                     Class[] parameterTypes = candidate.getParameterTypes();
                     if(parameterTypes.length == argTypes.length) {
                        boolean matches = true;

                        for(int paramIndex = 0; paramIndex < argTypes.length; ++paramIndex) {
                           if(argTypes[paramIndex] != parameterTypes[paramIndex]) {
                              matches = false;
                              break;
                           }
                        }

                        if(matches && returnType == candidate.getReturnType()) {
                           entry.methods[index] = candidate;
                        }
                     }
                  }
               }

               entry.argBytes[index] = argData;
            }
         } catch (ClassNotFoundException e) {
            entry.errorCodes[index] = -1;
         } catch (SecurityException e) {
            entry.errorCodes[index] = -2;
         } catch (NullPointerException e) {
            entry.errorCodes[index] = -3;
         } catch (Exception e) {
            entry.errorCodes[index] = -4;
         } catch (Throwable e) {
            entry.errorCodes[index] = -5;
         }
      }

      entries.linkFirst(entry, (byte) -53);
   }

   /**
    * Maps a type name to a Class. Single letters map to primitives ("I" gives int.class, "J" gives
    * long.class, "Z" gives boolean.class), "void" gives Void.TYPE, and anything else goes to
    * Class.forName. For example, "java.lang.String" gives String.class, while an unknown name
    * throws ClassNotFoundException.
    */
   static Class primitiveOrClassForName(String name) throws ClassNotFoundException {
      if(name.equals("B")) {
         return Byte.TYPE;
      } else if(name.equals("I")) {
         return Integer.TYPE;
      } else if(name.equals("S")) {
         return Short.TYPE;
      } else if(name.equals("J")) {
         return Long.TYPE;
      } else if(name.equals("Z")) {
         return Boolean.TYPE;
      } else if(name.equals("F")) {
         return Float.TYPE;
      } else if(name.equals("D")) {
         return Double.TYPE;
      } else if(name.equals("C")) {
         return Character.TYPE;
      } else {
         return name.equals("void")?Void.TYPE:Class.forName(name);
      }
   }

   /**
    * Same mapping as primitiveOrClassForName.
    */
   static Class primitiveOrClassForNameAlt(String name) throws ClassNotFoundException {
      if(name.equals("B")) {
         return Byte.TYPE;
      } else if(name.equals("I")) {
         return Integer.TYPE;
      } else if(name.equals("S")) {
         return Short.TYPE;
      } else if(name.equals("J")) {
         return Long.TYPE;
      } else if(name.equals("Z")) {
         return Boolean.TYPE;
      } else if(name.equals("F")) {
         return Float.TYPE;
      } else if(name.equals("D")) {
         return Double.TYPE;
      } else if(name.equals("C")) {
         return Character.TYPE;
      } else {
         return name.equals("void")?Void.TYPE:Class.forName(name);
      }
   }

   /**
    * Same mapping as primitiveOrClassForName.
    */
   static Class primitiveOrClassForNameSecond(String name) throws ClassNotFoundException {
      if(name.equals("B")) {
         return Byte.TYPE;
      } else if(name.equals("I")) {
         return Integer.TYPE;
      } else if(name.equals("S")) {
         return Short.TYPE;
      } else if(name.equals("J")) {
         return Long.TYPE;
      } else if(name.equals("Z")) {
         return Boolean.TYPE;
      } else if(name.equals("F")) {
         return Float.TYPE;
      } else if(name.equals("D")) {
         return Double.TYPE;
      } else if(name.equals("C")) {
         return Character.TYPE;
      } else {
         return name.equals("void")?Void.TYPE:Class.forName(name);
      }
   }

   /**
    * Pops one int mode from the script's int stack. Only modes 1 and 2 act: they reset that slot
    * in both settings entries and then call preloadSpriteData. Any other value is consumed and
    * ignored.
    */
   static final void handleModeSwitch(ScriptState state, int unused) {
      // intStackSize is shrunk first, and the resulting scaled value gives the index of the value
      // being taken.
      int mode = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      if(mode >= 1 && mode <= 2) {
         CacheManager.settingsStore.resetSlot(CacheManager.settingsStore.primaryEntry, mode, -1286612124);
         CacheManager.settingsStore.resetSlot(CacheManager.settingsStore.secondaryEntry, mode, -902764665);
         SpriteBatchShader.preloadSpriteData((byte) -26);
      }
   }

   final static void compareWithCurrentWidget(ScriptState state, int unused) {
      int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // Sends the popped value along with a flag that is true only when the script's activeEntry
      // is the current AnimationEngine.activeAnimation.
      ProgressMode.sendInterfaceAction(AnimationEngine.activeAnimation == state.activeEntry, value, -1258245853);
   }

   final static void dispatchLookup(ScriptState state, int unused) {
      int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // The popped value is used whole for the component lookup, and its upper 16 bits select the
      // params slot. For example, 0x00050003 reads Lookup.params[5].
      PingQueue.setStringArgs(ComponentLookup.getComponent(value, -2111463097), Lookup.params[value >> 16], state, 1580223373);
   }

   public static void disableCanvasRepaint(Canvas canvas, int unused) {
      try {
         // The method is looked up by name at run time, and every exception is swallowed. Where
         // the lookup or the call fails, the canvas is left as it was and the caller sees no
         // error.
         Class.forName("java.awt.Canvas").getMethod("setIgnoreRepaint", Boolean.TYPE).invoke(canvas, Boolean.TRUE);
      } catch (Exception e) {
         ;
      }
   }
}
