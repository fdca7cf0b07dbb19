/*
 * Collects a snapshot of the host's operating system, Java runtime, CPU and display details and
 * writes it into a Buffer. The constructor, when its flag is true, turns the OS name, architecture
 * and JVM vendor into small codes, parses the Java version string, and asks HardwareInfo for CPU
 * and DirectX data. Whether or not it collects, it then replaces null strings with empty ones and
 * clips five of them to fixed lengths. Each of the four write methods emits the same field
 * sequence, and the two length methods predict its size as 38 fixed bytes plus a per-string size.
 * Integer fields are kept scaled and are multiplied by a matching constant wherever they are read,
 * so any new assignment must use the same pairing.
 */
package com.allabex;

import jaclib.hardware_info.HardwareInfo;

import java.util.HashMap;

/**
 * Integer fields pair with fixed multipliers: the value assigned is multiplied by one constant,
 * and every read multiplies by its partner, as in osType with 415024787 or javaMajorVersion with
 * 1045063083.
 */
public class MachineInfo extends ManagedNode {
   /**
    * The strings written by the write methods; the constructor guarantees they are non-null, and
    * getEncodedLength depends on their current contents.
    */
   String displayDescription;
   String deviceName;
   String directXVersion;
   String displayDriverVersion;
   int driverMonth;
   int driverYear;
   String cpuSignature;
   String cpuCacheInfo;
   int osType;
   int versionMinor;
   int updateBuild;
   int clientBuild;
   int cpuCount;
   int memorySize;
   int displayMemory;
   public int cpuCoreCount;
   int cpuSpeed;
   int osVersionId;
   int jvmVendorId;
   /**
    * Three raw ints filled from the raw CPU records keyed 1 and -2147483647; unlike the other int
    * fields they are written without a multiplier, and entries stay 0 when their record is absent.
    */
   int[] cpuIdValues = new int[3];
   int displayVendorId;
   int javaMajorVersion;
   static final int KIND_CODE_2 = 2;
   static final int KIND_CODE_3 = 3;
   static final int KIND_CODE_4 = 4;
   String description;
   static final int FIELD_ID_5 = 5;
   static final int FIELD_ID_1 = 1;
   static final int TYPE_CODE_5 = 5;
   static final int TYPE_CODE_7 = 7;
   static final int TYPE_CODE_9 = 9;
   static final int TYPE_CODE_10 = 10;
   static final int TYPE_CODE_11 = 11;
   static final int TYPE_CODE_20 = 20;
   static final int TYPE_CODE_21 = 21;
   static final int TYPE_CODE_22 = 22;
   static final int TYPE_CODE_0 = 0;
   static final int TYPE_CODE_24 = 24;
   static final int TYPE_CODE_25 = 25;
   static final int TYPE_CODE_26 = 26;
   static final int KIND_CODE_2B = 2;
   static final int KIND_CODE_3B = 3;
   static final int KIND_CODE_4B = 4;
   static final int KIND_CODE_3C = 3;
   static final int TYPE_CODE_27 = 27;
   static final int KIND_CODE_4C = 4;
   /**
    * Set only in the collecting constructor, from the architecture label; written as a single byte
    * 1 or 0.
    */
   boolean is64Bit;
   boolean isVirtualMachine;
   static final int TYPE_CODE_8 = 8;
   static final int OS_WINDOWS = 1;
   static final int TYPE_CODE_7B = 7;
   static final int FIELD_ID_1B = 1;
   static final int FIELD_ID_2 = 2;
   static final int TYPE_CODE_6 = 6;
   static final int TYPE_CODE_23 = 23;
   public static final int TYPE_CODE_0B = 0;

