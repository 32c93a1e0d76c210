/*
 * Wraps the face-to-face activity so that it can be handed to the edit-title dialog as its save
 * listener; the constructor only stores the activity reference.
 */
package app.facetoface.handlers;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

import app.recycler.EditTitleDialog;

public final class FaceToFaceCallback implements EditTitleDialog.SaveListener {

    public final FaceToFaceMainActivity activity;

    public FaceToFaceCallback(FaceToFaceMainActivity activity) {
        this.activity = activity;
    }
}
