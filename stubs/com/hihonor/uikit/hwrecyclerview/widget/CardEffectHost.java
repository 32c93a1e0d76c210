package com.hihonor.uikit.hwrecyclerview.widget;

import android.util.SparseBooleanArray;

/**
 * Stand-in for the UI kit list's multiple-choice helper (com.hihonor.uikit.hwrecyclerview, not served
 * by any registry): keeps which adapter positions of its list g are checked. f is the choice mode
 * (3: multiple, modal), a the running selection mode (null while none runs), e the position a
 * shift-selection starts from; b and c note a shift or ctrl selection made with the mouse.
 */
public class CardEffectHost {
    public final HwRecyclerView g;
    public final SparseBooleanArray checked = new SparseBooleanArray();
    public int f;
    public Object a;
    public boolean b;
    public boolean c;
    public int e = -1;

    public CardEffectHost(HwRecyclerView recyclerView) {
        this.g = recyclerView;
    }

    /** Checks or unchecks the item at position and has the list redraw it. */
    public void b(int position, boolean isChecked) {
        if (position < 0 || checked.get(position) == isChecked) {
            return;
        }
        if (isChecked) {
            checked.put(position, true);
        } else {
            checked.delete(position);
        }
        if (g.getAdapter() != null) {
            g.getAdapter().notifyItemChanged(position);
        }
    }

    /** Checks or unchecks the item at the shift-selection position e. */
    public void i(boolean isChecked) {
        b(e, isChecked);
    }
}
