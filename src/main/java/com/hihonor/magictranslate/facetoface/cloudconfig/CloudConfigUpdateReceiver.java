/*
 * Reacts to a config-updated broadcast by resolving the named folder under the parameter directory
 * and, when it holds the face-to-face language list file, handing that file to a worker thread.
 * The thread parses the file as a JSON array and stores each home_List under key_config_languages.
 * It then rereads the effective list through CloudConfigUtils and replaces any stored left, right,
 * sim-left or sim-right language that the list lacks. Finally it exits the app through a delayed
 * handler on the worker's own looper.
 */
package com.hihonor.magictranslate.facetoface.cloudconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.h_2;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import app.cache.AppLogger;
import app.translate.util.PreferenceUtil;

/**
 * face to face 监听云配置更新广播类
 */
public class CloudConfigUpdateReceiver extends BroadcastReceiver {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Must run on a thread without a looper, because Looper.prepare throws if one exists. The task
     * built from the context is posted 100 ms later, and Looper.loop blocks this thread so that
     * the task can be delivered.
     */
    public static void exitApp(Context context) {
        Looper.prepare();
        AppLogger.info("CloudConfigUpdateReceiver", "exitAPP");
        new Handler().postDelayed(new h_2(context, 1),100);
        Looper.loop();
    }

    /**
     * Returns early when the checked language is in the list or the list has fewer than two
     * entries; otherwise it picks entry 1 (isCurrentLeft false) or entry 0 (true), falling back to
     * the other of the two when the pick equals the opposite side. Example: list [de-DE, es-ES,
     * it-IT, ja-JP], checked en-GB, opposite fr-FR, isCurrentLeft false gives es-ES stored under
     * key.
     */
    public static void updateLanguage(Context context, String[] configLanguages, String currentLeftLanguage, String currentRightLanguage, String key, boolean isCurrentLeft) {
        AppLogger.info("CloudConfigUpdateReceiver", "updateLanguage: currentLang:" + currentLeftLanguage);
        for(String configLanguage : configLanguages){
            if (configLanguage.equals(currentLeftLanguage)) {
                return;
            }
        }
        if (configLanguages.length <= 1) {
            return;
        }
        String defaultCurrentLanguage = isCurrentLeft ? configLanguages[0] : configLanguages[1];
        PreferenceUtil.putString2(context, key, defaultCurrentLanguage.equals(currentRightLanguage) ? (isCurrentLeft ? configLanguages[1] : configLanguages[0]) : defaultCurrentLanguage);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        AppLogger.info("CloudConfigUpdateReceiver", "onReceive action:" + action);
        if (action == null) {
            return;
        }
        switch (action) {
            case "hihonor.android.hnouc.intent.action.CFG_UPDATED":
                String cfgDir = intent.getStringExtra("cfgDir");
                AppLogger.info("CloudConfigUpdateReceiver", "onReceive cloudcfgpara config update, cfgDir: " + cfgDir);
                if (cfgDir == null) {
                    return;
                }
                // cfgDir is appended as given, so it is expected to start with a separator, as in
                // /magictranslate.
                String cfgDirPath = CloudConfigUtils.getParaDir() + cfgDir;
                try {
                    File dirPath = new File(cfgDirPath);
                    // Canonical paths stop a cfgDir such as /../../etc from leaving the parameter
                    // directory, because it resolves outside the base and is rejected.
                    if (!isInsideBase(new File(CloudConfigUtils.getParaDir()), dirPath)) {
                        AppLogger.error("CloudConfigUpdateReceiver", "onReceive cfgDir out of range");
                        return;
                    }
                    File[] listFiles = dirPath.listFiles();
                    // listFiles gives null when the path is not a readable directory.
                    if (listFiles == null) {
                        AppLogger.error("CloudConfigUpdateReceiver", "onReceive file is null");
                        return;
                    }
                    for (File listFile : listFiles) {
                        if ("f2fTranslation_lan_list.json".equals(listFile.getName())) {
                            AppLogger.info("CloudConfigUpdateReceiver", "onReceive cloudcfgpara update, file: " + listFile.getName());
                            // Only the first file with the list name starts a thread, and file and
                            // preference work then runs off the broadcast thread.
                            new ConfigUpdateThread(context, listFile).start();
                            return;
                        }
                    }
                } catch (SecurityException | IllegalStateException | IOException exception) {
                    AppLogger.error("CloudConfigUpdateReceiver", "Exception:" + exception);
                }
                break;
            default:
                AppLogger.warn("CloudConfigUpdateReceiver", "Unknown action:" + action);
        }
    }

