package app.translate.util;

import java.util.HashMap;
import java.util.Locale;

import app.res.StringIds;

/**
 * The translation languages and what goes with each: its code, its name and prompts in its own
 * language, its report type and its voice for read-out.
 */
public final class ConfigConstants {
    /**
     * The language codes, in the order of the language-name arrays in the resources (the list of
     * the app's external-screen tips: Arabic, Chinese, German, English, ...).
     */
    public static final String[] LANGUAGE_CODES = {
        "ar-SA", "zh-CN", "de-DE", "en-GB", "es-ES", "fr-FR", "it-IT", "ja-JP", "ko-KR", "ms-MY",
        "pt-PT", "ru-RU", "th-TH", "tr-TR", "yue-CN"
    };

    public static final String[] languageCodes = LANGUAGE_CODES;

    public static final String[] DEFAULT_LANGUAGES = LANGUAGE_CODES;

    public static final String[] DEFAULT_LANGUAGE_LIST = LANGUAGE_CODES;

    /** Each language's name in its own language, for example "français" for fr-FR. */
    public static final HashMap<String, String> languageNames = new HashMap<>();

    /** The idle prompt under each side's microphone, in the side's language. */
    public static final HashMap<String, String> placeholderTexts = LanguageMap.localized(StringIds.click_record);

    public static final HashMap<String, String> displayNames = placeholderTexts;

    /** The press tip of tap-to-record mode, in each language. */
    public static final HashMap<String, String> languageLabels = placeholderTexts;

    /** The language type reported with a translation: the code's place in LANGUAGE_CODES, from 1. */
    public static final HashMap<String, String> langTypes = new HashMap<>();

    /** The read-out voice of each language for the default timbre (0) and the other timbre (1). */
    public static final HashMap<String, Integer> defaultSpeakerMap = new HashMap<>();

    public static final HashMap<String, Integer> alternateSpeakerMap = new HashMap<>();

    public static final HashMap<String, Integer> PRIMARY_SPEAKERS = defaultSpeakerMap;

    public static final HashMap<String, Integer> SECONDARY_SPEAKERS = alternateSpeakerMap;

    static {
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            String code = LANGUAGE_CODES[i];
            Locale locale = Locale.forLanguageTag(code);
            languageNames.put(code, locale.getDisplayLanguage(locale));
            langTypes.put(code, String.valueOf(i + 1));
            defaultSpeakerMap.put(code, 0);
            alternateSpeakerMap.put(code, 1);
        }
    }

    private ConfigConstants() {
    }
}