   /**
    * Emits the fixed layout: a leading 7, then OS, Java and CPU numbers, display strings and
    * driver date, CPU strings, the three cpuIdValues and description; the field order must match
    * whatever reads it.
    */
   public void write(Buffer buffer) {
      buffer.putByteRaw(7, -1467984345);
      buffer.putByteRaw(415024787 * this.osType, -1790846947);
      buffer.putByteRaw(this.is64Bit?1:0, -1119025234);
      buffer.putByteRaw(-462478289 * this.osVersionId, -1113421877);
      buffer.putByteRaw(736794053 * this.jvmVendorId, -1608907825);
      buffer.putByteRaw(1045063083 * this.javaMajorVersion, -1460465043);
      buffer.putByteRaw(517585023 * this.versionMinor, -1911884611);
      buffer.putByteRaw(-881187951 * this.updateBuild, -1366780084);
      buffer.putByteRaw(this.isVirtualMachine?1:0, -1278910491);
      buffer.putShort(652380365 * this.clientBuild, 513427505);
      buffer.putByteRaw(2027517563 * this.memorySize, -893059529);
      // cpuCoreCount is the only field written as a medium, so the encoded length counts three
      // bytes for it.
      buffer.putMedium(1013780397 * this.cpuCoreCount, (byte)72);
      buffer.putShort(-693972577 * this.cpuSpeed, -180641174);
      buffer.putStringTagged(this.displayDescription, (byte)0);
      buffer.putStringTagged(this.deviceName, (byte)0);
      buffer.putStringTagged(this.directXVersion, (byte)0);
      buffer.putStringTagged(this.displayDriverVersion, (byte)0);
      buffer.putByteRaw(1123700675 * this.driverMonth, -2070473123);
      buffer.putShort(2053343255 * this.driverYear, -111840762);
      buffer.putStringTagged(this.cpuSignature, (byte)0);
      buffer.putStringTagged(this.cpuCacheInfo, (byte)0);
      buffer.putByteRaw(1598445435 * this.cpuCount, -1204500169);
      buffer.putByteRaw(2668773 * this.displayMemory, -1998389680);

      // Loops over the array's actual length, so the fixed 38 in the length methods holds only
      // while cpuIdValues keeps three entries.
      for(int i = 0; i < this.cpuIdValues.length; ++i) {
         buffer.putInt(this.cpuIdValues[i], 2131096153);
      }

      buffer.putInt(622449831 * this.displayVendorId, 2142089421);
      buffer.putStringTagged(this.description, (byte)0);
   }

   /**
    * Clips displayDescription and deviceName to 40 chars, directXVersion and displayDriverVersion
    * to 10, and description to 120; cpuSignature and cpuCacheInfo are left as they are. Strings
    * must be non-null first, which the constructor ensures before calling this.
    */
   void truncateStrings(int ignored) {
      if(this.displayDescription.length() > 40) {
         this.displayDescription = this.displayDescription.substring(0, 40);
      }

      if(this.deviceName.length() > 40) {
         this.deviceName = this.deviceName.substring(0, 40);
      }

      if(this.directXVersion.length() > 10) {
         this.directXVersion = this.directXVersion.substring(0, 10);
      }

      if(this.displayDriverVersion.length() > 10) {
         this.displayDriverVersion = this.displayDriverVersion.substring(0, 10);
      }

      if(this.description.length() > 120) {
         this.description = this.description.substring(0, 120);
      }

   }

   /**
    * Writes exactly the same sequence as write; the int argument is not read.
    */
   public void writeVersioned(Buffer buffer, int ignored) {
      buffer.putByteRaw(7, -1021028285);
      buffer.putByteRaw(415024787 * this.osType, -1218690623);
      buffer.putByteRaw(this.is64Bit?1:0, -1941420525);
      buffer.putByteRaw(-462478289 * this.osVersionId, -1845472939);
      buffer.putByteRaw(736794053 * this.jvmVendorId, -2072302438);
      buffer.putByteRaw(1045063083 * this.javaMajorVersion, -2081503800);
      buffer.putByteRaw(517585023 * this.versionMinor, -1107047678);
      buffer.putByteRaw(-881187951 * this.updateBuild, -1944455739);
      buffer.putByteRaw(this.isVirtualMachine?1:0, -1816037435);
      buffer.putShort(652380365 * this.clientBuild, -1527675716);
      buffer.putByteRaw(2027517563 * this.memorySize, -1061605686);
      buffer.putMedium(1013780397 * this.cpuCoreCount, (byte)31);
      buffer.putShort(-693972577 * this.cpuSpeed, 799582343);
      buffer.putStringTagged(this.displayDescription, (byte)0);
      buffer.putStringTagged(this.deviceName, (byte)0);
      buffer.putStringTagged(this.directXVersion, (byte)0);
      buffer.putStringTagged(this.displayDriverVersion, (byte)0);
      buffer.putByteRaw(1123700675 * this.driverMonth, -1448269248);
      buffer.putShort(2053343255 * this.driverYear, -1247126910);
      buffer.putStringTagged(this.cpuSignature, (byte)0);
      buffer.putStringTagged(this.cpuCacheInfo, (byte)0);
      buffer.putByteRaw(1598445435 * this.cpuCount, -1588267783);
      buffer.putByteRaw(2668773 * this.displayMemory, -1609573800);

      for(int i = 0; i < this.cpuIdValues.length; ++i) {
         buffer.putInt(this.cpuIdValues[i], 2084981586);
      }

      buffer.putInt(622449831 * this.displayVendorId, 2144695818);
      buffer.putStringTagged(this.description, (byte)0);
   }

