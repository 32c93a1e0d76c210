/*
 * Holds the content URI for face-to-face clone data, built under the clone provider's backup URI,
 * plus the two column names used with it.
 */
package app.facetoface;

import android.net.Uri;

import com.hihonor.magictranslate.facetoface.clone.FaceToFaceCloneProvider;

public final class FaceToFaceConstants {
    public static final Uri FACE_TO_FACE_URI;
    public static final String[] COLUMNS;

    static {
        FACE_TO_FACE_URI = Uri.withAppendedPath(FaceToFaceCloneProvider.backupUri, "face_to_face");
        COLUMNS = new String[]{"face_to_face_name", "face_to_face_value"};
    }
}
