/*
 * Defines a fixed set of fourteen instances, MODE_0 through MODE_13, each built in the static
 * initializer with the kind matching its name (0–13) and exposed through Identifiable. getId and
 * getIndex apply the same multiplier to kindIndex, so both return the same number for any
 * instance.
 */
package com.allabex;

public class ModeType2 implements Identifiable
{
  public static ModeType2 MODE_10;
  static ModeType2 MODE_2;
  static ModeType2 MODE_11;
  public static ModeType2 MODE_3;
  public static ModeType2 MODE_4;
  static ModeType2 MODE_1;
  static ModeType2 MODE_6;
  static ModeType2 MODE_7;
  public static ModeType2 MODE_8;
  public static ModeType2 MODE_9;
  static ModeType2 MODE_0;
  public static ModeType2 MODE_12;
  public static ModeType2 MODE_13;
  static ModeType2 MODE_5;
  /**
   * Holds the constructor's kind multiplied by 90284385, not the raw kind. Read it only through
   * getId or getIndex.
   */
  int kindIndex;
  static Descriptor[] descriptors;
  
  @Override
  public int getId()
  {
    return -1911635295 * kindIndex;
  }
  
  ModeType2(int kind)
  {
    kindIndex = 90284385 * kind;
  }
  
  @Override
  public int getIndex()
  {
    return -1911635295 * kindIndex;
  }
  
  static
  {
    MODE_0 = new ModeType2(0);
    MODE_1 = new ModeType2(1);
    MODE_2 = new ModeType2(2);
    MODE_3 = new ModeType2(3);
    MODE_4 = new ModeType2(4);
    MODE_5 = new ModeType2(5);
    MODE_6 = new ModeType2(6);
    MODE_7 = new ModeType2(7);
    MODE_8 = new ModeType2(8);
    MODE_9 = new ModeType2(9);
    MODE_10 = new ModeType2(10);
    MODE_11 = new ModeType2(11);
    MODE_12 = new ModeType2(12);
    MODE_13 = new ModeType2(13);
  }
}
