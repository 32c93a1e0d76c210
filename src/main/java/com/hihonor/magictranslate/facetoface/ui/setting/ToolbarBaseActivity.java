/*
 * Base activity for the face-to-face settings screens that applies LayoutHelper to itself and
 * makes the status and navigation bars transparent. setContentView(int) inflates the layout and
 * stores the view with id facetoface_toolbar in the public toolbar field. setUpActionBar can only
 * install that toolbar as the action bar after setContentView has run.
 */
package com.hihonor.magictranslate.facetoface.ui.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import log.MagicLogger;

import app.res.ColorRes;
import app.res.ViewIds;

import util.LayoutHelper;

public class ToolbarBaseActivity extends FragmentActivity {
    public Toolbar toolbar;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // toolbar stays null if no layout was set or the layout lacks that id. In that case the
        // error is logged and the layout helper still runs.
        if (toolbar == null) {
            MagicLogger.logError("ActivityUtils","setToolBarHeight, toolbar is null");
        } else {
            toolbar.setPadding(0, 0, 0, 0);
        }
        LayoutHelper.applyLayout(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutHelper.applyLayout(this);
        getWindow().setStatusBarColor(getColor(ColorRes.transparent));
        getWindow().setNavigationBarColor(getColor(ColorRes.transparent));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home press goes back, but the method still returns the superclass result rather
            // than consuming the event.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setUpActionBar(Activity activity) {
        if (activity != null && toolbar != null) {
            activity.setActionBar(toolbar);
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
            }
        }
    }
    /**
     * Sets the content view and looks up the toolbar
     *
     * @param layoutResID ResId of the layout file
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.toolbar = findViewById(ViewIds.facetoface_toolbar);
    }
}
