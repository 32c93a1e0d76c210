/*
 * Compound language selector that inflates its own row layout holding a label, an arrow image and
 * an external-screen icon, and exposes them as public fields. setSelectedLanguage saves a language
 * code in preferences and shows its display name from CloudConfigUtils. Callers read the label's
 * text size with getTextHeight and getTextWidth and push sizes back onto the row with
 * setTextHeight and setTextWidth.
 */
package com.hihonor.magictranslate.facetoface.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.app.LocaleStoreEx;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.cloudconfig.CloudConfigUtils;

import java.util.ArrayList;
import java.util.List;

import app.cache.AppLogger;

import app.translate.util.PreferenceUtil;

import app.res.ColorRes;
import app.res.DrawableResources;
import app.res.LayoutRes;
import app.res.ViewIds;

public class LanguageSpinner extends LinearLayout {
    public final Typeface typeface =
            Typeface.create("HwChinese-medium", Typeface.NORMAL);
    public LinearLayout spinnerView;
    public TextView textView;
    public ImageView button;
    public ImageView externalScreenIcon;
    /**
     * Colors, drawables and preferences are resolved through this application context, not the
     * context passed to the constructor.
     */
    public final Context context = FaceToFaceModuleApplication.getAppContext();

    public LanguageSpinner(Context context) {
        this(context, null);
    }

    public LanguageSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanguageSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>();
        // Inflation happens only when the service is a LayoutInflater; otherwise all four view
        // fields stay null.
        if (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            instanceof LayoutInflater) {
            View contentView = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutRes.dialogue_sp_select_view, this, true);

            spinnerView = contentView.findViewById(ViewIds.spinner_view);
            textView = contentView.findViewById(ViewIds.tv_spinner_text);
            button = contentView.findViewById(ViewIds.btn);
            externalScreenIcon = contentView.findViewById(ViewIds.iv_external_screen);
        }
    }

    /**
     * Saves the selected language and shows its display name
     *
     * @param lang Language code.
     * @param isRight Indicates whether it's for left or right.
     * @param isSimultaneous Indicates whether it's for simultaneous translation.
     */
    public final void setSelectedLanguage(String lang, boolean isRight, boolean isSimultaneous) {
        // The two flags choose one of four keys. For example, simultaneous on the left stores
        // under sim_translation_left, and non-simultaneous on the right stores under
        // translation_right.
        String prefKey = isSimultaneous ?
                (isRight ? "sim_translation_right" : "sim_translation_left") :
                (isRight ? "translation_right" : "translation_left");
        PreferenceUtil.putString2(context, prefKey, lang);
        textView.setText(CloudConfigUtils.getLanguageDisplayName(lang));
    }

    /**
     * get TextView height
     *
     * @return text height
     */
    public int getTextHeight() {
        if (textView == null) {
            return 0;
        }
        AppLogger.debug("LanguageSpinner", "editText.getLineCount() = " + textView.getLineCount());
        // getLineCount is 0 until the text has a layout, so this check also keeps getLayout from
        // being used while it is still null.
        if (textView.getLineCount() == 0) {
            return 0;
        }

        // getLineTop at the line count gives the bottom of the last line, which is the full text
        // height. For example, two lines ending at 96 px with 8 px compound padding above and
        // below give 112.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount())
            + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight;
    }

    /**
     * get TextView width
     *
     * @return text width
     */
    public float getTextWidth() {
        // The whole string is measured as one unwrapped line with the current paint, so long names
        // can exceed the label's actual width.
        float textLength = textView.getPaint().measureText(textView.getText().toString());
        AppLogger.debug("LanguageSpinner", "textLength = " + textLength);

        return textLength;
    }

    @SuppressLint("ResourceAsColor")
    public void setColor(boolean isSimultaneous) {
        // Both branches use the same typeface; only the text color and the arrow drawable differ
        // between simultaneous and normal mode.
        if (isSimultaneous) {
            textView.setTextColor(context.getColor(ColorRes.simultaneous_default_tips));
            textView.setTypeface(typeface);
            button.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableResources.dialogue_triangle_bg));
        } else {
            textView.setTextColor(context.getColor(ColorRes.magic_color_text_primary));
            textView.setTypeface(typeface);
            button.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableResources.dialogue_triangle_bg_dark));
        }
    }

    public void setExternalScreenStatus(boolean isExternalScreenConnected) {
        // GONE rather than INVISIBLE, so the row frees the icon's space when no external screen is
        // connected.
        if (isExternalScreenConnected) {
            externalScreenIcon.setVisibility(VISIBLE);
        } else {
            externalScreenIcon.setVisibility(GONE);
        }
    }

    public interface ItemClickListener {
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {

    }

    /**
     * Item 0 displayed in the Spinner
     */
    public void setItemsData(List<LocaleStoreEx.LocaleInfo> ttsLangs) {
        // Only the first entry is shown, and an empty list throws IndexOutOfBoundsException from
        // get(0).
        textView.setText(ttsLangs.get(0).getFullNameInUiLanguage());
    }

    /**
     * set TextView height
     *
     * @param height text height
     */
    public void setTextHeight(int height) {
        // The height is applied only when the row's params are LinearLayout params; otherwise the
        // call does nothing.
        if (spinnerView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) spinnerView.getLayoutParams();
            layoutParams.height = height;
            AppLogger.debug("LanguageSpinner", "layoutParams.height = " + layoutParams.height);
            spinnerView.setLayoutParams(layoutParams);
            spinnerView.postInvalidate();
        }
    }

    /**
     * set TextView width
     *
     * @param width text width
     */
    public void setTextWidth(int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spinnerView.getLayoutParams();
        // The row is made 14 dp, converted by AppLogger.dpToPx, wider than the requested width. A
        // 200 px text width therefore yields 200 plus that converted margin.
        layoutParams.width = width + AppLogger.dpToPx(context, 14);
        AppLogger.debug("LanguageSpinner", "layoutParams.width = " + layoutParams.width);
        spinnerView.setLayoutParams(layoutParams);
        spinnerView.postInvalidate();
    }
}
