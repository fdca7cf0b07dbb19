/*
 * Defines seven languages as static constants, each with an upper-case code, a raw code, a Java
 * Locale and a scaled id, and indexes them by plain id for lookup. The static block builds that
 * index once the constants exist, and the byId lookups read it with a bounds check. Three script
 * helpers pop arguments from a ScriptState's stacks, resolve config text, a config component or a
 * font, and push results back.
 */
package com.allabex;

import java.util.Locale;

public class Language implements Identifiable {

    public static final int LANGUAGE_COUNT = 7;
    static Language[] languagesById;
    static Language DUTCH = new Language("NL", "nl", "Dutch", LanguageMode.SECONDARY, 4, "NL");
    static CacheEntry[] models;
    public static Language ENGLISH = new Language("EN", "en", "English", LanguageMode.PRIMARY, 0, "GB");
    public static Language FRENCH = new Language("FR", "fr", "French", LanguageMode.PRIMARY, 2, "FR");
    public static Language GERMAN = new Language("DE", "de", "German", LanguageMode.PRIMARY, 1, "DE");
    public static Language PORTUGUESE = new Language("PT", "pt", "Portuguese", LanguageMode.PRIMARY, 3, "BR");
    public static Language SPANISH = new Language("ES", "es", "Spanish", LanguageMode.SECONDARY, 5, "ES");
    public static Language SPANISH_MX = new Language("ES_MX", "es-mx", "Spanish (Latin American)", LanguageMode.PRIMARY,
            6, "MX");
    String code;
    String rawCode;
    Locale locale;
    /**
     * Stored multiplied by -1927340391; every reader multiplies by -1758702167 to get the plain
     * id, which is also the index into languagesById.
     */
    public int id;

    static {
        // Index the languages by id; no two languages may share one.
        Language[] languages = getAllFor(1551480159);
        languagesById = new Language[languages.length];
        for (int i = 0; i < languages.length; i++) {
            Language language = languages[i];
            // An exception thrown here fails class initialization, so every later use of Language
            // errors as well.
            if (null != languagesById[language.id * -1758702167]) {
                throw new IllegalStateException();
            }
            languagesById[-1758702167 * language.id] = language;
        }
    }

    Language(String uppercaseLanguageCode, String language, String description, LanguageMode mode, int id,
             String countryCode) {
        code = uppercaseLanguageCode;
        rawCode = language;
        this.id = (id * -1927340391);
        if (countryCode != null) {
            // The locale language is always the first two characters of rawCode, so "es-mx" with
            // country "MX" gives es_MX; a rawCode shorter than two characters would throw.
            locale = new Locale(rawCode.substring(0, 2), countryCode);
        } else {
            locale = new Locale(rawCode.substring(0, 2));
        }
    }

    String getCodeFor(int i) {
        return (rawCode);
    }

    public static Language[] allLanguages() {
        return (new Language[]{SPANISH_MX, PORTUGUESE, ENGLISH, FRENCH, GERMAN, DUTCH, SPANISH});
    }

    public static Language byId(int id) {
        // Indexes by the plain id, 0 to 6 for the seven constants; negative or larger ids give
        // null instead of an exception.
        if (id >= 0 && id < languagesById.length) {
            return languagesById[id];
        }
        return (null);
    }

    public static Language byIdWithExtra(int id, int i) {
        if (id >= 0 && id < languagesById.length) {
            return languagesById[id];
        }
        return (null);
    }

    @Override
    public int getId() {
        return (id * -1758702167);
    }

    @Override
    public int getIndex() {
        return (-1758702167 * id);
    }

    public String getLowerCode() {
        // Lowercasing with Locale.ENGLISH keeps the result independent of the default locale's
        // case rules; "es-mx" comes back unchanged.
        return getCodeFor(770662188).toLowerCase(Locale.ENGLISH);
    }

    public String getLowerCodeAlt() {
        return getCodeFor(941682075).toLowerCase(Locale.ENGLISH);
    }

    public String getLowerCodeAltB() {
        return getCodeFor(-73028827).toLowerCase(Locale.ENGLISH);
    }

    public Locale getLocale(int i) {
        return locale;
    }

    public static Language[] enabledLanguages() {
        return new Language[]{SPANISH_MX, PORTUGUESE, ENGLISH, FRENCH, GERMAN, DUTCH, SPANISH};
    }

    public static Language[] enabledLanguagesB() {
        return new Language[]{SPANISH_MX, PORTUGUESE, ENGLISH, FRENCH, GERMAN, DUTCH, SPANISH};
    }

    @Override
    public String toString() {
        return this.getCodeFor(1926650363).toLowerCase(Locale.ENGLISH);
    }

    String getRawCode() {
        return rawCode;
    }

    public Locale getJavaLocale() {
        return locale;
    }

    public Locale getJavaLocaleB() {
        return locale;
    }

    public Locale getJavaLocaleC() {
        return locale;
    }

    public static Language byIdA(int id) {
        if (id >= 0 && id < languagesById.length) {
            return languagesById[id];
        }
        return null;
    }

    public static Language byIdB(int id) {
        if (id >= 0 && id < languagesById.length) {
            return languagesById[id];
        }
        return null;
    }

    public static Language[] getAllFor(int i) {
        return (new Language[]{SPANISH_MX, PORTUGUESE, ENGLISH, FRENCH, GERMAN, DUTCH, SPANISH});
    }

    static final void pushConfigString(ScriptState scriptState, int i) {
        // Pops one int and splits it: the high 16 bits pick the Lookup.params entry and the low 16
        // bits the frame, so 0x00030005 reads frame 5 of entry 3.
        int configStringId = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        int configId = configStringId >> 16;
        // A missing entry and null text both push an empty string, so the object stack grows by
        // exactly one slot either way.
        if (Lookup.params[configId] == null) {
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
        } else {
            String string = Lookup.params[configId].frames[configStringId & 0xFFFF].text;
            if (null == string) {
                scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
            } else {
                scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = string;
            }
        }
    }

    static final void pushConfigObject(ScriptState scriptState, int i) {
        // The popped id goes whole to the component lookup and, shifted right by 16, selects the
        // params entry.
        int configObjectId = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        IndexEntryIterator.popStackIntToField(ComponentLookup.getComponent(configObjectId, -1904668939),
                Lookup.params[configObjectId >> 16], scriptState, 1298553811);
    }

    static final void localizeString(ScriptState scriptState, byte i) {
        String text = (String)scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
        // Moves the int stack back by twice the step each single push and pop here uses, so the
        // two reads below take the width and the font id.
        scriptState.intStackSize -=  -1148573574;
        int maxWidth = scriptState.intStack[-177921259 * scriptState.intStackSize];
        int fontId = scriptState.intStack[-177921259 * scriptState.intStackSize + 1];
        final BitmapFont f = ClampedSetting.entries.loadSlotPlain(client.cacheStore, fontId, 1723270315);
        scriptState.intStack[(scriptState.intStackSize +=  1573196861) * -177921259 - 1] = f.getMaxLineWidth(text, maxWidth, SceneObject.resourceEntries, -382817090);
    }
}
