package facetoface;

import android.widget.TextView;

import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceFragment;
import com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity;

import app.translate.util.LanguageMap;
import app.translation.LanguageSettings;

/**
 * Deferred face-to-face UI steps posted to a handler: the case id picks the step and the target
 * it works on.
 */
public final class FaceToFaceUiStepRunnable implements Runnable {
    public final int caseId;
    public final Object target;

    public FaceToFaceUiStepRunnable(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 11: {
                // Continuous mode started from the my side: right to left, the mirror of the
                // opposite side's start (FaceToFaceActionRunnable 2).
                FaceToFaceFragment fragment = (FaceToFaceFragment) target;
                if (!fragment.isMyInputIdle) {
                    LanguageSettings settings = fragment.translateResult;
                    settings.srcLang = fragment.rightLanguageCode;
                    settings.dstLang = fragment.leftLanguageCode;
                    fragment.translationController.setLanguage(settings);
                    fragment.setWakeUp(true);
                    fragment.myText.setText(LanguageMap.languageNames.get(fragment.rightLanguageCode));
                    fragment.addRightDialogueItem(fragment.oppositeDialogueAdapter);
                    fragment.addLeftDialogueItem(fragment.oppositeDialogueAdapter);
                    fragment.oppositeText.setText(LanguageMap.languageNames.get(fragment.leftLanguageCode));
                }
                return;
            }
            case 12: {
                // Keeps the newest line of the second display's text in view.
                TextView contentText = ((FaceToFacePresentation) target).contentText;
                if (contentText != null && contentText.getLayout() != null) {
                    int offset = contentText.getLayout().getLineTop(contentText.getLineCount())
                            - (contentText.getHeight() - contentText.getPaddingTop() - contentText.getPaddingBottom());
                    contentText.scrollTo(0, Math.max(offset, 0));
                }
                return;
            }
            default:
                // 13: the settings screen's pages, once its views are set up.
                ((FaceToFaceSettingsActivity) target).setupViewPager();
                return;
        }
    }
}
