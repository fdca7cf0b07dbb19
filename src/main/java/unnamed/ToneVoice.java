/*
 * Reads a voice description from a BufferReader and drives an InterpolatedValue's scale from a
 * periodic waveform. The constructor reads flags, a position, a clamped envelope table, a color
 * value and a type byte, applies per-type waveform defaults, and creates audioChannel through the
 * renderer. Each updateLevel call turns a tick into a phase in 0..2047, takes a level from the
 * current wave shape, and sets the channel scale from levelOffset, amplitude and that level. Most
 * int fields are stored multiplied by fixed constants and multiplied by other constants where
 * read. Static helpers build SineTables.levelCounts, index AudioSettings by key and work on
 * ScriptState stacks.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ToneVoice {
	static final int KIND_SAWTOOTH = 2;
	public static final int UNSET_TYPE = 31;
	static final int KIND_STEP = 5;
	/**
	 * Created by attachModel; updateLevel reads and rescales it, so it must be set before any
	 * updateLevel call.
	 */
	public InterpolatedValue audioChannel;
	public int instrumentType;
	/**
	 * Set from bit 8 of the flag byte read in the constructor.
	 */
	boolean hasLoop;
	int levelOffset;
	int frequencyStep;
	static final int LEVEL_MAX = 14;
	static final int KIND_SINE = 2;
	static final int FLAG_BIT_16 = 16;
	static final int SHAPE_LIMIT = 15;
	static final int KIND_NOISE = 3;
	/**
	 * Set from bit 16 of the flag byte read in the constructor.
	 */
	boolean hasTrailer;
	public static final int SHAPE_NONE = 0;
	int amplitude;
	int waveShape;
	/**
	 * After construction it keeps only the low three bits of the flag byte, stored times a
	 * constant.
	 */
	public int flags;
	static final int SHAPE_TEN = 10;
	static final int SHAPE_DEFAULT = 1;
	static final int SHAPE_SEVEN = 7;
	static final int KIND_RAMP = 5;
	/**
	 * One packed short per entry, with the start index in the high byte and the length in the low
	 * byte, both kept inside the table by the constructor.
	 */
	short[] envelopeTable;
	static final int SHAPE_NINE = 9;
	static final int SHAPE_TWELVE = 12;
	static final int KIND_TRIANGLE = 3;
	static final int SHAPE_ELEVEN = 11;
	static final int SHAPE_SIX = 6;
	/**
	 * First set to a constant, then replaced by a signed short read from the stream.
	 */
	int delay;
	static final int KIND_SQUARE = 4;
	static final int LEVEL_HIGH = 13;
	static final int SHAPE_EIGHT = 8;
	/**
	 * Built from the top three bits of the type byte shifted left by 3, so before its multiplier
	 * it is one of 0, 256, ..., 1792; updateLevel adds it into the phase.
	 */
	int phaseOffset;
	static final int KIND_PULSE = 4;
	public static String debugLabel;
	
	/**
	 * The stored type is multiplied by a constant, and the product selects one of cases 2 to 16,
	 * each of which writes fixed constants into waveShape, levelOffset, amplitude and
	 * frequencyStep. Any other product falls to the default, which zeroes waveShape and
	 * levelOffset.
	 */
	void applyTypeDefaults() {
		switch (instrumentType * 94384349) {
		case 2:
			waveShape = -304555783;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 3:
			waveShape = -304555783;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -765972480;
			break;
		case 4:
			waveShape = -1218223132;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 5:
			waveShape = -1218223132;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -1531944960;
			break;
		case 6:
			waveShape = -913667349;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = 1764497408;
			break;
		case 7:
			waveShape = -913667349;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = -765972480;
			break;
		case 8:
			waveShape = -913667349;
			levelOffset = -2023797760;
			amplitude = 2068044800;
			frequencyStep = 1764497408;
			break;
		case 9:
			waveShape = -913667349;
			levelOffset = -2023797760;
			amplitude = 2068044800;
			frequencyStep = -765972480;
			break;
		case 10:
			waveShape = -913667349;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = 1764497408;
			break;
		case 11:
			waveShape = -913667349;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = -765972480;
			break;
		case 12:
			waveShape = -609111566;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 13:
			waveShape = -609111566;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -1531944960;
			break;
		case 14:
			waveShape = -304555783;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = 1764497408;
			break;
		case 15:
			waveShape = -304555783;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = -765972480;
			break;
		case 16:
			waveShape = -304555783;
			levelOffset = -320420608;
			amplitude = 517011200;
			frequencyStep = -1531944960;
			break;
		default:
			levelOffset = 0;
			waveShape = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		}
	}
	
	/**
	 * Stores the InterpolatedValue that renderer.newViewportInfo3 returns for this position and
	 * these sizes, with a factor of 1.0. A RuntimeException is rethrown as what
	 * ErrorWrapper.wrapException returns, tagged with a short method label.
	 */
	void attachModel(AbstractRenderer2 renderer, int x, int y, int z, int sizeX, int sizeZ, byte unused) {
		try {
			audioChannel = renderer.newViewportInfo3(x, y, z, sizeX, sizeZ, 1.0F);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "ti.x(" + ')');
		}
	}
	
	/**
	 * Shape 3 in updateLevel indexes the resulting table with phases up to 2047, so it must hold
	 * at least 2048 entries.
	 */
	static void initSineTable() {
		SineTables.levelCounts = TableGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, 13221738);
	}
	
	/**
	 * Same as attachModel, without the exception wrapping.
	 */
	void attachModelDirect(AbstractRenderer2 renderer, int x, int y, int z, int sizeX, int sizeZ) {
		audioChannel = renderer.newViewportInfo3(x, y, z, sizeX, sizeZ, 1.0F);
	}
	
	void updateLevel(int tick, boolean silent) {
		int level;
		// A silent call skips the waveform and fixes level at 2048.
		if (!silent) {
			// The & binds looser than +, so the mask covers the whole sum and gives 0..2047. The
			// tick product is divided by 50, truncating, before the offset is added. A negative
			// sum also lands in range: -1 & 2047 is 2047.
			int phase = frequencyStep * 544149803 * tick / 50 + -561787819 * phaseOffset & 2047;
			// The product of waveShape and a constant picks the level: 1 reads AngleMath.SIN_TABLE
			// at phase<<3, up to index 16376; 2 is a ramp; 3 is half of levelCounts; 4 is a
			// square; 5 is a triangle; anything else gives 2048.
			switch (waveShape * 881617225) {
			case 1:
				level = (AngleMath.SIN_TABLE[phase << 3] >> 4) + 1024;
				break;
			case 2:
				level = phase;
				break;
			case 3:
				level = SineTables.levelCounts[phase] >> 1;
				break;
			case 4:
				// Phases below 1024 give 0, and all others give 1<<11 = 2048.
				level = phase >> 10 << 11;
				break;
			case 5:
				// Rises to 2048 at phase 1024 and falls back, so phases 512 and 1536 both give
				// 1024.
				level = (phase < 1024 ? phase : 2048 - phase) << 1;
				break;
			default:
				level = 2048;
				break;
			}
		} else {
			level = 2048;
		}
		// At level 2048 the >>11 cancels the level, so the term equals the read amplitude; at
		// level 0 only the offset is left. The int sum is divided by 2048 and multiplied by the
		// channel's current value.
		float gain = (939628635 * levelOffset + (level * (-151195449 * amplitude) >> 11))
				/ 2048.0F * audioChannel.getCurrentValue((byte) -10);
		// The new gain is written to the channel before advance is called on it.
		audioChannel.setScale(gain, (byte) -71);
		audioChannel.advance(-130088328);
	}
	
	/**
	 * Stores each argument in its field multiplied by a fixed constant, with int wrap-around;
	 * updateLevel multiplies those fields by its own constants before use.
	 */
	public void setEnvelope(int shape, int frequency, int amp, int level, int unused) {
		try {
			waveShape = -304555783 * shape;
			levelOffset = 1411504083 * level;
			amplitude = amp * 1360974071;
			frequencyStep = frequency * 797779331;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "ti.i(" + ')');
		}
	}
	
	/**
	 * Same stores as setEnvelope, without the exception wrapping.
	 */
	public void setEnvelopeDirect(int shape, int frequency, int amp, int level) {
		waveShape = -304555783 * shape;
		levelOffset = 1411504083 * level;
		amplitude = amp * 1360974071;
		frequencyStep = frequency * 797779331;
	}
	
	/**
	 * Same type table as applyTypeDefaults; an edit has to be made in each copy so that every
	 * caller gets the same defaults.
	 */
	void resetTypeDefaults() {
		switch (instrumentType * 94384349) {
		case 2:
			waveShape = -304555783;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 3:
			waveShape = -304555783;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -765972480;
			break;
		case 4:
			waveShape = -1218223132;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 5:
			waveShape = -1218223132;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -1531944960;
			break;
		case 6:
			waveShape = -913667349;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = 1764497408;
			break;
		case 7:
			waveShape = -913667349;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = -765972480;
			break;
		case 8:
			waveShape = -913667349;
			levelOffset = -2023797760;
			amplitude = 2068044800;
			frequencyStep = 1764497408;
			break;
		case 9:
			waveShape = -913667349;
			levelOffset = -2023797760;
			amplitude = 2068044800;
			frequencyStep = -765972480;
			break;
		case 10:
			waveShape = -913667349;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = 1764497408;
			break;
		case 11:
			waveShape = -913667349;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = -765972480;
			break;
		case 12:
			waveShape = -609111566;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 13:
			waveShape = -609111566;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -1531944960;
			break;
		case 14:
			waveShape = -304555783;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = 1764497408;
			break;
		case 15:
			waveShape = -304555783;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = -765972480;
			break;
		case 16:
			waveShape = -304555783;
			levelOffset = -320420608;
			amplitude = 517011200;
			frequencyStep = -1531944960;
			break;
		default:
			levelOffset = 0;
			waveShape = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		}
	}
	
	/**
	 * Same type table as applyTypeDefaults.
	 */
	void refreshTypeDefaults() {
		switch (instrumentType * 94384349) {
		case 2:
			waveShape = -304555783;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 3:
			waveShape = -304555783;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -765972480;
			break;
		case 4:
			waveShape = -1218223132;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 5:
			waveShape = -1218223132;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -1531944960;
			break;
		case 6:
			waveShape = -913667349;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = 1764497408;
			break;
		case 7:
			waveShape = -913667349;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = -765972480;
			break;
		case 8:
			waveShape = -913667349;
			levelOffset = -2023797760;
			amplitude = 2068044800;
			frequencyStep = 1764497408;
			break;
		case 9:
			waveShape = -913667349;
			levelOffset = -2023797760;
			amplitude = 2068044800;
			frequencyStep = -765972480;
			break;
		case 10:
			waveShape = -913667349;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = 1764497408;
			break;
		case 11:
			waveShape = -913667349;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = -765972480;
			break;
		case 12:
			waveShape = -609111566;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 13:
			waveShape = -609111566;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -1531944960;
			break;
		case 14:
			waveShape = -304555783;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = 1764497408;
			break;
		case 15:
			waveShape = -304555783;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = -765972480;
			break;
		case 16:
			waveShape = -304555783;
			levelOffset = -320420608;
			amplitude = 517011200;
			frequencyStep = -1531944960;
			break;
		default:
			levelOffset = 0;
			waveShape = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		}
	}
	
	/**
	 * Same type table as applyTypeDefaults.
	 */
	void reloadTypeDefaults() {
		switch (instrumentType * 94384349) {
		case 2:
			waveShape = -304555783;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 3:
			waveShape = -304555783;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -765972480;
			break;
		case 4:
			waveShape = -1218223132;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 5:
			waveShape = -1218223132;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -1531944960;
			break;
		case 6:
			waveShape = -913667349;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = 1764497408;
			break;
		case 7:
			waveShape = -913667349;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = -765972480;
			break;
		case 8:
			waveShape = -913667349;
			levelOffset = -2023797760;
			amplitude = 2068044800;
			frequencyStep = 1764497408;
			break;
		case 9:
			waveShape = -913667349;
			levelOffset = -2023797760;
			amplitude = 2068044800;
			frequencyStep = -765972480;
			break;
		case 10:
			waveShape = -913667349;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = 1764497408;
			break;
		case 11:
			waveShape = -913667349;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = -765972480;
			break;
		case 12:
			waveShape = -609111566;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		case 13:
			waveShape = -609111566;
			levelOffset = 0;
			amplitude = -158877696;
			frequencyStep = -1531944960;
			break;
		case 14:
			waveShape = -304555783;
			levelOffset = -1456005376;
			amplitude = 1551033600;
			frequencyStep = 1764497408;
			break;
		case 15:
			waveShape = -304555783;
			levelOffset = -888212992;
			amplitude = 1034022400;
			frequencyStep = -765972480;
			break;
		case 16:
			waveShape = -304555783;
			levelOffset = -320420608;
			amplitude = 517011200;
			frequencyStep = -1531944960;
			break;
		default:
			levelOffset = 0;
			waveShape = 0;
			amplitude = -158877696;
			frequencyStep = 1764497408;
			break;
		}
	}
	
	/**
	 * Same type table as applyTypeDefaults, with a RuntimeException rethrown through ErrorWrapper;
	 * this is the copy the constructor calls.
	 */
	void applyTypeDefaultsChecked(byte unused) {
		try {
			switch (instrumentType * 94384349) {
			case 2:
				waveShape = -304555783;
				levelOffset = 0;
				amplitude = -158877696;
				frequencyStep = 1764497408;
				break;
			case 3:
				waveShape = -304555783;
				levelOffset = 0;
				amplitude = -158877696;
				frequencyStep = -765972480;
				break;
			case 4:
				waveShape = -1218223132;
				levelOffset = 0;
				amplitude = -158877696;
				frequencyStep = 1764497408;
				break;
			case 5:
				waveShape = -1218223132;
				levelOffset = 0;
				amplitude = -158877696;
				frequencyStep = -1531944960;
				break;
			case 6:
				waveShape = -913667349;
				levelOffset = -1456005376;
				amplitude = 1551033600;
				frequencyStep = 1764497408;
				break;
			case 7:
				waveShape = -913667349;
				levelOffset = -1456005376;
				amplitude = 1551033600;
				frequencyStep = -765972480;
				break;
			case 8:
				waveShape = -913667349;
				levelOffset = -2023797760;
				amplitude = 2068044800;
				frequencyStep = 1764497408;
				break;
			case 9:
				waveShape = -913667349;
				levelOffset = -2023797760;
				amplitude = 2068044800;
				frequencyStep = -765972480;
				break;
			case 10:
				waveShape = -913667349;
				levelOffset = -888212992;
				amplitude = 1034022400;
				frequencyStep = 1764497408;
				break;
			case 11:
				waveShape = -913667349;
				levelOffset = -888212992;
				amplitude = 1034022400;
				frequencyStep = -765972480;
				break;
			case 12:
				waveShape = -609111566;
				levelOffset = 0;
				amplitude = -158877696;
				frequencyStep = 1764497408;
				break;
			case 13:
				waveShape = -609111566;
				levelOffset = 0;
				amplitude = -158877696;
				frequencyStep = -1531944960;
				break;
			case 14:
				waveShape = -304555783;
				levelOffset = -1456005376;
				amplitude = 1551033600;
				frequencyStep = 1764497408;
				break;
			case 15:
				waveShape = -304555783;
				levelOffset = -888212992;
				amplitude = 1034022400;
				frequencyStep = -765972480;
				break;
			case 16:
				waveShape = -304555783;
				levelOffset = -320420608;
				amplitude = 517011200;
				frequencyStep = -1531944960;
				break;
			default:
				levelOffset = 0;
				waveShape = 0;
				amplitude = -158877696;
				frequencyStep = 1764497408;
				break;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "ti.u(" + ')');
		}
	}
	
	/**
	 * Same computation as updateLevel; only the marker arguments passed to the channel calls
	 * differ.
	 */
	void updateLevelAlt(int tick, boolean silent) {
		int level;
		if (!silent) {
			int phase = frequencyStep * 544149803 * tick / 50 + -561787819 * phaseOffset & 2047;
			switch (waveShape * 881617225) {
			case 1:
				level = (AngleMath.SIN_TABLE[phase << 3] >> 4) + 1024;
				break;
			case 2:
				level = phase;
				break;
			case 3:
				level = SineTables.levelCounts[phase] >> 1;
				break;
			case 4:
				level = phase >> 10 << 11;
				break;
			case 5:
				level = (phase < 1024 ? phase : 2048 - phase) << 1;
				break;
			default:
				level = 2048;
				break;
			}
		} else {
			level = 2048;
		}
		float gain = (939628635 * levelOffset + (level * (-151195449 * amplitude) >> 11))
				/ 2048.0F * audioChannel.getCurrentValue((byte) -31);
		audioChannel.setScale(gain, (byte) -68);
		audioChannel.advance(-1378374414);
	}
	
	/**
	 * Same computation as updateLevel, with a RuntimeException rethrown through ErrorWrapper.
	 */
	void updateLevelChecked(int tick, boolean silent, byte unused) {
		try {
			int level;
			if (!silent) {
				int phase = frequencyStep * 544149803 * tick / 50 + -561787819 * phaseOffset & 2047;
				switch (waveShape * 881617225) {
				case 1:
					level = (AngleMath.SIN_TABLE[phase << 3] >> 4) + 1024;
					break;
				case 2:
					level = phase;
					break;
				case 3:
					level = SineTables.levelCounts[phase] >> 1;
					break;
				case 4:
					level = phase >> 10 << 11;
					break;
				case 5:
					level = (phase < 1024 ? phase : 2048 - phase) << 1;
					break;
				default:
					level = 2048;
					break;
				}
			} else {
				level = 2048;
			}
			float gain = (939628635 * levelOffset + (level * (-151195449 * amplitude) >> 11))
					/ 2048.0F * audioChannel.getCurrentValue((byte) -14);
			audioChannel.setScale(gain, (byte) -98);
			audioChannel.advance(-151039157);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "ti.h(" + ')');
		}
	}
	
	/**
	 * Builds the same table as initSineTable.
	 */
	static void initWaveTable() {
		SineTables.levelCounts = TableGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, 13221738);
	}
	
	/**
	 * Builds the same table as initSineTable.
	 */
	static void initWaveTableAlt() {
		SineTables.levelCounts = TableGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, 13221738);
	}
	
	public ToneVoice(AbstractRenderer2 renderer, int levelShift, BufferReader reader, int posShift) {
		try {
			delay = -509639813;
			// DisplaySettings.initAudio is called only while the shared levelCounts table is still
			// null.
			if (SineTables.levelCounts == null) {
				DisplaySettings.initAudio((byte) 40);
			}
			// The stream order is fixed: flag byte, three unsigned shorts, count byte, 1+2*count
			// shorts, color short, type byte, signed short. Changing any read shifts every later
			// field.
			flags = reader.readUnsignedByte(1889961221) * -493698225;
			// For example, flag byte 27 (16+8+3) sets both hasLoop and hasTrailer and leaves 3 in
			// the low bits.
			hasLoop = (flags * -1794083921 & 8) != 0;
			hasTrailer = 0 != (flags * -1794083921 & 16);
			flags = -493698225 * (-1794083921 * flags & 7);
			// The three shorts are read as X, then the value named z, then y, each shifted left by
			// posShift.
			int posX = reader.readUnsignedShort((byte) 0) << posShift;
			int z = reader.readUnsignedShort((byte) 0) << posShift;
			int y = reader.readUnsignedShort((byte) 0) << posShift;
			int count = reader.readUnsignedByte(928051292);
			// A count of 2 gives a table of 5 entries.
			int size = 1 + count * 2;
			envelopeTable = new short[size];
			// each entry packs a start index (high byte) and a length (low byte), clamped to the table
			for (int index = 0; index < envelopeTable.length; index++) {
				short packed = (short) reader.readUnsignedShort((byte) 0);
				// packed is a signed short, so a value with the top bit set sign-extends before
				// >>>. For 0x8203 that makes start 16777090, which the clamp below turns into
				// size-1.
				int start = packed >>> 8;
				int length = packed & 255;
				if (start >= size) {
					start = size - 1;
				}
				// With size 5 and packed 0x0709, start 7 becomes 4 and length 9 becomes 1, stored
				// as 0x0401.
				if (length > size - start) {
					length = size - start;
				}
				envelopeTable[index] = (short) (start << 8 | length);
			}
			// Count 3 with levelShift 2 gives 12+2 = 14; with levelShift 0 the result is just
			// count, since 1>>1 is 0.
			int span = (count << levelShift) + (1 << levelShift >> 1);
			// When customColors is set, the raw short indexes it directly; otherwise packHsl's
			// result is masked to 0..65535 to index hslToRgb.
			int source = ColorPalette.customColors != null ? ColorPalette.customColors[reader
					.readUnsignedShort((byte) 0)]
					: ColorTables.hslToRgb[Pitch
							.packHsl(reader.readUnsignedShort((byte) 0), 930739575) & 65535];
			int typeByte = reader.readUnsignedByte(1796843935);
			// The low five bits give the type and the top three bits, moved up by 3, give the
			// phase offset: type byte 166 yields type 6 and offset 1280.
			instrumentType = 1312302965 * (typeByte & 31);
			phaseOffset = -724381443 * ((typeByte & 224) << 3);
			// Type 31 skips the defaults, so waveShape, amplitude, levelOffset and frequencyStep
			// stay zero and updateLevel computes a gain of 0 until setEnvelope is called.
			if (31 != instrumentType * 94384349) {
				applyTypeDefaultsChecked((byte) 43);
			}
			delay = reader.readShortSigned(1409323198) * 509639813;
			// attachModel gets the position in x, y, z order, with span and the color value as its
			// two size arguments.
			attachModel(renderer, posX, y, z, span, source, (byte) 113);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "ti.<init>(" + ')');
		}
	}
	
	/**
	 * Returns null, not an empty map, for a null or empty array. Otherwise each element is stored
	 * under its key, and a later element replaces an earlier one with the same key.
	 */
	public static Map indexByKey(AudioSettings[] settings, int unused) {
		try {
			if (null != settings && settings.length != 0) {
				Map map = new HashMap();
				AudioSettings[] copy = settings;
				for (int k = 0; k < copy.length; k++) {
					AudioSettings setting = copy[k];
					map.put(setting.key, setting);
				}
				return map;
			}
			return null;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "ti.ai(" + ')');
		}
	}
	
	/**
	 * Applies the same decrement to the int stack size that pushClientName uses for its pop,
	 * without reading the stack.
	 */
	static final void popStackInt(ScriptState state, int unused) {
		try {
			state.intStackSize -= 1573196861;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "ti.xm(" + ')');
		}
	}
	
	static final void pushClientName(ScriptState state, int unused) {
		try {
			// The size is lowered before the multiply, so the value read comes from the slot at
			// the new size.
			int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// A name is pushed only when listStatus times its constant equals 2 and the index is
			// below the list size; otherwise an empty string is pushed, so one string is pushed in
			// both branches.
			if (1268953807 * client.listStatus == 2 && index < client.listSize * -1159569307) {
				// The size is raised first and 1 is subtracted, so the write goes to the slot just
				// added.
				state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = client.listEntries[index].name;
			} else {
				state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = "";
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "ti.zz(" + ')');
		}
	}
}
