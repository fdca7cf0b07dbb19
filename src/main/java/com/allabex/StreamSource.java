/*
 * Declares byte-array loaders for one archive by index, or for a start-and-count range of
 * archives.
 */
package com.allabex;

public interface StreamSource {

   byte[] loadArchiveRange(int start, int count);

   byte[] loadArchive(int index);

}