   /**
    * The 38 fixed bytes are nine single bytes, a short, a byte, a three-byte medium, a short, a
    * byte, a short, two bytes and four ints: 9+2+1+3+2+1+2+1+1+16 = 38. Compute it after any
    * string change, since it reads the fields as they stand.
    */
   public int getEncodedLength(byte ignored) {
      return 38 + Buffer.getJStringSize(this.displayDescription) + Buffer.getJStringSize(this.deviceName) + Buffer.getJStringSize(this.directXVersion) + Buffer.getJStringSize(this.displayDriverVersion) + Buffer.getJStringSize(this.cpuSignature) + Buffer.getJStringSize(this.cpuCacheInfo) + Buffer.getJStringSize(this.description);
   }

   /**
    * Applies the same 40/40/10/10/120 limits as truncateStrings, and likewise needs non-null
    * strings.
    */
   void trimStrings() {
      if(this.displayDescription.length() > 40) {
         this.displayDescription = this.displayDescription.substring(0, 40);
      }

      if(this.deviceName.length() > 40) {
         this.deviceName = this.deviceName.substring(0, 40);
      }

      if(this.directXVersion.length() > 10) {
         this.directXVersion = this.directXVersion.substring(0, 10);
      }

      if(this.displayDriverVersion.length() > 10) {
         this.displayDriverVersion = this.displayDriverVersion.substring(0, 10);
      }

      if(this.description.length() > 120) {
         this.description = this.description.substring(0, 120);
      }

   }

   /**
    * Same limits as truncateStrings, with the same non-null precondition.
    */
   void limitStringLengths() {
      if(this.displayDescription.length() > 40) {
         this.displayDescription = this.displayDescription.substring(0, 40);
      }

      if(this.deviceName.length() > 40) {
         this.deviceName = this.deviceName.substring(0, 40);
      }

      if(this.directXVersion.length() > 10) {
         this.directXVersion = this.directXVersion.substring(0, 10);
      }

      if(this.displayDriverVersion.length() > 10) {
         this.displayDriverVersion = this.displayDriverVersion.substring(0, 10);
      }

      if(this.description.length() > 120) {
         this.description = this.description.substring(0, 120);
      }

   }

   /**
    * Same limits as truncateStrings, with the same non-null precondition.
    */
   void shortenStrings() {
      if(this.displayDescription.length() > 40) {
         this.displayDescription = this.displayDescription.substring(0, 40);
      }

      if(this.deviceName.length() > 40) {
         this.deviceName = this.deviceName.substring(0, 40);
      }

      if(this.directXVersion.length() > 10) {
         this.directXVersion = this.directXVersion.substring(0, 10);
      }

      if(this.displayDriverVersion.length() > 10) {
         this.displayDriverVersion = this.displayDriverVersion.substring(0, 10);
      }

      if(this.description.length() > 120) {
         this.description = this.description.substring(0, 120);
      }

   }