    /**
     * The separator suffix keeps a sibling such as /data/cota/para2 from passing as inside
     * /data/cota/para; the base itself counts as inside.
     */
    private static boolean isInsideBase(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    public static final class ConfigUpdateThread extends Thread {
        public final Context context;
        public final File configFile;

        public ConfigUpdateThread(Context context, File configFile) {
            super("config update thread");
            this.context = context;
            this.configFile = configFile;
        }

        @Override
        public final void run() {
            BufferedReader reader = null;
            final String TRANSLATION_LEFT_KEY = "translation_left";
            final String TRANSLATION_RIGHT_KEY = "translation_right";
            final String TRANSLATION_LEFT_SIM_KEY = "sim_translation_left";
            final String TRANSLATION_RIGHT_SIM_KEY = "sim_translation_right";
            final String DEFAULT_LANGUAGE = "en-GB";
            try {
                reader = new BufferedReader(new FileReader(configFile));
                String line;
                StringBuilder contents = new StringBuilder();
                // Lines are joined without line breaks, which JSON treats as whitespace between
                // tokens.
                while ((line = reader.readLine()) != null) {
                    contents.append(line);
                }
                Gson gson = new Gson();
                JsonElement jsonElement = JsonParser.parseString(contents.toString());
                // The root must be an array. Only IOException is caught, so a parse error or a
                // non-array root throws out of run after finally closes the reader.
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                for (JsonElement element: jsonArray.getAsJsonArray()) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    // 校验当前所选中的语言是否存在当前语言列表内，若不存在取配置内的首两个语言进行覆盖
                    if (jsonObject.has("home_List")) {
                        List<String> list = gson.fromJson(jsonObject.get("home_List"), List.class);
                        // The list is stored as the bracketed comma-separated text from
                        // Arrays.toString, which getConfigLanguageList reads back through Gson. If
                        // several elements carry home_List, the last one wins.
                        String Languages = Arrays.toString(list.toArray());
                        PreferenceUtil.putString2(context, "key_config_languages", Languages);
                        String currentLeftLanguage = PreferenceUtil.getString2(context, TRANSLATION_LEFT_KEY, DEFAULT_LANGUAGE);
                        String currentRightLanguage = PreferenceUtil.getString2(context, TRANSLATION_RIGHT_KEY, "fr-FR");
                        String currentSimLeftLanguage = PreferenceUtil.getString2(context, TRANSLATION_LEFT_SIM_KEY, DEFAULT_LANGUAGE);
                        String currentSimRightLanguage = PreferenceUtil.getString2(context, TRANSLATION_RIGHT_SIM_KEY, "fr-FR");
                        // getLanguages may return defaults instead of the list just stored when
                        // that list has fewer than four entries.
                        String[] configLanguages = CloudConfigUtils.getInstance().getLanguages();
                        // 校验当前所选中左右语言是否属于配置列表语言，若不属于进行更新
                        updateLanguage(context, configLanguages, currentLeftLanguage, currentRightLanguage, TRANSLATION_LEFT_KEY, false);
                        updateLanguage(context, configLanguages, currentRightLanguage, currentLeftLanguage, TRANSLATION_RIGHT_KEY, true);
                        // 校验当前所选中 sim 左右语言是否属于配置列表语言，若不属于进行更新
                        updateLanguage(context, configLanguages, currentSimLeftLanguage, currentSimRightLanguage, TRANSLATION_LEFT_SIM_KEY, false);
                        updateLanguage(context, configLanguages, currentSimRightLanguage, currentSimLeftLanguage, TRANSLATION_RIGHT_SIM_KEY, true);
                    }
                }
                // Runs after the whole array is processed, even when no element had home_List.
                exitApp(context);
            } catch (IOException e) {
                AppLogger.error("CloudConfigUpdateReceiver", "updateConfig Exception:" + e);
            } finally {
                AppLogger.info("CloudConfigUpdateReceiver", "updateConfig finally");
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    AppLogger.error("CloudConfigUpdateReceiver", "updateConfig close reader Exception:" + e);
                }
            }
        }
    }

}
