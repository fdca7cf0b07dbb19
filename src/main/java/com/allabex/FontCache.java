/*
 * Holds one looked-up entry together with flags derived from it and from a sequence definition.
 * prepare or tryLoad does the lookup at most once per load cycle: while loaded is true, later
 * calls return at once without touching the map. reset, clear and invalidate each return the
 * object to its empty state, so the next call looks the entry up again. flags is only meaningful
 * after a successful load.
 */
package com.allabex;

import java.awt.Font;

public class FontCache {
   boolean loaded = false;
   AnimationSkeleton entry;
   int flags;
   static Font font;

   final void reset(int guard) {
      this.loaded = false;
      this.flags = 0;
      this.entry = null;
   }

   /**
    * Looks up the entry by the definition's primary id; a null result leaves loaded false, so a
    * later call retries. On success the flags gain one mark for each condition that holds (the
    * definition's primary flag, then type two, type three and type one on the entry), plus one
    * mark that is always added, and loaded becomes true.
    */
   final boolean prepare(DefinitionCache3_Sub2 map, SequenceDefinition definition, byte guard) {
      if(!this.loaded) {
         this.entry = map.getEntryByIndex(definition.primaryId * -643919793, 888512478);
         if(null != this.entry) {
            if(definition.hasPrimaryFlag) {
               this.flags = (this.flags * -353998025 | 512) * 484784775;
            }

            if(this.entry.hasTypeTwo(887929668)) {
               this.flags = (this.flags * -353998025 | 128) * 484784775;
            }

            if(this.entry.hasTypeThree(2116752160)) {
               this.flags = (this.flags * -353998025 | 256) * 484784775;
            }

            if(this.entry.hasTypeOne(-1461117533)) {
               this.flags = (this.flags * -353998025 | 1024) * 484784775;
            }

            this.flags = (this.flags * -353998025 | 32) * 484784775;
            this.loaded = true;
         }
      }

      return this.loaded;
   }

   final void clear() {
      this.loaded = false;
      this.flags = 0;
      this.entry = null;
   }

   /**
    * Same lookup and flag rules as prepare.
    */
   final boolean tryLoad(DefinitionCache3_Sub2 map, SequenceDefinition definition) {
      if(!this.loaded) {
         this.entry = map.getEntryByIndex(definition.primaryId * -643919793, 1835594300);
         if(null != this.entry) {
            if(definition.hasPrimaryFlag) {
               this.flags = (this.flags * -353998025 | 512) * 484784775;
            }

            if(this.entry.hasTypeTwo(-2109877396)) {
               this.flags = (this.flags * -353998025 | 128) * 484784775;
            }

            if(this.entry.hasTypeThree(2110592289)) {
               this.flags = (this.flags * -353998025 | 256) * 484784775;
            }

            if(this.entry.hasTypeOne(-1727790531)) {
               this.flags = (this.flags * -353998025 | 1024) * 484784775;
            }

            this.flags = (this.flags * -353998025 | 32) * 484784775;
            this.loaded = true;
         }
      }

      return this.loaded;
   }

   final void invalidate() {
      this.loaded = false;
      this.flags = 0;
      this.entry = null;
   }

   FontCache() {}
}
