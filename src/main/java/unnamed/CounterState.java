/*
 * Holds a two-state value, 0 or 1, in BaseOption's encoded position field, forcing it to 0 unless
 * the primary loader reports mode 3 or 5 and the platform tier is at least 2. normalize, refresh,
 * clampValue and repairValue each apply those two checks in that order and then replace anything
 * other than 0 or 1 with defaultMode(), which returns 0. The state-resolving overrides map a
 * current of 0 to 1 and otherwise return 1 only when both tier and mode allow it, else 3. Setters
 * encode their argument without validating it.
 */
package unnamed;

public class CounterState extends BaseOption {
   static final int STATE_IDLE = 0;
   public static final int STATE_ACTIVE = 1;

   public CounterState(int value, ComponentRegistry registry) {
      super(value, registry);
   }

   public void normalize() {
      int mode = this.source.primaryLoader.readValue((short)-4800);
      if(3 != mode && 5 != mode) {
         // Storing a raw 0 needs no encoding because 606992531 * 0 is 0, which also decodes to 0.
         this.position = 0;
      }

      // A tier below 2 forces 0 even when the mode check passed.
      if(this.source.platformInfoGetter(346056684).getTier(-1357792589) < 2) {
         this.position = 0;
      }

      // position is kept encoded: -799677029 decodes it, 606992531 encodes it
      if(-799677029 * this.position != 0 && -799677029 * this.position != 1) {
         this.position = 606992531 * this.defaultMode((byte)-74);
      }

   }

   @Override
   void setCurrent(int value) {
      this.position = 606992531 * value;
   }

   @Override
   int defaultMode(byte unused) {
      try {
         // The result is 0 whether or not mode is 3 or 5; the read still runs, so a loader failure
         // is wrapped by the catch below.
         int mode = this.source.primaryLoader.readValue(( short)-25771);
         if (3 != mode && mode != 5) {
            return 0;
         } else {
            return 0;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "anq.x(" + ')');
      }
   }

   @Override
   int nextState(int current, byte unused) {
      try {
         // A current of 0 maps straight to 1 without consulting the platform or the loader.
         if(0 == current) {
            return 1;
         }
         // A tier below 2 gives 3 whatever the mode is.
         if(this.source.platformInfoGetter(-107498311).getTier(-1357792589) < 2) {
            return 3;
         }
         int mode = this.source.primaryLoader.readValue(( short)-15279);
         // Example: mode 5 gives 1, mode 4 gives 3.
         return mode != 3 && mode != 5?3:1;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "anq.i(" + ')');
      }
   }

   @Override
   void setMode(int value, short unused) {
      try {
         this.position = 606992531 * value;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "anq.h(" + ')');
      }
   }

   @Override
   void setBase(int value) {
      this.position = 606992531 * value;
   }

   @Override
   int getPriority() {
      // Returns 0 for every mode; getWeight and getMinimum below follow the same pattern.
      int mode = this.source.primaryLoader.readValue((short)-25168);
      if (3 != mode && mode != 5) {
         return 0;
      } else {
         return 0;
      }
   }

   @Override
   int getWeight() {
      int mode = this.source.primaryLoader.readValue((short)-18021);
      if (3 != mode && mode != 5) {
         return 0;
      } else {
         return 0;
      }
   }

   @Override
   int getMinimum() {
      int mode = this.source.primaryLoader.readValue((short)-27795);
      if (3 != mode && mode != 5) {
         return 0;
      } else {
         return 0;
      }
   }

   @Override
   int resolveState(int current) {
      // Same decision as nextState in one expression; after the zero test, the parameter current
      // is reassigned to hold the mode read from the loader.
      return 0 == current?1:(this.source.platformInfoGetter(-580568810).getTier(-1357792589) < 2?3:(((current=this.source.primaryLoader.readValue((short)811)) != 3 && current != 5?3:1)));
   }

   @Override
   void setLevel(int value) {
      this.position = 606992531 * value;
   }

   public CounterState(ComponentRegistry registry) {
      super(registry);
   }

   public int getValue(int unused) {
      try {
         return -799677029 * this.position;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "anq.v(" + ')');
      }
   }

   /**
    * Decodes position just as getValue does, but without exception wrapping.
    */
   public int getStoredValue() {
      return -799677029 * this.position;
   }

   /**
    * Same sequence as normalize, with any runtime failure passed through ModeKind.wrapException.
    */
   public void refresh(int unused) {
      try {
         int mode = this.source.primaryLoader.readValue((short)-3098);
         if(3 != mode && 5 != mode) {
            this.position = 0;
         }

         if(this.source.platformInfoGetter(1080713116).getTier(-1357792589) < 2) {
            this.position = 0;
         }

         if(-799677029 * this.position != 0 && -799677029 * this.position != 1) {
            this.position = 606992531 * this.defaultMode((byte)-90);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "anq.r(" + ')');
      }
   }

   @Override
   int resolveStateAlt(int current) {
      // Same rule as resolveState, differing only in the loader key and the argument to
      // platformInfoGetter.
      return 0 == current?1:(this.source.platformInfoGetter(80019398).getTier(-1357792589) < 2?3:(((current=this.source.primaryLoader.readValue((short)-2684)) != 3 && current != 5?3:1)));
   }

   public void clampValue() {
      int mode = this.source.primaryLoader.readValue((short)-31598);
      if(3 != mode && 5 != mode) {
         this.position = 0;
      }

      if(this.source.platformInfoGetter(-800620970).getTier(-1357792589) < 2) {
         this.position = 0;
      }

      // The two earlier checks only ever store 0, so this branch is reached only when position
      // already held a value other than 0 or 1 while mode and tier allowed it.
      if(-799677029 * this.position != 0 && -799677029 * this.position != 1) {
         this.position = 606992531 * this.defaultMode((byte)-34);
      }

   }

   public void repairValue() {
      int mode = this.source.primaryLoader.readValue((short)-17863);
      if(3 != mode && 5 != mode) {
         this.position = 0;
      }

      if(this.source.platformInfoGetter(730691442).getTier(-1357792589) < 2) {
         this.position = 0;
      }

      if(-799677029 * this.position != 0 && -799677029 * this.position != 1) {
         this.position = 606992531 * this.defaultMode((byte)-4);
      }

   }

   @Override
   int stateFor(int current) {
      return 0 == current?1:(this.source.platformInfoGetter(-95758437).getTier(-1357792589) < 2?3:(((current=this.source.primaryLoader.readValue((short)-1729)) != 3 && current != 5?3:1)));
   }
}