   /**
    * With collect false no field is probed; every string ends up empty and every number keeps its
    * default of 0.
    */
   public MachineInfo(boolean collect) {
      if(collect) {
         // The prefixes are matched case-sensitively and the first match wins; any other OS name
         // takes the fourth code.
         if(SystemInfo.osName.startsWith("win")) {
            this.osType = -159692901;
         } else if(SystemInfo.osName.startsWith("mac")) {
            this.osType = -319385802;
         } else if(SystemInfo.osName.startsWith("linux")) {
            this.osType = -479078703;
         } else {
            this.osType = -638771604;
         }

         // Only labels beginning with amd64 or x86_64 count as 64-bit; every other label,
         // including an empty one, gives false.
         if(!Priority3.label.startsWith("amd64") && !Priority3.label.startsWith("x86_64")) {
            this.is64Bit = false;
         } else {
            this.is64Bit = true;
         }

         // Compares the unscaled OS code; substrings are tried in order and the first one found
         // picks osVersionId, while a version matching none of them leaves it at 0.
         if(1 == this.osType * 415024787) {
            if(SystemInfo.osVersion.indexOf("4.0") != -1) {
               this.osVersionId = 1132765903;
            } else if(SystemInfo.osVersion.indexOf("4.1") != -1) {
               this.osVersionId = -2029435490;
            } else if(SystemInfo.osVersion.indexOf("4.9") != -1) {
               this.osVersionId = -896669587;
            } else if(SystemInfo.osVersion.indexOf("5.0") != -1) {
               this.osVersionId = 236096316;
            } else if(SystemInfo.osVersion.indexOf("5.1") != -1) {
               this.osVersionId = 1368862219;
            } else if(SystemInfo.osVersion.indexOf("5.2") != -1) {
               this.osVersionId = 472192632;
            } else if(SystemInfo.osVersion.indexOf("6.0") != -1) {
               this.osVersionId = -1793339174;
            } else if(SystemInfo.osVersion.indexOf("6.1") != -1) {
               this.osVersionId = -660573271;
            } else if(SystemInfo.osVersion.indexOf("6.2") != -1) {
               this.osVersionId = 1604958535;
            } else if(SystemInfo.osVersion.indexOf("6.3") != -1) {
               this.osVersionId = -1557242858;
            } else if(SystemInfo.osVersion.indexOf("10.0") != -1) {
               this.osVersionId = -424476955;
            }
         } else if(2 == this.osType * 415024787) {
            // The macOS branch works the same way: "10.10" is reached only because none of the
            // earlier "10.4" to "10.9" substrings occur in it.
            if(SystemInfo.osVersion.indexOf("10.4") != -1) {
               this.osVersionId = 1180481580;
            } else if(SystemInfo.osVersion.indexOf("10.5") != -1) {
               this.osVersionId = -1981719813;
            } else if(SystemInfo.osVersion.indexOf("10.6") != -1) {
               this.osVersionId = -848953910;
            } else if(SystemInfo.osVersion.indexOf("10.7") != -1) {
               this.osVersionId = 283811993;
            } else if(SystemInfo.osVersion.indexOf("10.8") != -1) {
               this.osVersionId = 1416577896;
            } else if(SystemInfo.osVersion.indexOf("10.9") != -1) {
               this.osVersionId = -1745623497;
            } else if(SystemInfo.osVersion.indexOf("10.10") != -1) {
               this.osVersionId = -612857594;
            } else if(SystemInfo.osVersion.indexOf("10.11") != -1) {
               this.osVersionId = 519908309;
            }
         }

         // Matches on the lowercased vendor string in order, so a vendor containing both "sun" and
         // "oracle" gets the sun code; no match gives the last code.
         if(JvmVendorInfo.vendor.toLowerCase().indexOf("sun") != -1) {
            this.jvmVendorId = -1389879027;
         } else if(JvmVendorInfo.vendor.toLowerCase().indexOf("microsoft") != -1) {
            this.jvmVendorId = 1515209242;
         } else if(JvmVendorInfo.vendor.toLowerCase().indexOf("apple") != -1) {
            this.jvmVendorId = 125330215;
         } else if(JvmVendorInfo.vendor.toLowerCase().indexOf("oracle") != -1) {
            this.jvmVendorId = 1640539457;
         } else {
            this.jvmVendorId = -1264548812;
         }

         // Parse the major, minor and update numbers out of the Java version string
         int majorStart = 2;
         int javaMajor = 0;

         try {
            // Reads decimal digits from index 2 until the first non-digit; for "1.8.0_292" this
            // stops after '8', giving 8. A string shorter than three chars leaves 0 without
            // entering the loop.
            for(int index = majorStart; index < JavaRuntime.version.length(); ++index) {
               char c = JavaRuntime.version.charAt(index);
               // 48 and 57 are the char codes of '0' and '9'.
               if(c < 48 || c > 57) {
                  break;
               }

               javaMajor = javaMajor * 10 + (c - 48);
            }
         } catch (Exception ex) {
            ;
         }

         this.javaMajorVersion = javaMajor * 1384475907;
         // Starts just after the first '.' at or past index 2: for "1.8.0_292" that '.' is at 3,
         // so parsing starts at 4 and yields 0. With no such '.', indexOf gives -1 and parsing
         // starts at index 0.
         int minorStart = JavaRuntime.version.indexOf(46, 2) + 1;
         int javaMinor = 0;

         try {
            for(int index = minorStart; index < JavaRuntime.version.length(); ++index) {
               char c = JavaRuntime.version.charAt(index);
               if(c < 48 || c > 57) {
                  break;
               }

               javaMinor = javaMinor * 10 + (c - 48);
            }
         } catch (Exception ex) {
            ;
         }

         this.versionMinor = javaMinor * -653392001;
         // Starts after the first '_' at or past index 4: for "1.8.0_292" the '_' is at 5, so
         // digits from 6 give 292. With no '_', parsing starts at index 0, so "11.0.2" yields 11
         // here.
         int updateStart = JavaRuntime.version.indexOf(95, 4) + 1;
         int javaUpdate = 0;

         try {
            for(int index = updateStart; index < JavaRuntime.version.length(); ++index) {
               char c = JavaRuntime.version.charAt(index);
               if(c < 48 || c > 57) {
                  break;
               }

               javaUpdate = javaUpdate * 10 + (c - 48);
            }
         } catch (Exception ex) {
            ;
         }

         this.updateBuild = javaUpdate * 49347953;
         this.isVirtualMachine = false;
         // clientBuild is filled from ClientConstants.maxHeapMb and later written as a short.
         this.clientBuild = -2004321003 * ClientConstants.maxHeapMb;
         // The processor count is recorded only when the decoded major version is above 3; otherwise
         // memorySize stays 0.
         if(this.javaMajorVersion * 1045063083 > 3) {
            // memorySize is taken from ClientConstants.processorCount despite its name, and is
            // written as one byte.
            this.memorySize = ClientConstants.processorCount * 1341816953;
         } else {
            this.memorySize = 0;
         }

         // One try guards all hardware queries, so a failure at any step skips every later step,
         // while values set before it stay in place.
         try {
            int[] cpuInfo = HardwareInfo.getCPUInfo();
            // CPU count, speed and core count are taken only when exactly three values come back;
            // otherwise they stay 0.
            if(null != cpuInfo && 3 == cpuInfo.length) {
               this.cpuCount = cpuInfo[0] * -421531725;
               this.cpuSpeed = -266597793 * cpuInfo[1];
               this.cpuCoreCount = cpuInfo[2] * 823602213;
            }

            int[] rawCpuInfo = HardwareInfo.getRawCPUInfo();
            // Raw CPU info comes in records of five values, keyed by the first one
            if(rawCpuInfo != null && 0 == rawCpuInfo.length % 5) {
               // If two records share a first value, put keeps the later one.
               HashMap records = new HashMap();

               int index;
               for(index = 0; index < rawCpuInfo.length / 5; ++index) {
                  int id = rawCpuInfo[5 * index];
                  int second = rawCpuInfo[1 + 5 * index];
                  int third = rawCpuInfo[2 + 5 * index];
                  int fourth = rawCpuInfo[3 + index * 5];
                  int fifth = rawCpuInfo[4 + index * 5];
                  CpuRecord record = new CpuRecord(id, second, third, fourth, fifth);
                  // The map holds each record under its first value, which the lookups below use
                  // as the key.
                  records.put(Integer.valueOf(id), record);
               }

               CpuRecord entry = (CpuRecord)records.get(Integer.valueOf(0));
               if(entry != null) {
                  // Three 4-byte little-endian ints make 12 bytes in a 13-byte buffer; the
                  // position is reset to 0 so getString reads from the start.
                  Buffer signatureBuffer = new Buffer(13);
                  signatureBuffer.putIntLE(513769441 * entry.regionY, -485016292);
                  signatureBuffer.putIntLE(entry.localY * -798599447, -464992843);
                  signatureBuffer.putIntLE(624182917 * entry.localX, 2062802132);
                  signatureBuffer.position = 0;
                  this.cpuSignature = signatureBuffer.getString(794674679);
               }

               entry = (CpuRecord)records.get(Integer.valueOf(1));
               if(null != entry) {
                  this.displayVendorId = 1918081361 * entry.level;
                  // Takes bits 16 to 23 of the unscaled regionY: for 0x00AB1234 this gives 0xAB,
                  // which is 171.
                  this.displayMemory = 1097876717 * (513769441 * entry.regionY >> 16 & 255);
                  this.cpuIdValues[0] = 624182917 * entry.localX;
                  this.cpuIdValues[1] = entry.localY * -798599447;
               }

               entry = (CpuRecord)records.get(Integer.valueOf(-2147483647));
               if(entry != null) {
                  this.cpuIdValues[2] = -798599447 * entry.localY;
               }

               // The loop below visits three keys, each adding at most four ints, so 3 × 16 = 48
               // bytes fit the 49-byte buffer.
               Buffer cacheBuffer = new Buffer(49);

               // The bound is inclusive, so exactly three consecutive keys are tried and missing
               // ones are skipped.
               for(index = -2147483646; index <= -2147483644; ++index) {
                  CpuRecord cacheRecord = (CpuRecord)records.get(Integer.valueOf(index));
                  if(cacheRecord != null) {
                     cacheBuffer.putIntLE(cacheRecord.level * 2104039383, -95964125);
                     cacheBuffer.putIntLE(513769441 * cacheRecord.regionY, 1508513593);
                     cacheBuffer.putIntLE(624182917 * cacheRecord.localX, -1239469739);
                     cacheBuffer.putIntLE(cacheRecord.localY * -798599447, -1245515813);
                  }
               }

               // Reset to 0 so getString reads what was written; when no record matched, the read
               // starts on an empty buffer.
               cacheBuffer.position = 0;
               this.cpuCacheInfo = cacheBuffer.getString(349299501);
            }

            // Only the first display device is read; its array alternates property names at even
            // indexes with values at the following odd index.
            String[][] displayProps = HardwareInfo.getDXDiagDisplayDevicesProps();
            String text;
            if(displayProps != null && displayProps.length > 0 && displayProps[0] != null) {
               for(int index = 0; index < displayProps[0].length; index += 2) {
                  if(displayProps[0][index].equalsIgnoreCase("szDescription")) {
                     this.displayDescription = displayProps[0][index + 1];
                  } else if(displayProps[0][index].equalsIgnoreCase("szDriverDateEnglish")) {
                     text = displayProps[0][index + 1];

                     try {
                        // Expects month/day/year followed by a space: the month is the text before
                        // the first slash, and the year runs from after the second slash up to the
                        // next space. Any parse failure leaves driverMonth and driverYear as they
                        // were.
                        int firstSlash = text.indexOf("/");
                        int secondSlash = text.indexOf("/", firstSlash + 1);
                        this.driverMonth = 1323276523 * Integer.parseInt(text.substring(0, firstSlash));
                        this.driverYear = 760885159 * Integer.parseInt(text.substring(1 + secondSlash, text.indexOf(" ", secondSlash)));
                     } catch (Exception ex) {
                        ;
                     }
                  }
               }
            }

            // Names and values alternate here as well; a missing key leaves its part empty, so
            // with none present the result is just ".".
            String[] systemProps = HardwareInfo.getDXDiagSystemProps();
            if(null != systemProps) {
               String dxMajor = "";
               text = "";
               String dxLetter = "";

               for(int index = 0; index < systemProps.length; index += 2) {
                  if(systemProps[index].equalsIgnoreCase("dwDirectXVersionMajor")) {
                     dxMajor = systemProps[index + 1];
                  } else if(systemProps[index].equalsIgnoreCase("dwDirectXVersionMinor")) {
                     text = systemProps[index + 1];
                  } else if(systemProps[index].equalsIgnoreCase("dwDirectXVersionLetter")) {
                     dxLetter = systemProps[1 + index];
                  }
               }

               // Joins the three parts, for example "9", "0" and "c" give "9.0c"; the result is
               // later clipped to 10 chars.
               this.directXVersion = dxMajor + "." + text + dxLetter;
            }
         } catch (Throwable t) {
            // Only cpuCoreCount is reset on failure; any fields already filled keep their values.
            this.cpuCoreCount = 0;
         }
      }

      // Every string becomes non-null here, whichever branch ran, because the truncation and write
      // methods call length() on them.
      if(null == this.displayDescription) {
         this.displayDescription = "";
      }

      if(null == this.deviceName) {
         this.deviceName = "";
      }

      if(null == this.directXVersion) {
         this.directXVersion = "";
      }

      if(null == this.displayDriverVersion) {
         this.displayDriverVersion = "";
      }

      if(null == this.cpuSignature) {
         this.cpuSignature = "";
      }

      if(null == this.cpuCacheInfo) {
         this.cpuCacheInfo = "";
      }

      if(null == this.description) {
         this.description = "";
      }

      // Clipping runs last, after defaults are set, so the constructor always leaves strings
      // within their limits; the int argument is not read.
      this.truncateStrings(-437347795);
   }

