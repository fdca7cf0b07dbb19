/*
 * Holds numeric parameters, accumulated flag bits, an extra value and an offset, and sends them to
 * the server as one opcode90 packet. The setParameter variants clamp values and store them into
 * the fields inherited from SettingsBase. The orFlags variants add bits, and the setExtra and
 * setOffset variants overwrite their single fields. execute, process, perform and run each build
 * the same packet from the current fields and queue it on client.connection. Each field is stored
 * multiplied by one constant and read back through another, so any new reader or writer of a field
 * must use the same constants as the existing code.
 */
package com.allabex;

public class ClientSettings extends SettingsBase implements Callback
{
  /**
   * Clamps before storing. Id 0 is capped at 32767, the largest signed 16-bit value, and every
   * other id is capped at 8388607, the largest signed 24-bit value. For example, (0, 40000) stores
   * 32767 and (1, 9000000) stores 8388607. Negative values are not clamped. Only ids 0, 1, 3 and 5
   * store anything, into paramD, paramB, paramC and paramE; any other id is ignored.
   */
  public void setParameter(int paramId, int value)
  {
    if (paramId == 0 && value > 32767)
      value = 32767;
    else if (value > 8388607)
      value = 8388607;
    switch (paramId)
      {
      case 0:
	paramD = -359720783 * value;
	break;
      case 1:
	paramB = -1066303059 * value;
	break;
      case 3:
	paramC = value * 431899505;
	break;
      case 5:
	paramE = 1215062887 * value;
	break;
      }
  }
  
  @Override
  public void execute(int i)
  {
    PooledNode update
      = (PooledNode.createForDefinition
	 (ScriptOpcode2.opcode90,
	  (client.connection.randomPublic)));
    update.buffer
      .putByteSubtract(offsetValue * 2142392425, 377666573);
    update.buffer.putMediumD(-1836549043 * paramA,
			     (short) 10470);
    update.buffer.putMediumBEB(1586858533 * paramB,
			       -854901551);
    update.buffer.putByteAddShort(flagBits * 1098609013,
				  -177921259);
    update.buffer.putByteRaw(762185459 * extraValue,
			     -1166902967);
    update.buffer.putMedium(paramE * 2098792535,
			    (byte) 31);
    update.buffer.putMediumLEB(-1156047471 * paramC,
			       -1405310015);
    update.buffer.putShortLEC(paramD * -1147654063,
			      (byte) 1);
    client.connection.queueRequest(update, 799323502);
  }
  
  /**
   * Replaces the offset. Nothing else in this class changes it, and it is read back through
   * getOffset and the four senders.
   */
  public void setOffset(int offset, int i)
  {
    offsetValue = offset * -577749031;
  }
  
  /**
   * Reads the stored mask back, ORs in the new flags, then stores it scaled again. The orFlags
   * variants only ever add bits, so no method here clears a flag once it is set.
   */
  public void orFlags(int flags, short i)
  {
    flagBits = -1928128803 * (1098609013 * flagBits | flags);
  }
  
  public void setExtra(int extra)
  {
    // Overwrites the extra value that the senders write as a single raw byte.
    extraValue = 2024768059 * extra;
  }
  
  public void orFlagsOnly(int flags)
  {
    flagBits = -1928128803 * (1098609013 * flagBits | flags);
  }
  
  @Override
  public void process()
  {
    PooledNode update
      = (PooledNode.createForDefinition
	 (ScriptOpcode2.opcode90,
	  (client.connection.randomPublic)));
    update.buffer
      .putByteSubtract(offsetValue * 2142392425, 1651789339);
    update.buffer.putMediumD(-1836549043 * paramA,
			     (short) -12727);
    update.buffer.putMediumBEB(1586858533 * paramB,
			       -330579266);
    update.buffer.putByteAddShort(flagBits * 1098609013,
				  -177921259);
    update.buffer.putByteRaw(762185459 * extraValue,
			     -1104625725);
    update.buffer.putMedium(paramE * 2098792535,
			    (byte) 60);
    update.buffer.putMediumLEB(-1156047471 * paramC,
			       1537271221);
    update.buffer.putShortLEC(paramD * -1147654063,
			      (byte) 1);
    client.connection.queueRequest(update, -500031249);
  }
  
