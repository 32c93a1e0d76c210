package com.hihonor.aipluginengine.plugin;

/**
 * Stand-in engines' language detection: names a text's language from the script of its letters
 * (Han zh, kana ja, Hangul ko, Cyrillic ru, Arabic ar, Latin en); "other" when it has no letters.
 */
public final class LanguageGuess {
    private LanguageGuess() {
    }

    public static String of(String text) {
        if (text == null) {
            return "other";
        }
        boolean latin = false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            Character.UnicodeScript script = Character.UnicodeScript.of(cp);
            switch (script) {
                case HIRAGANA:
                case KATAKANA:
                    return "ja";
                case HANGUL:
                    return "ko";
                case CYRILLIC:
                    return "ru";
                case ARABIC:
                    return "ar";
                case HAN:
                    return "zh";
                case LATIN:
                    latin = true;
                    break;
                default:
                    break;
            }
        }
        return latin ? "en" : "other";
    }
}
