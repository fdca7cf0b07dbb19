/*
 * Plain data holder for three short index arrays and a byte array of face types, with no logic of
 * its own.
 */
package com.allabex;

public class MeshData2 {

   short[] indicesX;
   short[] indicesY;
   short[] indicesZ;
   byte[] faceTypes;

   MeshData2() {
   }
}
