/*
 * Holds the working buffers and limits for a decompressor, all allocated once per instance in the
 * constructor: six coding tables of 258 entries each, sixteen group flags, a 4096-byte block area
 * and two 18002-byte arrays. The static storeCacheEntry does not touch that state; it refreshes
 * one entry in GameState.markerPositionTimes.
 */
package unnamed;

public final class Bzip2Decompressor {

   byte[] inputBuffer;
   byte[] outputBuffer;
   int bitPosition;
   int bitCount;
   byte currentByte;
   final int maxBlockSize;
   final int maxGroups;
   final int groupSize;
   int blockIndex;
   byte[] selectorMtf;
   int runCount;
   int blockCount;
   int origPointer;
   final int maxIterations;
   int[][] groupBases;
   int selectorCount;
   int unzftab;
   int[] groupLimits;
   int nInUse;
   final int blockSizeLimit;
   int lastChar;
   int[] cftab;
   int outputPos;
   int[] cumulativeCounts;
   int decodedCount;
   boolean[] inUseFlags;
   boolean[] inUseGroups;
   int tableCount;
   byte[] blockData;
   int[] selectorLengths;
   byte[] tt;
   byte[] ll;
   byte[][] codeLengths;
   int[][] codeBases;
   int[][] codeLimits;
   int pendingCount;
   final int maxSymbols;
   int availableBits;
   public static int totalBlocks;


   Bzip2Decompressor() {
      try {
         // Most of these final limits equal the sizes allocated below (4096, 16, 258, 6, 18002),
         // so changing one means changing its matching allocation.
         this.blockSizeLimit = 4096;
         this.groupSize = 16;
         this.maxSymbols = 258;
         this.maxGroups = 6;
         this.maxIterations = 50;
         this.maxBlockSize = 18002;
         this.nInUse = 0;
         this.bitCount = 0;
         this.cftab = new int[256];
         this.cumulativeCounts = new int[257];
         this.inUseFlags = new boolean[256];
         this.inUseGroups = new boolean[16];
         this.selectorMtf = new byte[256];
         this.blockData = new byte[4096];
         this.selectorLengths = new int[16];
         this.tt = new byte[18002];
         this.ll = new byte[18002];
         this.codeLengths = new byte[6][258];
         this.codeBases = new int[6][258];
         this.codeLimits = new int[6][258];
         this.groupBases = new int[6][258];
         this.groupLimits = new int[6];
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zc.<init>(" + ')');
      }
   }

   /**
    * Reuses the entry stored under key or creates a new one, then overwrites count and index from
    * GameState's default start time and duration, each scaled by a constant. The put afterwards is
    * what stores a newly created entry; for an existing one it simply re-puts the same key.
    */
   public static void storeCacheEntry(int key, int guard) {
      try {
         ScriptOps8 entry = (ScriptOps8)GameState.markerPositionTimes.get(key);
         if(entry == null) {
            entry = new ScriptOps8();
         }

         entry.count = 1602168207 * GameState.defaultStartTime;
         entry.index = 424922397 * GameState.defaultDuration;
         GameState.markerPositionTimes.put(key, entry);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zc.es(" + ')');
      }
   }
}
