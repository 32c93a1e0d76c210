package app.translate.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.View;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import app.cache.AppLogger;
import app.translation.PresentationContent;
import facetoface.FaceToFacePresentation;
import facetoface.TypewriterRunnable;

/**
 * Mirrors the conversation on an external screen (a tablet's second display): it shows the
 * presentation there, writes the latest translation into it word by word, shows who is being
 * listened to, and clears or closes it. Every call runs on the main thread; without a shown
 * presentation the content calls do nothing.
 */
public final class SessionTracker {
    private static final String TAG = "SessionTracker";

    private static FaceToFacePresentation presentation;

    private SessionTracker() {
    }

    private static FaceToFacePresentation shown() {
        FaceToFacePresentation current = presentation;
        return current != null && current.isShowing() ? current : null;
    }

    /** Shows the presentation on the first presentation display, unless it is already shown. */
    public static void startPresentation() {
        if (shown() != null) {
            return;
        }
        Context context = FaceToFaceModuleApplication.getAppContext();
        DisplayManager displayManager = context.getSystemService(DisplayManager.class);
        Display[] displays = displayManager == null ? new Display[0]
            : displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displays.length == 0) {
            AppLogger.warn(TAG, "startPresentation: no external display");
            return;
        }
        AppLogger.info(TAG, "startPresentation on display " + displays[0].getDisplayId());
        presentation = new FaceToFacePresentation(context, displays[0]);
        presentation.show();
    }

    public static void showPresentation() {
        startPresentation();
    }

    /** Closes the presentation when the external screen display is turned off. */
    public static void reportSession() {
        FaceToFacePresentation current = presentation;
        presentation = null;
        if (current != null && current.isShowing()) {
            AppLogger.info(TAG, "dismiss presentation");
            current.dismiss();
        }
    }

    /** Writes the translation into the presentation, one word every 300 ms. */
    public static void updateContent(PresentationContent content) {
        FaceToFacePresentation current = shown();
        if (current == null || content == null || content.speakerContent == null) {
            return;
        }
        hideListening();
        if (current.speakerText != null) {
            current.speakerText.setText(ConfigConstants.languageNames.get(content.speakerLang));
        }
        current.contentText.setText("");
        String[] words = content.speakerContent.split("(?<=\\s)");
        if (words.length > 0 && !words[0].isEmpty()) {
            current.handler.post(new TypewriterRunnable(current, words, new int[]{0}, words.length));
        }
    }

    public static void trackContent(PresentationContent content) {
        updateContent(content);
    }

    /** Shows that the given language is being listened to, while a conversation runs. */
    public static void showListening(String language, boolean running) {
        FaceToFacePresentation current = shown();
        if (current == null || !running || current.speakerListeningLayout == null) {
            return;
        }
        if (current.speakerListeningText != null) {
            current.speakerListeningText.setText(ConfigConstants.languageNames.get(language));
        }
        current.listeningText.setText(LanguageMap.listeningTexts.get(language));
        current.speakerListeningLayout.setVisibility(View.VISIBLE);
        if (current.speakerLayout != null) {
            current.speakerLayout.setVisibility(View.GONE);
        }
    }

    public static void hideListening() {
        FaceToFacePresentation current = shown();
        if (current == null || current.speakerListeningLayout == null) {
            return;
        }
        current.speakerListeningLayout.setVisibility(View.GONE);
        if (current.speakerLayout != null) {
            current.speakerLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void onListeningRemoved() {
        hideListening();
    }

    /** Shows the language now spoken and its tip. */
    public static void trackLanguage(String language, boolean isMine) {
        FaceToFacePresentation current = shown();
        if (current == null) {
            return;
        }
        AppLogger.info(TAG, "trackLanguage " + language + " mine " + isMine);
        String name = ConfigConstants.languageNames.get(language);
        if (current.speakerText != null) {
            current.speakerText.setText(name);
        }
        String tip = LanguageMap.tipFormats.get(language);
        if (current.tipsText != null && tip != null) {
            current.tipsText.setText(String.format(tip, name));
        }
    }

    /** Empties the presentation's text. */
    public static void clearContent() {
        FaceToFacePresentation current = shown();
        if (current != null) {
            current.contentText.setText("");
        }
    }

    public static void onHistoryCleared() {
        clearContent();
    }

    public static void trackReset() {
        clearContent();
    }

    public static void trackRemove() {
        hideListening();
    }
}
