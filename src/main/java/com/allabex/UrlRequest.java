/*
 * Holds a URL plus the fetched bytes and a completion flag, read through several equivalent
 * getters. It also holds two script handlers.
 */
package com.allabex;

import java.net.URL;

public class UrlRequest {
   /**
    * Volatile, so a value written by another thread is visible to a thread polling these getters.
    */
   volatile byte[] data;
   volatile boolean done;
   URL url;

   byte[] getData() {
      return this.data;
   }

   UrlRequest(URL url) {
      this.url = url;
   }

   byte[] getData(int dummy) {
      return this.data;
   }

   boolean isDone(byte dummy) {
      return this.done;
   }

   boolean isDone() {
      return this.done;
   }

   byte[] getBytes() {
      return this.data;
   }

   byte[] getPayload() {
      return this.data;
   }

   boolean isComplete() {
      return this.done;
   }

   /**
    * Pops the new toolkit option value and stores it, then preloads sprite data and clears
    * settingsPending.
    */
   static final void processPendingAction(ScriptState state, short dummy) {
      PreferencesHolder.preferences.setOption(PreferencesHolder.preferences.toolkitOption, state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1096289766);
      SpriteBatchShader.preloadSpriteData((byte)49);
      client.settingsPending = false;
   }

   /**
    * When a current link exists, this pushes 1 and makes that link the script's context. Otherwise
    * it pushes 0 and leaves the context unchanged.
    */
   static final void pushActiveLink(ScriptState state, int dummy) {
      if(null != AnimationEngine.currentLink) {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
         state.context = AnimationEngine.currentLink;
      } else {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      }

   }
}
