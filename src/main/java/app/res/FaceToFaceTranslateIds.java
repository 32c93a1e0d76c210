/*
 * Holds 21 integer resource ids whose values run consecutively from 2130903040 to 2130903060, one
 * per field, with alphabet_indexer first and translate_language_type_new last. Nine fields get
 * their value inline; the rest are blank finals set in the static block, the only place each of
 * those may be assigned.
 */
package app.res;

public final class FaceToFaceTranslateIds {
    public static final int alphabet_indexer = 2130903040;

    public static final int auto_text_size_value;

    public static final int eu_welcome_notice_devices_permission;

    public static final int eu_welcome_notice_notification_permission;

    public static final int eu_welcome_notice_phone_device_permission;

    public static final int facetoface_speech_adjustment_tips;

    public static final int facetoface_speech_adjustment_value;

    public static final int facetoface_text_size_value;

    public static final int facetoface_tts_engine_speakers;

    public static final int facetoface_tts_engine_speakers_oversea;

    public static final int full_alphabetic_indexer = 2130903050;

    public static final int text_size_desc;

    public static final int translate_language_first_menu = 2130903052;

    public static final int translate_language_overseas_presentation_type;

    public static final int translate_language_overseas_type = 2130903054;

    public static final int translate_language_overseas_type_new = 2130903055;

    public static final int translate_language_presentation_type = 2130903056;

    public static final int translate_language_total_exterior_type;

    public static final int translate_language_total_type = 2130903058;

    public static final int translate_language_type = 2130903059;

    public static final int translate_language_type_new = 2130903060;

    static {
        // Blank finals assigned here are not constant variables, so other classes read them at run
        // time and cannot use them as switch case labels; the assignment order is free since none
        // reads another.
        translate_language_overseas_presentation_type = 2130903053;
        translate_language_total_exterior_type = 2130903057;
        text_size_desc = 2130903051;
        facetoface_tts_engine_speakers_oversea = 2130903049;
        facetoface_tts_engine_speakers = 2130903048;
        facetoface_text_size_value = 2130903047;
        facetoface_speech_adjustment_value = 2130903046;
        facetoface_speech_adjustment_tips = 2130903045;
        eu_welcome_notice_phone_device_permission = 2130903044;
        eu_welcome_notice_notification_permission = 2130903043;
        eu_welcome_notice_devices_permission = 2130903042;
        // auto_text_size_value takes 2130903041, filling the slot between alphabet_indexer and
        // eu_welcome_notice_devices_permission.
        auto_text_size_value = 2130903041;
    }
}
