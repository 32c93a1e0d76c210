/*
 * Packs several unrelated callbacks into one Consumer: the constructor's type picks a branch in
 * accept, and both target and the accepted object are cast to the classes that branch expects. The
 * branches hand a file to TrainingReportManager, report a synthesis error, stage a font size,
 * apply the stored font size to a TextView, register the phone state receiver, or read the real
 * display size. A mismatched pairing of type and objects fails with ClassCastException.
 */
package ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.TextView;

import app.cache.AppLogger;
import com.hihonor.intellianalytics.dataanalysis.training.report.TrainingReportManager;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceFragment;
import app.facetoface.FaceToFaceConstants;
import app.res.FaceToFaceTranslateIds;
import app.translate.util.LanguageMap;
import app.translate.util.PhoneStateManager;
import app.translate.util.PreferenceUtil;
import app.translate.util.TranslationListener;

import java.io.File;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * 当面说界面Consumer回调
 *
 */
public final class FaceToFaceActionConsumer implements Consumer<Object> {
    /**
     * 回调类型
     */
    public final int type;

    /**
     * 回调目标对象
     */
    public final Object target;

    public FaceToFaceActionConsumer(int type, Object target) {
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
                SpeechSynthesizerResult speechSynthesizerResult = (SpeechSynthesizerResult) target;
                ((TranslationListener) obj).onError(speechSynthesizerResult.getId());
                return;
            case 2:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                final Integer value = (Integer) obj;
                Uri uri = FaceToFaceConstants.FACE_TO_FACE_URI;
                // putInt only stages the value in the editor; it is stored once the caller applies
                // or commits that editor.
                editor.putInt("key_font_size", value);
                return;
            case 3:
                FaceToFaceFragment faceToFaceFragment =
                        (FaceToFaceFragment) target;
                TextView textView = (TextView) obj;
                Context context = FaceToFaceFragment.appContext;
                faceToFaceFragment.getClass();
                // The stored value is an index into the text size array and defaults to 1; an
                // index beyond the array throws ArrayIndexOutOfBoundsException. Example: index 2
                // with sizes {14, 16, 18} sets a text size of 18.
                int fontSizeIndex = PreferenceUtil.getInt2(FaceToFaceFragment.appContext,
                        "key_font_size", 1);
                HashMap<String, String> languages = LanguageMap.languages;
                int[] fontSizes = FaceToFaceModuleApplication.getAppContext()
                        .getResources().getIntArray(FaceToFaceTranslateIds.facetoface_text_size_value);
                float textSize = fontSizes[fontSizeIndex];
                textView.setTextSize(textSize);
                return;
            case 4:
                IntentFilter intentFilter = (IntentFilter) target;
                Context context2 = (Context) obj;
                try {
                    context2.registerReceiver(PhoneStateManager.receiver, intentFilter);
                    return;
                } catch (IllegalArgumentException e) {
                    AppLogger.log("PhoneStateChangeManager", "registerReceiver Exception");
                    return;
                }
            default:
                ((WindowManager) obj).getDefaultDisplay().getRealSize((Point) target);
                return;
        }
    }
}
