package com.hihonor.uikit.hwbottomsheet.widget;

/**
 * Stand-in for the UI kit's bottom-sheet event source (com.hihonor.uikit.hwbottomsheet): the
 * listener type a sheet's observers implement.
 */
public interface SheetEventSource {
    /** Marks an observer of a bottom sheet's events. */
    interface SheetEventListener {
    }
}