   /**
    * Same limits and non-null precondition as truncateStrings.
    */
   void capStringLengths() {
      if(this.displayDescription.length() > 40) {
         this.displayDescription = this.displayDescription.substring(0, 40);
      }

      if(this.deviceName.length() > 40) {
         this.deviceName = this.deviceName.substring(0, 40);
      }

      if(this.directXVersion.length() > 10) {
         this.directXVersion = this.directXVersion.substring(0, 10);
      }

      if(this.displayDriverVersion.length() > 10) {
         this.displayDriverVersion = this.displayDriverVersion.substring(0, 10);
      }

      if(this.description.length() > 120) {
         this.description = this.description.substring(0, 120);
      }

   }

   /**
    * Writes the same sequence as write, so getEncodedLength gives its size too.
    */
   public void writeLegacy(Buffer buffer) {
      buffer.putByteRaw(7, -1859142606);
      buffer.putByteRaw(415024787 * this.osType, -1036002544);
      buffer.putByteRaw(this.is64Bit?1:0, -1077670409);
      buffer.putByteRaw(-462478289 * this.osVersionId, -968284566);
      buffer.putByteRaw(736794053 * this.jvmVendorId, -1381025298);
      buffer.putByteRaw(1045063083 * this.javaMajorVersion, -1496829806);
      buffer.putByteRaw(517585023 * this.versionMinor, -1390620812);
      buffer.putByteRaw(-881187951 * this.updateBuild, -1156924950);
      buffer.putByteRaw(this.isVirtualMachine?1:0, -1746945567);
      buffer.putShort(652380365 * this.clientBuild, -912744091);
      buffer.putByteRaw(2027517563 * this.memorySize, -1368950708);
      buffer.putMedium(1013780397 * this.cpuCoreCount, (byte)76);
      buffer.putShort(-693972577 * this.cpuSpeed, 281596496);
      buffer.putStringTagged(this.displayDescription, (byte)0);
      buffer.putStringTagged(this.deviceName, (byte)0);
      buffer.putStringTagged(this.directXVersion, (byte)0);
      buffer.putStringTagged(this.displayDriverVersion, (byte)0);
      buffer.putByteRaw(1123700675 * this.driverMonth, -1705762908);
      buffer.putShort(2053343255 * this.driverYear, 449245406);
      buffer.putStringTagged(this.cpuSignature, (byte)0);
      buffer.putStringTagged(this.cpuCacheInfo, (byte)0);
      buffer.putByteRaw(1598445435 * this.cpuCount, -1490327260);
      buffer.putByteRaw(2668773 * this.displayMemory, -896793395);

      for(int i = 0; i < this.cpuIdValues.length; ++i) {
         buffer.putInt(this.cpuIdValues[i], 2142166844);
      }

      buffer.putInt(622449831 * this.displayVendorId, 2058381825);
      buffer.putStringTagged(this.description, (byte)0);
   }

