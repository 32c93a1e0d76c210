package app.translate.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import java.util.HashMap;
import java.util.Locale;

import app.cache.AppLogger;
import app.res.StringIds;

/**
 * The texts shown to each side of a conversation in that side's language: for every language code
 * of ConfigConstants, a string resource read in that language.
 */
public final class LanguageMap {
    private static final String TAG = "LanguageMap";

    /** The external screen's tip for each language, a format taking the language's name. */
    public static final HashMap<String, String> tipFormats = new HashMap<>();

    /** "Listening" in each language. */
    public static final HashMap<String, String> listeningTexts = localized(StringIds.listening);

    /** The tips shown while a conversation is empty. */
    public static final HashMap<String, String> defaultTips = localized(StringIds.facetoface_translation_tips);

    public static final HashMap<String, String> secondaryDefaultTips =
        localized(StringIds.facetoface_translation_dialogue_tips);

    /** The tip row each side's list shows while it is empty; its texts mark tip rows. */
    public static final HashMap<String, String> fallbackNames = defaultTips;

    public static final HashMap<String, String> languageFlags = defaultTips;

    public static final HashMap<String, String> nameMap = secondaryDefaultTips;

    /** The press tip of press-and-hold mode, in each language. */
    public static final HashMap<String, String> languageNames = localized(StringIds.hold_on_mic_tips);

    public static final HashMap<String, String> languages = languageNames;

    /** The prompt while a side is recording. */
    public static final HashMap<String, String> displayNames = listeningTexts;

    /** The prompt of tap-to-record mode. */
    public static final HashMap<String, String> shortLanguageNames = localized(StringIds.click_record);

    /** The press tip of continuous-record mode. */
    public static final HashMap<String, String> alternateLanguageNames = localized(StringIds.continuous_record_tips);

    /** Simultaneous interpretation's tips and its start button, in each language. */
    public static final HashMap<String, String> tipsTexts = localized(StringIds.sim_mode_tips);

    public static final HashMap<String, String> languageTips = tipsTexts;

    /** Filled by simultaneous interpretation with getFormattedString(sim_click_start, code). */
    public static final HashMap<String, String> buttonTexts = new HashMap<>();

    /** The bottom tip while simultaneous interpretation listens: the start button's formatted text. */
    public static final HashMap<String, String> pressTips = buttonTexts;

    static {
        int[] tips = {
            StringIds.external_tip_lang_ar, StringIds.external_tip_lang_cn, StringIds.external_tip_lang_de,
            StringIds.external_tip_lang_en, StringIds.external_tip_lang_es, StringIds.external_tip_lang_fr,
            StringIds.external_tip_lang_it, StringIds.external_tip_lang_ja, StringIds.external_tip_lang_ko,
            StringIds.external_tip_lang_ms, StringIds.external_tip_lang_pt, StringIds.external_tip_lang_ru,
            StringIds.external_tip_lang_th, StringIds.external_tip_lang_tr, StringIds.external_tip_lang_yue
        };
        for (int i = 0; i < tips.length; i++) {
            String code = ConfigConstants.LANGUAGE_CODES[i];
            String text = getString(tips[i], code);
            if (text != null) {
                tipFormats.put(code, text);
            }
        }
    }

    private LanguageMap() {
    }

    /** The string resource in the language of the code; null when the resource is missing. */
    public static String getString(int resId, String languageCode) {
        Context context = FaceToFaceModuleApplication.getAppContext();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(languageCode));
        try {
            return context.createConfigurationContext(configuration).getString(resId);
        } catch (Resources.NotFoundException e) {
            AppLogger.warn(TAG, "no string " + resId + " for " + languageCode);
            return null;
        }
    }

    /**
     * The string resource in the language of the code, formatted with that language's name in its
     * own language: for example a "Tap to speak %s" resource and fr-FR give "Tap to speak
     * français".
     */
    public static String getFormattedString(int resId, String languageCode) {
        String format = getString(resId, languageCode);
        if (format == null) {
            return null;
        }
        return String.format(Locale.forLanguageTag(languageCode), format,
            ConfigConstants.languageNames.get(languageCode));
    }

    /** The string resource read in each language of ConfigConstants, by language code. */
    static HashMap<String, String> localized(int resId) {
        HashMap<String, String> texts = new HashMap<>();
        for (String code : ConfigConstants.LANGUAGE_CODES) {
            String text = getString(resId, code);
            if (text != null) {
                texts.put(code, text);
            }
        }
        return texts;
    }
}
