/*
 * Invokes JavaScript in the browser window that hosts an applet, through
 * netscape.javascript.JSObject. Each method finds the window for the given applet. It then either
 * calls a named global function, with no arguments or with an argument array, or evaluates a
 * script string, and returns what the script returns. Some variants catch RuntimeException and
 * rethrow it wrapped with a label by TypeCode.wrapRuntimeException; the others let it pass through
 * unchanged.
 */
package com.allabex;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class BrowserScriptBridge {
   public static Object callWindowFunction(Applet applet, String functionName, int mode) throws Throwable {
      try {
         // A null argument array calls the script function with no arguments.
         return JSObject.getWindow(applet).call(functionName, (Object[])null);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "abp.i(" + ')');
      }
   }

   public static Object callWindowNoArgs(Applet applet, String functionName) throws Throwable {
      return JSObject.getWindow(applet).call(functionName, (Object[])null);
   }

   public static void evalWindowScript(Applet applet, String script, int flags) throws Throwable {
      try {
         JSObject.getWindow(applet).eval(script);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "abp.x(" + ')');
      }
   }

   /**
    * The args array is handed to the script function as its argument list.
    */
   public static Object callWindowChecked(Applet applet, String functionName, Object[] args, int flags) throws Throwable {
      try {
         return JSObject.getWindow(applet).call(functionName, args);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "abp.u(" + ')');
      }
   }

   public static Object callWindowSimple(Applet applet, String functionName) throws Throwable {
      return JSObject.getWindow(applet).call(functionName, (Object[])null);
   }

   public static Object callWindowWithArgs(Applet applet, String functionName, Object[] args) throws Throwable {
      return JSObject.getWindow(applet).call(functionName, args);
   }

   public static Object callWindowWithArray(Applet applet, String functionName, Object[] args) throws Throwable {
      return JSObject.getWindow(applet).call(functionName, args);
   }

   /**
    * Construction always ends in an Error, which the RuntimeException handler does not catch, so
    * no instance can be created.
    */
   BrowserScriptBridge() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "abp.<init>(" + ')');
      }
   }
}