   /**
    * Writes the same sequence as write, including the leading 7 and the 38 fixed bytes.
    */
   public void writeCompact(Buffer buffer) {
      buffer.putByteRaw(7, -1220815434);
      buffer.putByteRaw(415024787 * this.osType, -2025896339);
      buffer.putByteRaw(this.is64Bit?1:0, -862437850);
      buffer.putByteRaw(-462478289 * this.osVersionId, -1109603613);
      buffer.putByteRaw(736794053 * this.jvmVendorId, -951276817);
      buffer.putByteRaw(1045063083 * this.javaMajorVersion, -1364229921);
      buffer.putByteRaw(517585023 * this.versionMinor, -1935616063);
      buffer.putByteRaw(-881187951 * this.updateBuild, -1010253161);
      buffer.putByteRaw(this.isVirtualMachine?1:0, -1525164910);
      buffer.putShort(652380365 * this.clientBuild, -2011925250);
      buffer.putByteRaw(2027517563 * this.memorySize, -1557705425);
      buffer.putMedium(1013780397 * this.cpuCoreCount, (byte)19);
      buffer.putShort(-693972577 * this.cpuSpeed, 86551878);
      buffer.putStringTagged(this.displayDescription, (byte)0);
      buffer.putStringTagged(this.deviceName, (byte)0);
      buffer.putStringTagged(this.directXVersion, (byte)0);
      buffer.putStringTagged(this.displayDriverVersion, (byte)0);
      buffer.putByteRaw(1123700675 * this.driverMonth, -1430354680);
      buffer.putShort(2053343255 * this.driverYear, 281575081);
      buffer.putStringTagged(this.cpuSignature, (byte)0);
      buffer.putStringTagged(this.cpuCacheInfo, (byte)0);
      buffer.putByteRaw(1598445435 * this.cpuCount, -1318965636);
      buffer.putByteRaw(2668773 * this.displayMemory, -1081043732);

      for(int i = 0; i < this.cpuIdValues.length; ++i) {
         buffer.putInt(this.cpuIdValues[i], 2132878026);
      }

      buffer.putInt(622449831 * this.displayVendorId, 2099961760);
      buffer.putStringTagged(this.description, (byte)0);
   }

