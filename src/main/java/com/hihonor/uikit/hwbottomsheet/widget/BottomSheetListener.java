package com.hihonor.uikit.hwbottomsheet.widget;

/**
 * Sheet event listener bound to a bottom sheet.
 */
public final class BottomSheetListener implements SheetEventSource.SheetEventListener {
    /**
     * Fixed at construction for the listener's lifetime.
     */
    public final HwBottomSheet sheet;

    public BottomSheetListener(HwBottomSheet sheet) {
        this.sheet = sheet;
    }
}
