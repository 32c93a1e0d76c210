package com.hihonor.magictranslate.facetoface.ui.setting;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import util.StringHelpers;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.ui.activity.PrivacyAboutActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.UserAgreementActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalPersonalInformationListActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalPrivacyAboutActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalUserAgreementActivity;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

import app.dialog.AlertDialogBuilder;

import app.facetoface.handlers.ActionListener;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import facetoface.ConfirmClickListener;

import app.cache.AppLogger;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StringIds;
import app.res.ViewIds;

import util.LayoutHelper;

public class AboutActivity extends ToolbarBaseActivity implements View.OnClickListener {
    private static final String TAG = "AboutActivity";
    /**
     * Link span placed over the disclaimer title inside the stop-service dialog text. A tap opens
     * the privacy activity for the current region and then closes the dialog, so the dialog is not
     * left behind the new screen.
     */
    public final ClickableSpan privacyLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            AppLogger.warn(TAG, "onclick");
            Class privacyClass = PrivacyAboutActivity.class;
            if (AppLogger.isChinaVersion()) {
                privacyClass = LocalPrivacyAboutActivity.class;
            }
            Intent intent = new Intent(FaceToFaceModuleApplication.getAppContext(), privacyClass);
            try {
                // A missing activity is only logged, and the dialog is still dismissed below.
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                AppLogger.warn(TAG, " not found PrivacyAboutActivity");
            }
            dismissDialog();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drops the default link underline and tints the link text with the functional color
            // resource, read from the base context.
            ds.setUnderlineText(false);
            ds.setColor(getBaseContext().getColor(ColorRes.magic_functional_blue));
        }
    };
    /**
     * Assigned only when the stop-service dialog is built and null until then, which dismissDialog
     * tolerates.
     */
    public AlertDialog alertDialog;

    /**
     * Read by the stop-service confirmation before it withdraws consent.
     */
    public static int mode;

    /**
     * Parses the string with the default locale's NumberFormat and reformats its int value with
     * grouping off. So "2022" comes back as "2022" rather than "2,022", and "12.7" becomes "12".
     * Null, empty or unparseable input gives "".
     */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        try {
            Number parseNumber = format.parse(number);
            if (parseNumber == null) {
                return "";
            }

            // parseNumber not be null here
            return format.format(parseNumber.intValue());
        } catch (ParseException e) {
            return "";
        }
    }

    @Override
    public void onClick(View view) {
        AppLogger.debug(TAG, "onClick");
        // Branches on the clicked view id. Every row registered in onCreate lands in one of these
        // cases, and any other id is only logged.
        if (view.getId() == ViewIds.mv_open_source_license) {
            // Opens a license HTML file on the system partition in one specific viewer package,
            // granting read permission on the URI and passing the localized title as an extra.
            Uri uri = Uri.fromFile(new File("/system/etc/noticeFile/HnMagicTranslate.html"));
            Intent in = new Intent(Intent.ACTION_VIEW);
            in.setDataAndType(uri, "text/html");
            in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            in.putExtra(Intent.EXTRA_TITLE,
                    getString(StringIds.face_to_face_open_source_license));
            in.addCategory(Intent.CATEGORY_DEFAULT);
            in.setPackage("com.android.htmlviewer");
            startActivity(in);
            AppLogger.debug(TAG, "openLicense clicked");
        } else if (view.getId() == ViewIds.mv_user_agreement) {
            Class userAgreementClass = UserAgreementActivity.class;
            if (AppLogger.isChinaVersion()) {
                userAgreementClass = LocalUserAgreementActivity.class;
            }
            Intent intent = new Intent(FaceToFaceModuleApplication.getAppContext(), userAgreementClass);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                AppLogger.warn(TAG, " not found UserAgreementActivity");
            }
        } else if (view.getId() == ViewIds.mv_privacy) {
            AppLogger.warn(TAG, "onclick");
            Class privacyClass = PrivacyAboutActivity.class;
            if (AppLogger.isChinaVersion()) {
                privacyClass = LocalPrivacyAboutActivity.class;
            }
            Intent intent = new Intent(FaceToFaceModuleApplication.getAppContext(), privacyClass);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                AppLogger.warn(TAG, " not found PrivacyAboutActivity");
            }
            // Closes the stop-service dialog if it is open; does nothing when no dialog exists.
            dismissDialog();
        } else if (view.getId() == ViewIds.mv_stop_face_to_face) {
            // The app name gets a leading space before it is placed into the detail string
            // together with the privacy title.
            String appName = StringHelpers.concat(" ", getString(StringIds.ai_translation));
            String disclaimer = getString(StringIds.ai_welcome_about_privacy_policy_title);
            String content = getString(StringIds.face_to_face_stop_service_detail, appName, disclaimer);
            SpannableStringBuilder disclaimerSpan = new SpannableStringBuilder(content);
            // Only the first occurrence of the title becomes a link. If the formatted text does
            // not contain the title, indexOf gives -1 and the message is shown without a link.
            int titleStartIndex = content.indexOf(disclaimer);
            if (titleStartIndex >= 0) {
                disclaimerSpan.setSpan(privacyLinkSpan, titleStartIndex, titleStartIndex + disclaimer.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The dialog theme is looked up by resource name at run time and wrapped around this
            // activity to give the builder its context.
            int appTheme = this.getResources()
                    .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
            Context appThemeWrapper = new ContextThemeWrapper(AboutActivity.this, appTheme);
            AlertDialog.Builder builder = new AlertDialogBuilder(appThemeWrapper);
            View customView = LayoutInflater.from(AboutActivity.this)
                    .inflate(LayoutRes.layout_alertdialog_aboutactivity, null);

            // Kept in the field so that the span, onStop and onDestroy can dismiss this dialog.
            alertDialog = builder.setTitle(getString(StringIds.face_to_face_stop_service)).setView(customView).create();

            TextView msg = customView.findViewById(ViewIds.alertdialog_text_content);
            msg.setText(disclaimerSpan);
            // Without LinkMovementMethod the TextView would not pass taps on to privacyLinkSpan.
            msg.setMovementMethod(LinkMovementMethod.getInstance());
            Button btnCancel = customView.findViewById(ViewIds.btn_cancel);
            btnCancel.setOnClickListener(new ActionListener(2, this));
            btnCancel.setText(StringIds.cancel);
            btnCancel.setTextColor(getColor(ColorRes.dialog_alert_button_text));

            Button btnConfirm = customView.findViewById(ViewIds.btn_stop_hivoice);
            btnConfirm.setText(StringIds.face_to_face_stop_service);
            ImageView loadingView = customView.findViewById(ViewIds.image_loading);
            // Back dismisses the dialog, but taps outside it do not.
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);

            // The confirm listener receives both buttons and the loading image so it can change
            // them while the stop runs.
            btnConfirm.setOnClickListener(new ConfirmClickListener(AboutActivity.this, btnCancel, btnConfirm, loadingView));
            alertDialog.show();
        } else if (view.getId() == ViewIds.mv_personal_infor_collect) {
            Intent intent = new Intent(this, LocalPersonalInformationListActivity.class);
            try {
                // Both rows open the same activity; the isShare extra selects the sharing list
                // (true) or the collection list (false).
                intent.putExtra("isShare", false);
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                // ignore
            }
        } else if (view.getId() == ViewIds.mv_personal_infor_share) {
            Intent intent = new Intent(this, LocalPersonalInformationListActivity.class);
            try {
                intent.putExtra("isShare", true);
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                // ignore
            }
        } else if (view.getId() == ViewIds.icp_view) {
            // Opens the filing lookup site in any browser that handles it. A missing handler or a
            // refused start is logged instead of crashing.
            Uri uri = Uri.parse("https://beian.miit.gov.cn/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException exception) {
                AppLogger.error(TAG, "jumpToPrivacyPolicy Exception," + exception);
            }
        } else {
            AppLogger.info(TAG, "onClick viewId not valid");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.about_activity_layout);
        // adapt ll_container
        LayoutHelper.adaptContainer(findViewById(ViewIds.ll_container), this);
        // setup ToolBar
        setUpActionBar(this);
        LayoutHelper.setupBlurToolbar(AboutActivity.this,
                (HwToolbar) findViewById(ViewIds.facetoface_toolbar),
                ((HnBlurBasePattern) findViewById(ViewIds.hn_blur_pattern)),
                (ScrollView) findViewById(ViewIds.cd_scrollview));

        TextView appVersion = findViewById(ViewIds.txt_app_version);
        String packageName = this.getPackageName();
        AppLogger.info(TAG, "getAppVersion()");
        PackageManager packageManager = getPackageManager();
        // Stays empty when the package manager, package name or package info is unavailable, and
        // the version line then shows an empty version.
        String version = "";
        if (packageManager != null && packageName != null) {
            PackageInfo info = null;
            try {
                info = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // version stays empty
            }
            if (info != null) {
                version = info.versionName;
            }
            AppLogger.info(TAG, "The version of " + packageName + " is: " + version);
        }
        appVersion.setText(
                getResources().getString(
                        StringIds.face_to_face_app_version, version));

        TextView rightInfo = findViewById(ViewIds.about_right);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, 2022);
        rightInfo.setText(
                String.format(
                        Locale.ENGLISH,
                        getResources().getString(StringIds.face_to_face_domestic_about_copyright_content),
                        formatNumber(new SimpleDateFormat("yyyy", Locale.getDefault())
                                .format(startCalendar.getTime())),
                        formatNumber(new SimpleDateFormat("yyyy", Locale.getDefault())
                                .format(Calendar.getInstance().getTime()))));

        findViewById(ViewIds.mv_open_source_license).setOnClickListener(this);
        findViewById(ViewIds.mv_user_agreement).setOnClickListener(this);
        findViewById(ViewIds.mv_privacy).setOnClickListener(this);
        findViewById(ViewIds.mv_stop_face_to_face).setOnClickListener(this);

        View personalInfoCollet = findViewById(ViewIds.mv_personal_infor_collect);
        View personalInfoShare = findViewById(ViewIds.mv_personal_infor_share);
        View icpView = findViewById(ViewIds.icp_view);
        // These three rows are shown and made clickable only in the China version. Elsewhere they
        // keep their layout visibility and get no click listener.
        if (AppLogger.isChinaVersion()) {
            personalInfoCollet.setVisibility(View.VISIBLE);
            personalInfoCollet.setOnClickListener(this);

            personalInfoShare.setVisibility(View.VISIBLE);
            personalInfoShare.setOnClickListener(this);

            icpView.setVisibility(View.VISIBLE);
            icpView.setOnClickListener(this);
        }
        TextView stopServiceText = findViewById(ViewIds.tv_stop_face_to_face_service);
        stopServiceText.setText(getString(StringIds.face_to_face_stop_service));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Closes the dialog when the screen leaves view, so it is not left attached to a stopped
        // window.
        dismissDialog();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Repeated here so the dialog is closed even if no earlier stop closed it.
        dismissDialog();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final void dismissDialog() {
        // Dismisses only a dialog that exists and is showing, so this can be called at any time.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
