package app.res;

import com.hihonor.magictranslate.R;

/**
 * Animation ids by the names the screens use; the numbers are the generated R's.
 */
public final class AnimRes {
    public static final int button_left_anim = R.anim.button_left_anim;
    public static final int button_right_anim = R.anim.button_right_anim;
    public static final int exchange_after_anim = R.anim.exchange_after_anim;
    public static final int exchange_before_anim = R.anim.exchange_before_anim;
    public static final int icon_exchange_anim = R.anim.icon_exchange_anim;
    public static final int lang_choose_gone_anim = R.anim.lang_choose_gone_anim;
    public static final int lang_choose_visible_anim = R.anim.lang_choose_visible_anim;
}
