/*
 * Supplies the language list for face-to-face translation, using the stored cloud list when the
 * language list file exists and the list holds at least four entries, and the defaults otherwise.
 * From that list it builds ids sorted by display name and a map flagging ids whose base language
 * appears once. getLanguageDisplayName uses that map to show only the language name when no
 * regional sibling exists. The singleton is created on first getInstance and keeps the application
 * context for preference reads.
 */
package com.hihonor.magictranslate.facetoface.cloudconfig;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.android.app.LocaleStoreEx;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventListConsumer;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.cache.AppLogger;
import com.google.gson.reflect.TypeToken;
import app.translate.util.ConfigConstants;
import app.translate.util.PreferenceUtil;

/**
 * 获取值的工具类
 */
public final class CloudConfigUtils {
    public final Context appContext;

    /**
     * The holder class is initialised only on first access, and the JVM's class initialisation
     * makes that creation happen once across threads.
     */
    public static CloudConfigUtils getInstance() {
        return CloudConfigUtils.SingletonHolder.INSTANCE;
    }

    public static final class SingletonHolder {
        public static final CloudConfigUtils INSTANCE = new CloudConfigUtils();
    }

    public CloudConfigUtils() {
        this.appContext = FaceToFaceModuleApplication.getAppContext();
    }

    public static String getLanguageDisplayName(String languageId) {
        HashMap<String, Boolean> map = CloudConfigUtils.getInstance().getUniqueLanguageFlags();
        // Example: with en-GB and en-US both listed, "en" counts twice, so each shows its full
        // regional name; a lone de-DE is flagged and shows the name of "de" alone. An id absent
        // from the map gets null, which counts as false.
        return Boolean.TRUE.equals(map.get(languageId)) ? LocaleStoreEx.getLocaleInfo(LocaleStoreEx.getLocaleInfo(languageId).getLocale().getLanguage()).getFullNameInUiLanguage() : LocaleStoreEx.getLocaleInfo(languageId).getFullNameInUiLanguage();
    }

    /**
     * 比较两组本地语言对象的显示名称，并以规定规则返回比较结果。
     *
     * @param collator 语言语境
     * @param v1 本地语言对象
     * @param v2 本地语言对象
     * @return 比较的值，负值表示{@code v1}的值小于{@code v2},正值表示{@code v1}的值大于{@code v2}
     */
    public static int compareLocaleNames(Collator collator, LocaleStoreEx.LocaleInfo v1, LocaleStoreEx.LocaleInfo v2) {
        return collator.compare(v1.getFullNameInUiLanguage(), v2.getFullNameInUiLanguage());
    }

    public String[] getLanguages() {
        ArrayList<String> configLang = this.getConfigLanguageList();
        String[] languages;
        // Fewer than four stored entries, or no list file, selects the shared ConfigConstants
        // array itself rather than a copy; otherwise a new array is built on each call.
        if (!hasConfigFile() || configLang.isEmpty() || configLang.size() < 4) {
            AppLogger.info("CloudConfigUtils", "getConfigLang: configLanguages is default");
            languages = ConfigConstants.DEFAULT_LANGUAGES;
        } else {
            languages = configLang.toArray(new String[configLang.size()]);
        }

        return languages;
    }

    public static boolean hasConfigFile() {
        // Only the presence of the file name is checked, not its content.
        String cfgPath = getParaDir() + "/magictranslate/";
        File dirPath = new File(cfgPath);
        File[] listFiles = dirPath.listFiles();
        if (listFiles == null) {
            AppLogger.error("CloudConfigUtils", " cloudcfgpara file is null");
            return false;
        }
        for (File file : listFiles) {
            if ("f2fTranslation_lan_list.json".equals(file.getName())) {
                AppLogger.info("CloudConfigUtils", "facetoface  file: " + file.getName());
                return true;
            }
        }
        return false;
    }

