package app.res;

import com.hihonor.magictranslate.R;

/**
 * Layout ids by the names the screens use; the numbers are the generated R's.
 */
public final class LayoutRes {
    public static final int about_activity_layout = R.layout.about_activity_layout;
    public static final int activity_face_to_face_settings = R.layout.activity_face_to_face_settings;
    public static final int activity_face_to_face_settings_land = R.layout.activity_face_to_face_settings_land;
    public static final int activity_voice_call_control_settings = R.layout.activity_voice_call_control_settings;
    public static final int activity_welcome_page = R.layout.activity_welcome_page;
    public static final int collection_list_layout = R.layout.collection_list_layout;
    public static final int dialog_permission_usage = R.layout.dialog_permission_usage;
    public static final int facetoface_text_size_dialog = R.layout.facetoface_text_size_dialog;
    public static final int layout_alertdialog_aboutactivity = R.layout.layout_alertdialog_aboutactivity;
    public static final int privacy_about_activity = R.layout.privacy_about_activity;
    public static final int sharing_list_layout = R.layout.sharing_list_layout;
    public static final int pop_menu_check = R.layout.pop_menu_check;
    public static final int pop_menu_check_division = R.layout.pop_menu_check_division;
}
