package report;

/**
 * The face-to-face failures ReportUtil2.reportFace2FaceError reports, each under its error code.
 */
public enum FaceToFaceError {
    FACE_TO_FACE_AUTH_ERROR,
    FACE_TO_FACE_ASR_ERROR,
    FACE_TO_FACE_TTS_ERROR,
    FACE_TO_FACE_TRANSLATE_ERROR,
    FACE_TO_FACE_SPEECH_TRANSLATION_ERROR
}
