/*
 * Dispatches on the constructor's type in the same way as the face-to-face consumer. Type 0 hands
 * a file to TrainingReportManager, 1 stages the timbre type, 2 sizes a TextView from the stored
 * font size index, and any other type notifies a configuration listener. Target and the accepted
 * object are cast to what each branch needs, so a wrong pairing throws ClassCastException.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.widget.TextView;

import com.hihonor.intellianalytics.dataanalysis.training.report.TrainingReportManager;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceFragment;
import com.hihonor.magictranslate.ui.notify.ConfigurationChangeReceiver;
import app.facetoface.FaceToFaceConstants;
import app.res.FaceToFaceTranslateIds;
import app.translate.util.LanguageMap;
import app.translate.util.PreferenceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * 设置界面Consumer回调
 *
 */
public final class SettingsConsumer implements Consumer<Object> {
    /**
     * 回调目标对象
     */
    public final Object target;

    /**
     * 回调类型
     */
    public final int type;

    public SettingsConsumer(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * 按回调类型处理传入对象
     *
     * @param obj 传入对象
     */
    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 0:
                TrainingReportManager.handleFile((TrainingReportManager) target, (File) obj);
                return;
            case 1:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                final Integer value = (Integer) obj;
                Uri uri = FaceToFaceConstants.FACE_TO_FACE_URI;
                // The value is only staged here; it persists when the caller applies or commits
                // the editor passed in as target.
                editor.putInt("facetoface_timbre_type", value);
                return;
            case 2:
                FaceToFaceFragment faceToFaceFragment =
                        (FaceToFaceFragment) target;
                TextView textView = (TextView) obj;
                Context context = FaceToFaceFragment.appContext;
                faceToFaceFragment.getClass();
                // Reads the index saved under key_font_size, defaulting to 1, and uses it to pick
                // an entry of the text size array; an out-of-range index throws
                // ArrayIndexOutOfBoundsException.
                int fontSizeIndex = PreferenceUtil.getInt2(FaceToFaceFragment.appContext,
                        "key_font_size", 1);
                HashMap<String, String> languages = LanguageMap.languages;
                int[] fontSizes = FaceToFaceModuleApplication.getAppContext()
                        .getResources().getIntArray(FaceToFaceTranslateIds.facetoface_text_size_value);
                float textSize = fontSizes[fontSizeIndex];
                textView.setTextSize(textSize);
                return;
            default:
                final Context context2 = (Context) target;
                final ConfigurationChangeReceiver.ConfigurationChangeListener configurationChangeListener
                        = (ConfigurationChangeReceiver.ConfigurationChangeListener) obj;
                int lastConfigurationDiff = ConfigurationChangeReceiver.DEFAULT_VALUE;
                Configuration currentConfig = context2.getResources().getConfiguration();
                // The listener is called on every invocation of this branch without comparing
                // configurations, and target is only used to read the current configuration.
                configurationChangeListener.onConfigurationChanged();
        }
    }
}
