/*
 * Turns the row under the finger into a visible selection in a drop-down list. It reaches the list
 * through the popup given to the constructor and ignores callbacks that carry no position.
 */
package app.spinner;

import android.view.View;
import android.widget.AdapterView;

import com.hihonor.uikit.hwspinner.widget.HwDropDownListView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;

/**
 * DropDown弹窗用 Listener
 */
public final class DropDownItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final HwListPopupWindow popupWindow;

    public DropDownItemSelectedListener(HwListPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // -1 is AdapterView's invalid position, so only a real row makes the list show its
        // selection highlight again; a popup without a list yet is skipped.
        if (position != -1) {
            HwDropDownListView list = this.popupWindow.c;
            if (list != null) {
                list.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
