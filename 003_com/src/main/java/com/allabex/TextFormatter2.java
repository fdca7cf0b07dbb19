package com.allabex;

/**
 * Each method builds one piece of display text from a packet, its int values and a long key.
 */
public interface TextFormatter2 {

   String formatName(PacketType2 packet, int[] values, long key);

   String formatTitle(PacketType2 packet, int[] values, long key);

   String formatValue(PacketType2 packet, int[] values, long key);

   String formatLabel(PacketType2 packet, int[] values, long key);

   String formatSummary(PacketType2 packet, int[] values, long key);
}
