package callback;

import com.hihonor.magictranslate.app.keyboard.SoftKeyboardListener;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceCallback;

/**
 * The dialogue screen as the presenter's view: its results and tips, the recognizer's and the
 * recorder's states and the soft keyboard.
 */
public interface FragmentCallback extends FaceToFaceCallback, SoftKeyboardListener {
    void onRecognizeStart();

    void onRecognizeStop();

    void onRecordReady();

    void onRecordError();

    void onServiceDisconnected();
}
