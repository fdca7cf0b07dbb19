package com.allabex;

/**
 * Each method builds one piece of display text from a packet, its int values and a long key.
 */
public interface TextFormatter2 {

   String formatName(PayloadKind packet, int[] values, long key);

   String formatTitle(PayloadKind packet, int[] values, long key);

   String formatValue(PayloadKind packet, int[] values, long key);

   String formatLabel(PayloadKind packet, int[] values, long key);

   String formatSummary(PayloadKind packet, int[] values, long key);
}
