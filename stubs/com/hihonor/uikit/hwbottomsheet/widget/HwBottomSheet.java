package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the UI kit's bottom sheet (com.hihonor.uikit.hwbottomsheet, not served by any
 * registry): a FrameLayout that holds the sheet's state and how its content is clipped. Its
 * content is in sight while the sheet is open (expanded, anchored or being dragged), out of sight
 * while it is collapsed or hidden.
 */
public class HwBottomSheet extends FrameLayout {
    /** Clip the content with the blurred background's outline. */
    public boolean useBlurClip;
    /** Clip with a plain outline while the sheet is being dragged. */
    public boolean plainClipOnDrag;
    private SheetState sheetState = SheetState.COLLAPSED;

    public HwBottomSheet(Context context) {
        this(context, null);
    }

    public HwBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSheetState(sheetState);
    }

    public SheetState getSheetState() {
        return sheetState;
    }

    public void setSheetState(SheetState state) {
        sheetState = state;
        setVisibility(state == SheetState.COLLAPSED || state == SheetState.HIDDEN ? GONE : VISIBLE);
    }

    /** Where the sheet rests or that it is moving. */
    public enum SheetState {
        COLLAPSED, ANCHORED, EXPANDED, HIDDEN, DRAGGING
    }

    /** Whether the sheet follows drags: the page turns it off while its list is scrolled. */
    public boolean touchEnabled = true;

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }
}
