/*
 * Static helpers. One assembles a FadingModel from a definition and its listed stream settings.
 * Another formats a long as decimal text with language-dependent separators. Two ScriptState
 * operations either pop a flag into the chat manager or push the local player's display name. An
 * instance only keeps the EntryCache it is given.
 */
package com.allabex;

public class MiscUtil {
    EntryCache entryCache;

    MiscUtil(EntryCache owner) {
        entryCache = owner;
    }

    /**
     * Looks up the definition by id; if it lists stream ids, each one is fetched from pieceSource
     * and turned into an ActorShadow, otherwise the model array passed to FadingModel stays null.
     */
    public static FadingModel buildSpotDefinition(int id, int param1, int param2, int param3, Slots definitionSource, Slots pieceSource, int param4) {
        ActorShadow[] models = null;
        LocDefinition2 locDef = (LocDefinition2) definitionSource.getEntry(id, (byte) 89);
        if (null != locDef.liveStreamIds) {
            models = new ActorShadow[locDef.liveStreamIds.length];
            for (int j = 0; j < models.length; j++) {
                LiveStreamSettings piece = (LiveStreamSettings) pieceSource.getEntry(locDef.liveStreamIds[j], (byte) 121);
                models[j] = new ActorShadow(-726585177 * piece.codec, piece.maxBitrate * -2031777409, -1264367671 * piece.positionX, -1805219283 * piece.positionY, 1894138079 * piece.positionZ, piece.bitrate * 1102274445, 1688461243 * piece.framesPerSecond, piece.enabled, 1172139307 * piece.volume, piece.offsetY * 943542405, -2141523559 * piece.channelCount);
            }
        }

        return new FadingModel(355018793 * locDef.flags, models, -950149421 * locDef.scale, param1, param2, param3, locDef.changeCategory, locDef.mapIcon * -642242719);
    }

    /**
     * With decimals 2 in English, 1234567 becomes "12,345.67". Other languages use '.' for
     * grouping and ',' for decimals, and French groups with character 160, a no-break space.
     */
    public static String formatLongWithSeparators(long value, int decimals, boolean useSeparators, Language language, int padding) {
        int decimalSeparator = 44;
        int groupSeparator = 46;
        if (language == Language.ENGLISH) {
            decimalSeparator = 46;
            groupSeparator = 44;
        }

        if (language == Language.FRENCH) {
            groupSeparator = 160;
        }

        int isNegative = 0;
        if (value < 0L) {
            isNegative = 1;
            value = -value;
        }

        // digits are appended least significant first and reversed at the end
        StringBuilder builder = new StringBuilder(26);
        if (decimals > 0) {
            for (int d = 0; d < decimals; d++) {
                // The int casts wrap large values, but both terms wrap alike, so the difference is
                // still the lowest digit.
                int digit = (int) value;
                value /= 10L;
                builder.append((char) ('0' + digit - 10 * (int) value));
            }

            builder.append((char) decimalSeparator);
        }

        int groupCount = 0;
        while (true) {
            int digit = (int) value;
            value /= 10L;
            builder.append((char) (digit + '0' - (int) value * 10));
            // The end test comes before the separator, so none is placed in front of the leading
            // digit; a zero value still prints one '0'.
            if (0L == value) {
                break;
            }

            // With separators on, one is inserted after every third integer digit counted from the
            // right.
            if (useSeparators && ++groupCount % 3 == 0) {
                builder.append((char) groupSeparator);
            }
        }

        if (isNegative != 0) {
            builder.append('-');
        }

        return builder.reverse().toString();
    }

    /**
     * Pops one int and passes whether it is nonzero to the chat manager.
     */
    static final void popBoolAndApply(ScriptState state, int arg) {
        int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ComparatorByLong.chatManager.setEnabledFlag(value != 0, 145639691);
    }

    /**
     * Pushes the local player's display name, or an empty string when there is no player or no
     * name.
     */
    static final void pushPlayerName(ScriptState state, short arg) {
        String name;
        if (null != CipherUtils.localPlayer && null != CipherUtils.localPlayer.name) {
            name = CipherUtils.localPlayer.getDisplayName(true, -1033052549);
        } else {
            name = "";
        }

        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = name;
    }
}