  @Override
  public void perform()
  {
    PooledNode update
      = (PooledNode.createForDefinition
	 (ScriptOpcode2.opcode90,
	  (client.connection.randomPublic)));
    update.buffer
      .putByteSubtract(offsetValue * 2142392425, 1689947030);
    update.buffer.putMediumD(-1836549043 * paramA,
			     (short) 12666);
    update.buffer.putMediumBEB(1586858533 * paramB,
			       -1606435037);
    update.buffer.putByteAddShort(flagBits * 1098609013,
				  -177921259);
    update.buffer.putByteRaw(762185459 * extraValue,
			     -1925536580);
    update.buffer.putMedium(paramE * 2098792535,
			    (byte) 104);
    update.buffer.putMediumLEB(-1156047471 * paramC,
			       1716487762);
    update.buffer.putShortLEC(paramD * -1147654063,
			      (byte) 1);
    client.connection.queueRequest(update, -2089573949);
  }
  
  @Override
  public void run()
  {
    PooledNode update
      = (PooledNode.createForDefinition
	 (ScriptOpcode2.opcode90,
	  (client.connection.randomPublic)));
    update.buffer
      .putByteSubtract(offsetValue * 2142392425, 294306636);
    update.buffer.putMediumD(-1836549043 * paramA,
			     (short) 837);
    update.buffer.putMediumBEB(1586858533 * paramB,
			       -1584763828);
    update.buffer.putByteAddShort(flagBits * 1098609013,
				  -177921259);
    update.buffer.putByteRaw(762185459 * extraValue,
			     -980799074);
    update.buffer.putMedium(paramE * 2098792535,
			    (byte) 73);
    update.buffer.putMediumLEB(-1156047471 * paramC,
			       -1549189171);
    update.buffer.putShortLEC(paramD * -1147654063,
			      (byte) 1);
    client.connection.queueRequest(update, 383048209);
  }
  
  public void setOffsetAlt(int offset)
  {
    offsetValue = offset * -577749031;
  }
  
  public void orFlagsA(int flags)
  {
    flagBits = -1928128803 * (1098609013 * flagBits | flags);
  }
  
  public void orFlagsB(int flags)
  {
    flagBits = -1928128803 * (1098609013 * flagBits | flags);
  }
  
  public void setExtraAlt(int extra)
  {
    extraValue = 2024768059 * extra;
  }
  
  /**
   * Applies the same clamp and id-to-field mapping as setParameter, so ids other than 0, 1, 3 and
   * 5 are dropped.
   */
  public void setParameterB(int paramId, int value)
  {
    if (paramId == 0 && value > 32767)
      value = 32767;
    else if (value > 8388607)
      value = 8388607;
    switch (paramId)
      {
      case 0:
	paramD = -359720783 * value;
	break;
      case 1:
	paramB = -1066303059 * value;
	break;
      case 3:
	paramC = value * 431899505;
	break;
      case 5:
	paramE = 1215062887 * value;
	break;
      }
  }
  
  /**
   * Applies the same clamp and id-to-field mapping as setParameter. The third argument is ignored.
   */
  public void setParameterC(int paramId, int value, int i)
  {
    if (paramId == 0 && value > 32767)
      value = 32767;
    else if (value > 8388607)
      value = 8388607;
    switch (paramId)
      {
      case 0:
	paramD = -359720783 * value;
	break;
      case 1:
	paramB = -1066303059 * value;
	break;
      case 3:
	paramC = value * 431899505;
	break;
      case 5:
	paramE = 1215062887 * value;
	break;
      }
  }
  
  public void setExtraB(int extra, int i)
  {
    extraValue = 2024768059 * extra;
  }
  
  /**
   * Applies the same clamp and id-to-field mapping as setParameter.
   */
  public void setParameterD(int paramId, int value)
  {
    if (paramId == 0 && value > 32767)
      value = 32767;
    else if (value > 8388607)
      value = 8388607;
    switch (paramId)
      {
      case 0:
	paramD = -359720783 * value;
	break;
      case 1:
	paramB = -1066303059 * value;
	break;
      case 3:
	paramC = value * 431899505;
	break;
      case 5:
	paramE = 1215062887 * value;
	break;
      }
  }
}
