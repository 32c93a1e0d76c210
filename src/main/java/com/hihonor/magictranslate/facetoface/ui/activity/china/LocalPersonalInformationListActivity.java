/*
 * Shows one of two fixed information screens, chosen by a boolean intent extra: a shared list or a
 * collection list. The choice picks both the layout and the title. Only the collection variant
 * fills its text view, where it wraps the privacy policy title inside the longer content string in
 * a span. The toolbar's up arrow and the back key both leave through the base activity's back
 * handling.
 */
package com.hihonor.magictranslate.facetoface.ui.activity.china;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;

import com.hihonor.magictranslate.facetoface.ui.setting.ToolbarBaseActivity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.cache.AppLogger;
import app.privacy.PersonalInfoPrivacySpan;
import app.res.LayoutRes;
import app.res.StringIds;
import app.res.ViewIds;

/**
 * LocalPersonalInformationListActivity
 *
 */
public class LocalPersonalInformationListActivity extends ToolbarBaseActivity {
    /**
     * Set once in onCreate from the "isShare" extra. It stays false when the intent is missing or
     * lacks the extra, and false selects the collection layout.
     */
    public boolean isShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            isShared = intent.getBooleanExtra("isShare", false);
        }
        // Must run before findViewById below, because the view is looked up in whichever layout is
        // set here.
        setContentView(isShared ? LayoutRes.sharing_list_layout : LayoutRes.collection_list_layout);
        setUpActionBar(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            // The title is set only when an action bar exists.
            setTitle(isShared ? getResources().getString(StringIds.voice_shared_list_title) :
                getResources().getString(StringIds.voice_collect_list_title));
        }
        HwTextView contentTv = findViewById(ViewIds.collection_content);
        if (!isShared) {
            String aboutPrivacy = getResources()
                .getString(StringIds.ai_welcome_about_privacy_policy_title);
            // The policy title is substituted into the content format string. The span range below
            // is found by searching the result for that same title text.
            String content = getResources()
                .getString(StringIds.collection_content, aboutPrivacy);
            SpannableString spannableString = new SpannableString(content);
            if (TextUtils.isEmpty(aboutPrivacy)) {
                AppLogger.error("LocalPersonalInformationListActivity",
                    "setPrivacySpan:aboutPrivacy is empty");
            } else {
                // indexOf finds the first occurrence. For example, if the content is "Read the
                // policy now" and the title is "policy", start is 9 and end is 15, so the span
                // covers exactly the title.
                int start = spannableString.toString().indexOf(aboutPrivacy);
                if (start < 0) {
                    AppLogger.error("LocalPersonalInformationListActivity",
                        "setPrivacySpan:start invalid");
                } else {
                    int end = start + aboutPrivacy.length();
                    if (end <= 0) {
                        AppLogger.error("LocalPersonalInformationListActivity",
                            "setPrivacySpan:end invalid");
                    } else {
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range
                        // out of the span.
                        spannableString.setSpan(new PersonalInfoPrivacySpan(this), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            contentTv.setText(spannableString);
            // LinkMovementMethod passes taps on the text to any ClickableSpan it holds. The lines
            // after it make the view as a whole non-focusable and unresponsive to taps and long
            // presses.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setFocusable(false);
            contentTv.setClickable(false);
            contentTv.setLongClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is reported as not handled. The home (up) item goes back and is consumed.
        // Any other id is passed to the base class.
        if (item == null) {
            AppLogger.error("LocalPersonalInformationListActivity", "item is null");
            return false;
        } else if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        AppLogger.info("LocalPersonalInformationListActivity",
            "itemId != R.id.disagree_the_privacy");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
