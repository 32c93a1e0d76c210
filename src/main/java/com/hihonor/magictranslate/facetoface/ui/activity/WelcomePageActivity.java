package com.hihonor.magictranslate.facetoface.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.cache.AppLogger;
import app.facetoface.handlers.ActivityStack;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.translate.util.PrivacyUtil;

/**
 * The welcome page the settings page sends the user to while privacy consent is missing. Agreeing
 * stores the consent and continues to the settings page; declining leaves. Each region's page gives
 * its notice text and the links in it.
 */
public abstract class WelcomePageActivity extends Activity {
    public static final String TAG = "WelcomePageActivity";

    public static final String SETTINGS_ALIAS =
            "com.hihonor.magictranslate.facetoface.activity.FaceToFaceSettingsActivityAlias";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info(TAG, "onCreate " + getClass().getSimpleName());
        ActivityStack.SingletonHolder.INSTANCE.addActivity(this);
        setContentView(LayoutRes.activity_welcome_page);
        TextView notice = findViewById(ViewIds.tv_welcome_notice);
        notice.setText(buildNotice());
        notice.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(ViewIds.btn_agree).setOnClickListener(view -> agree());
        findViewById(ViewIds.btn_reject).setOnClickListener(view -> decline());
    }

    /**
     * The region's notice, with its links set over the texts they name.
     */
    public abstract CharSequence buildNotice();

    /**
     * Formats the notice with the link texts and puts each span over its text; a text the
     * translation does not contain stays without a link.
     */
    public final CharSequence linkedText(int noticeRes, int[] linkRes, ClickableSpan[] spans) {
        Object[] links = new Object[linkRes.length];
        for (int i = 0; i < linkRes.length; i++) {
            links[i] = getString(linkRes[i]);
        }
        SpannableString text = new SpannableString(getString(noticeRes, links));
        for (int i = 0; i < links.length; i++) {
            int start = text.toString().indexOf((String) links[i]);
            if (start >= 0) {
                text.setSpan(spans[i], start, start + ((String) links[i]).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    public void agree() {
        AppLogger.info(TAG, "agree");
        PrivacyUtil.setOobeState(getApplicationContext(), true);
        // The settings page, through the launcher alias as the shortcut and notification open it.
        startActivity(new Intent().setClassName(this, SETTINGS_ALIAS));
        finish();
    }

    public void decline() {
        AppLogger.info(TAG, "decline");
        finish();
    }
}
