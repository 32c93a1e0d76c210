package com.hihonor.uikit.hwspinner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import app.spinner.DropDownItemSelectedListener;

/**
 * Stand-in for the UI kit's list popup (com.hihonor.uikit.hwspinner, not served by any registry):
 * a platform PopupWindow (x) showing a HwDropDownListView (c) of the adapter's rows below the
 * anchor m. j is the drop-down gravity, w makes the popup modal (it takes focus), p hears item
 * clicks, d is the list height (-2 wraps the rows).
 */
public class HwListPopupWindow {
    public final Context context;
    public final PopupWindow x;
    public HwDropDownListView c;
    public View m;
    public int j = Gravity.NO_GRAVITY;
    public boolean w;
    public AdapterView.OnItemClickListener p;
    public int d = ViewGroup.LayoutParams.WRAP_CONTENT;
    /** Whether the popup asked for a blurred background; nothing blurs here. */
    public boolean blurEnabled;
    private ListAdapter adapter;
    private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public HwListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        this.x = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Sets the rows' adapter. */
    public void b(ListAdapter listAdapter) {
        adapter = listAdapter;
        if (c != null) {
            c.setAdapter(listAdapter);
        }
    }

    /** Sets the width of the list. */
    public void d(int width) {
        contentWidth = width;
    }

    /** Asks for a blurred popup background. */
    public void e(boolean enabled) {
        blurEnabled = enabled;
    }

    /** Shows the popup below the anchor, building its list on the first call. */
    public void g() {
        if (c == null) {
            c = new HwDropDownListView(context);
            c.setOnItemSelectedListener(new DropDownItemSelectedListener(this));
        }
        c.setAdapter(adapter);
        c.setOnItemClickListener(p);
        x.setContentView(c);
        x.setWidth(contentWidth);
        x.setHeight(d);
        x.setFocusable(w);
        x.setOutsideTouchable(true);
        if (!x.isShowing() && m != null) {
            x.showAsDropDown(m, 0, 0, j);
        }
    }

    public void dismiss() {
        x.dismiss();
    }
}
