/*
 * Holds two resource ids, one assigned later in the static block.
 */
package app.res;

public final class FaceToFaceStartIds {
    public static final int face2face_start_about;

    public static final int facetoface_start_about = 2131558401;

    static {
        face2face_start_about = 2131558400;
    }
}