    /**
     * Each call recomputes everything from getSortedLanguageIds. Example: [en-GB, en-US, fr-FR]
     * counts en=2 and fr=1, giving en-GB false, en-US false and fr-FR true. A duplicated id counts
     * twice, so it is flagged false.
     */
    public static HashMap<String, Boolean> getUniqueLanguageFlags() {
        HashMap<String, Boolean> map = new HashMap<>();
        HashMap<String, Integer> countedMap = new HashMap<>();

        ArrayList<String> sortedIds = getSortedLanguageIds();

        // 统计每组语种标签的数量
        for (String localeId : sortedIds) {
            if (localeId != null) {
                String language = LocaleStoreEx.getLocaleInfo(localeId).getLocale().getLanguage();
                countedMap.put(language, countedMap.getOrDefault(language, 0) + 1);
            }
        }

        // 标记每组语种标签的唯一性
        for (String localeId : sortedIds) {
            if (localeId != null) {
                String language = LocaleStoreEx.getLocaleInfo(localeId).getLocale().getLanguage();
                boolean isSingle = countedMap.get(language) == 1;
                map.put(localeId, isSingle);
            }
        }
        return map;
    }

    public static ArrayList<String> getSortedLanguageIds() {
        ArrayList<String> sortedListIds = new ArrayList<>();
        String[] codes = CloudConfigUtils.getInstance().getLanguages();

        ArrayList<LocaleStoreEx.LocaleInfo> localeInfos = new ArrayList<>();

        for (String code: codes) {
            if (code != null) {
                localeInfos.add(LocaleStoreEx.getLocaleInfo(code));
            }
        }
        // 返回当前语言的Collator实例，用于检索语言环境敏感字符串时的工具
        Collator collator = Collator.getInstance(Locale.getDefault());
        /*
            设置此语言对象的强弱属性。PRIMARY：语言环境下的字符串比较会忽略尖音、小大写等变化
         */
        collator.setStrength(Collator.PRIMARY);

        // PRIMARY strength ignores case and accents, and List.sort is stable, so names that
        // compare equal keep their configured order.
        localeInfos.sort((current, next) -> compareLocaleNames(collator, current, next));

        for (int i = 0; i < localeInfos.size(); i++) {
            sortedListIds.add(localeInfos.get(i).getId());
        }
        return sortedListIds;
    }

    public ArrayList<String> getConfigLanguageList() {
        final String KEY_CONFIG_LANGUAGES = "key_config_languages";
        ArrayList<String> configLanguages = new ArrayList<>();
        List<String> configLanguagesInPreferences = new ArrayList<>();
        List<String> defaultLanguages = Arrays.asList(ConfigConstants.DEFAULT_LANGUAGE_LIST);
        // An empty default means no stored list, which leaves the result empty and makes
        // getLanguages fall back to the defaults.
        String currentConfigLanguage = PreferenceUtil.getString2(appContext, KEY_CONFIG_LANGUAGES, "");
        AppLogger.info("CloudConfigUtils", "getConfigLanguages: configLanguages:" + currentConfigLanguage);
        if (!TextUtils.isEmpty(currentConfigLanguage)) {
            Gson gson = new Gson();
            configLanguagesInPreferences = gson.fromJson(currentConfigLanguage, new TypeToken<List<String>>(){}.getType());
        }
        // The returned list starts empty, and any entries in it come only from what the consumer
        // adds while forEach walks the stored languages.
        configLanguagesInPreferences.forEach(new SpecificEventListConsumer(defaultLanguages, 1, configLanguages));
        return configLanguages;
    }

    /**
     * The folder the phone's config updater keeps parameter files in, /data/cota/para; the system
     * property persist.magictranslate.cota_para_dir points it at another folder (runs and tests on
     * this machine).
     */
    public static String getParaDir() {
        return AppLogger.getSystemProperty("persist.magictranslate.cota_para_dir", "/data/cota/para");
    }
}