   /**
    * Same 38 fixed bytes as getEncodedLength, but each string's size comes from
    * StringUtil.getEncodedLength rather than Buffer.getJStringSize.
    */
   public int getEncodedLengthAlt() {
      return 38 + StringUtil.getEncodedLength(this.displayDescription, -144394034) + StringUtil.getEncodedLength(this.deviceName, 146356692) + StringUtil.getEncodedLength(this.directXVersion, 1471617221) + StringUtil.getEncodedLength(this.displayDriverVersion, 1938682527) + StringUtil.getEncodedLength(this.cpuSignature, 1737431255) + StringUtil.getEncodedLength(this.cpuCacheInfo, 314179918) + StringUtil.getEncodedLength(this.description, 457542528);
   }

   /**
    * Picks the secondary bounds when state.useSecondary is true and the primary bounds otherwise,
    * then passes that Bounds' component and parameter set with the state to
    * InputHandler.applyBounds.
    */
   final static void handleBounds(ScriptState state, short ignored) {
      Bounds bounds = state.useSecondary?state.secondaryBounds:state.primaryBounds;
      InputHandler.applyBounds(bounds.component, bounds.paramSet, state, 1048723805);
   }

   /**
    * The body is empty, so calling this changes no state.
    */
   static void reset(byte ignored) {
   }
}
