/*
 * Backs the texture decoder with a GameClock: file bytes are fetched from it only when it reports
 * the file present, and each readiness check asks it to request the groups a texture needs, mask
 * included for modeC.
 */
package com.allabex;

public class TextureDecoderSub1 extends TextureDecoder
{
	GameClock gameClock;

	public TextureDecoderSub1(GameClock gameClock)
	{
		this.gameClock = gameClock;
	}

	@Override
	public boolean isReadyC(SplineUtils type, int id, int maskId, ScriptMode mode, float gamma, int width, int height, boolean flip, int dummy)
	{
		// Stays true when maskId is -1 or its file is absent, so only the texture request then
		// decides the result.
		boolean ready = true;
		if (SplineUtils.modeC == type)
		{
			if (maskId > -1 && this.gameClock.hasFileAtGroup(maskId, 2084522633))
				ready = this.gameClock.requestGroupFileD(maskId, -127180647);

			// Plain & rather than && makes sure the texture request is issued even when the mask
			// request returned false.
			return ready & this.gameClock.requestGroupFileD(id, 176682295);
		}
		else if (type == SplineUtils.modeB)
			return this.gameClock.requestGroupFileD(id, 1305814586);
		else
			return SplineUtils.modeA == type ? this.gameClock.requestGroupFileD(maskId, -1461240660) : false;
	}

	@Override
	byte[] getFileData(SplineUtils type, int idx, int i)
	{
		// type and the last argument are not used; a file the clock does not report at idx yields
		// null.
		return this.gameClock.hasFileAtGroup(idx, 890460138) ? this.gameClock.getSingleFile(idx, -1120826719) : null;
	}

	@Override
	public boolean isReadyA(SplineUtils type, int id, int maskId, ScriptMode mode, float gamma, int width, int height, boolean flip)
	{
		// modeA checks request maskId rather than id, and any type other than modeA, modeB or
		// modeC is never ready.
		boolean ready = true;
		if (SplineUtils.modeC == type)
		{
			if (maskId > -1 && this.gameClock.hasFileAtGroup(maskId, 672040119))
				ready = this.gameClock.requestGroupFileD(maskId, -1661839216);

			return ready & this.gameClock.requestGroupFileD(id, 298156210);
		}
		else if (type == SplineUtils.modeB)
			return this.gameClock.requestGroupFileD(id, -304992425);
		else
			return SplineUtils.modeA == type ? this.gameClock.requestGroupFileD(maskId, 28573813) : false;
	}

	@Override
	public boolean isReadyB(SplineUtils type, int id, int maskId, ScriptMode mode, float gamma, int width, int height, boolean flip)
	{
		boolean ready = true;
		if (SplineUtils.modeC == type)
		{
			if (maskId > -1 && this.gameClock.hasFileAtGroup(maskId, 873659817))
				ready = this.gameClock.requestGroupFileD(maskId, -1776990452);

			return ready & this.gameClock.requestGroupFileD(id, 808835145);
		}
		else if (type == SplineUtils.modeB)
			return this.gameClock.requestGroupFileD(id, 244550656);
		else
			return SplineUtils.modeA == type ? this.gameClock.requestGroupFileD(maskId, -772011204) : false;
	}
}
