/*
 * Holds the layout resource ids the app inflates, each copied from the R.layout field of the same
 * name. Callers pass these ids to an inflater or to setContentView. An id is only a reference, so
 * the view tree is built anew on every inflation, and a changed resource shows up without touching
 * this class as long as its name stays.
 */
package app.res;

import com.hihonor.magictranslate.R;

/**
 * Layout ids by the names the screens use; the numbers are the generated R's.
 */
public final class LayoutRes {
    public static final int about_activity_layout = R.layout.about_activity_layout;
    public static final int activity_face_to_face_settings = R.layout.activity_face_to_face_settings;
    /**
     * A separate name means a separate id, so the framework will not swap this layout in for the
     * one above by orientation; the caller must pick between the two ids itself.
     */
    public static final int activity_face_to_face_settings_land = R.layout.activity_face_to_face_settings_land;
    public static final int activity_voice_call_control_settings = R.layout.activity_voice_call_control_settings;
    public static final int activity_welcome_page = R.layout.activity_welcome_page;
    public static final int collection_list_layout = R.layout.collection_list_layout;
    public static final int dialog_permission_usage = R.layout.dialog_permission_usage;
    public static final int facetoface_text_size_dialog = R.layout.facetoface_text_size_dialog;
    public static final int layout_alertdialog_aboutactivity = R.layout.layout_alertdialog_aboutactivity;
    public static final int privacy_about_activity = R.layout.privacy_about_activity;
    public static final int sharing_list_layout = R.layout.sharing_list_layout;
    /**
     * These are two layouts with separate ids. An adapter that inflates both for rows of one list
     * has to give each its own view type, or a recycled row built from one could be rebound as the
     * other.
     */
    public static final int pop_menu_check = R.layout.pop_menu_check;
    public static final int pop_menu_check_division = R.layout.pop_menu_check_division;
    public static final int activity_face_to_face = R.layout.activity_face_to_face;
    public static final int dialogue_sp_select_view = R.layout.dialogue_sp_select_view;
    public static final int fragment_face_to_face_dialogue = R.layout.fragment_face_to_face_dialogue;
    public static final int fragment_simultaneous = R.layout.fragment_simultaneous;
    public static final int layout_presentation = R.layout.layout_presentation;
    public static final int layout_presentation_flip = R.layout.layout_presentation_flip;
    public static final int notification_card_message = R.layout.notification_card_message;
    /**
     * The wait, listening and bilingual text layouts from here on are each their own resource. An
     * edit to one does not reach the others with similar names, so layouts meant to match have to
     * be changed together.
     */
    public static final int show_bilingualism_wait_my = R.layout.show_bilingualism_wait_my;
    public static final int show_bilingualism_wait_my_listen = R.layout.show_bilingualism_wait_my_listen;
    public static final int show_bilingualism_wait_opposite = R.layout.show_bilingualism_wait_opposite;
    public static final int show_bilingualism_wait_opposite_listen = R.layout.show_bilingualism_wait_opposite_listen;
    public static final int show_listening_continue_record = R.layout.show_listening_continue_record;
    public static final int show_listening_left = R.layout.show_listening_left;
    public static final int show_listening_right = R.layout.show_listening_right;
    public static final int show_text_left_bilingual = R.layout.show_text_left_bilingual;
    public static final int show_text_left_bilingual_facetoface_mode = R.layout.show_text_left_bilingual_facetoface_mode;
    public static final int show_text_left_bilingual_facetoface_mode_opposite = R.layout.show_text_left_bilingual_facetoface_mode_opposite;
    public static final int show_text_right_bilingual = R.layout.show_text_right_bilingual;
    public static final int show_text_right_bilingual_facetoface_mode = R.layout.show_text_right_bilingual_facetoface_mode;
    public static final int show_text_right_bilingual_facetoface_mode_opposite = R.layout.show_text_right_bilingual_facetoface_mode_opposite;
    public static final int simultaneous_show_text = R.layout.simultaneous_show_text;
    public static final int dialogue_edit_title = R.layout.dialogue_edit_title;
}
