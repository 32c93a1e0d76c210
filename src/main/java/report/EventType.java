package report;

/**
 * The face-to-face failures the app reports (ReportUtil2.reportFace2FaceError), each with its
 * error code there.
 */
public enum EventType {
    FACE_TO_FACE_AUTH_ERROR,
    FACE_TO_FACE_ASR_ERROR,
    FACE_TO_FACE_TTS_ERROR,
    FACE_TO_FACE_TRANSLATE_ERROR,
    FACE_TO_FACE_SPEECH_TRANSLATION_ERROR
}
